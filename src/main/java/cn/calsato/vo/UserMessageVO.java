/*
 * A plain holder for one user message, with its title, publish time string and content, plus
 * getters and setters; identity and any other shared fields come from BaseVO.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

public class UserMessageVO extends BaseVO {
    /** 消息标题. */
    private String messageTitle;
    /** 发布时间. */
    private String releaseTimeStr;
    /** 消息内容. */
    private String messageContent;
    public String getMessageTitle() {
        return messageTitle;
    }
    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
    public String getReleaseTimeStr() {
        return releaseTimeStr;
    }
    public void setReleaseTimeStr(String releaseTimeStr) {
        this.releaseTimeStr = releaseTimeStr;
    }
    public String getMessageContent() {
        return messageContent;
    }
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

}
