/*
 * Holds one report message's content and send time, with a static helper that parses a JSON string
 * into a list of messages through JsonParser.
 */
package cn.calsato.vo.calsato;

import android.text.TextUtils;

import com.dorroza.lawlib.util.JsonParser;
import com.dorroza.lawlib.vo.BaseVO;
import com.dorroza.lawlib.vo.ResponseVO;

import java.util.List;

/**
 * 报告消息
 */
public class MessageVO extends BaseVO {
    private static final long serialVersionUID = 3550461902338160275L;
    //消息内容
    private String content;
    //发送时间
    private String sendTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    @SuppressWarnings("unchecked")
    public static List<MessageVO> parseListFormStr(String strData) {
        // Null or empty input yields null, not an empty list; otherwise the parser result is cast
        // unchecked to List<MessageVO>.
        if (TextUtils.isEmpty(strData))
            return null;
        return (List<MessageVO>) JsonParser.parseJsonToList(strData, new ResponseVO());
    }
}
