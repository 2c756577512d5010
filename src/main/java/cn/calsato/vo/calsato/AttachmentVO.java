/*
 * Holds the single result of a file upload, the URL of the uploaded image, with plain accessors.
 */
package cn.calsato.vo.calsato;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 上传文件结果
 */
public class AttachmentVO extends BaseVO {
    private static final long serialVersionUID = -2375028871426139064L;
    //上传后的图片地址
    private String imageFileUrl;

    public String getImageFileUrl() {
        return imageFileUrl;
    }

    public void setImageFileUrl(String imageFileUrl) {
        this.imageFileUrl = imageFileUrl;
    }
}
