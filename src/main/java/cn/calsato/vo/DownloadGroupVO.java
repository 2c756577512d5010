/*
 * Group in the download list: header and footer text over a list of DownloadBean items; unlike the
 * other value classes here, it does not extend BaseVO.
 */
package cn.calsato.vo;

import java.util.ArrayList;

/**
 * 下载列表分组
 */
public class DownloadGroupVO {
    private String header;
    private String footer;
    private ArrayList<DownloadBean> children;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public ArrayList<DownloadBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<DownloadBean> children) {
        this.children = children;
    }

    /**
     * Returns null instead of throwing when the list is null or the index falls outside 0 to
     * size-1; with 3 children, index 3 gives null.
     */
    public DownloadBean getDownloadBean(int index) {
        if (children == null || index < 0 || index >= children.size()) {
            return null;
        }
        return children.get(index);
    }
}
