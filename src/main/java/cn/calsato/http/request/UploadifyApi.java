/*
 * Uploads one file to the upload URL, sending device, referer, owner and module details as HTTP
 * headers. Fields are set up in declaration order when the object is built: the application
 * context first, then a UrlUtil built from it, whose header value feeds referer. The constructor
 * then adds an encoded session id only when a user is logged in, and setters fill the owner id and
 * the file.
 */
package cn.calsato.http.request;

import android.content.Context;

import cn.calsato.config.ApplicationSet;
import cn.calsato.util.UrlUtil;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.util.TripleDESUtils;

import java.io.File;
import java.util.Date;

/**
 * 律政客上传文件请求
 */
public class UploadifyApi implements IRequestApi{
    private static final String CSTR_MODULE_NAME = "lamBook";

    private static final String CSTR_CHILDMODULE_NAME = "lamBook";

    /**
     * 上传文件数据
     */
    public File data;

    @HttpIgnore
    private Context mContext = ApplicationSet.getInstance().getApplicationContext();
    private UrlUtil mUrlUtil = new UrlUtil(mContext, "lawyeedefault");

    //客户端类型
    // Android
    @HttpHeader
    public String devtype = "Android";

    //手持设备ID
    @HttpHeader
    public String devid =ApplicationSet.getInstance().getDevId();

    //referer
    @HttpHeader
    public String referer = mUrlUtil.getHttpHeader();


    //上传文件的主键Id
    // 必传
    @HttpHeader
    public String pid;

    // 父模块
    @HttpHeader
    public String parent = CSTR_MODULE_NAME;

    // 子模块
    @HttpHeader
    public String sub = CSTR_CHILDMODULE_NAME;


    @HttpHeader
    public String appsid;


    /**
     * 律政客上传文件服务接口
     */
    public UploadifyApi() {
        // When no user is logged in, appsid stays null.
        if(ApplicationSet.getInstance().isUserLogin()){
            appsid = TripleDESUtils.encode(ApplicationSet.getInstance().getLoginResult().getSessionId(),
                    "YOUR_3DES_SECRET_KEY_HERE", TimeUtil.dateToString(new Date(),"yyyyMMdd"));
        }
    }

    @Override
    public String getApi() {
        return mUrlUtil.getUploadUrl();
    }


    /**
     * 设置属主id
     */
    public UploadifyApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * 设置上传的文件对象
     */
    public UploadifyApi setUploadFile(File file) {
        // A missing file fails here with IllegalArgumentException; a null file throws
        // NullPointerException on the exists call.
        if (!file.exists()) {
            throw new IllegalArgumentException("文件不存在:" + file.getAbsolutePath());
        }
        this.data = file;
        return this;
    }
}
