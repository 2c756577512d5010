/*
 * Extends a news entry with its body content and a list of recommended apps; it only holds these
 * values through getters and setters.
 */
package cn.calsato.vo;

import java.util.ArrayList;

/**新闻详情实体类
 */
public class NewDetailVO extends NewsInfoVO {
    private String content;
    /**
     * Stays null until it is set. The getter returns the stored list itself, not a copy.
     */
    private ArrayList<AppInfoVO> recAppList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<AppInfoVO> getRecAppList() {
        return recAppList;
    }

    public void setRecAppList(ArrayList<AppInfoVO> recAppList) {
        this.recAppList = recAppList;
    }
}
