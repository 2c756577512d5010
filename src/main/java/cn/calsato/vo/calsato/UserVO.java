/*
 * Holds a user's session id, user id, real name and favourite-report count. The count is set from
 * text and can be refreshed from another instance that carries newer statistics.
 */
package cn.calsato.vo.calsato;

import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.vo.BaseVO;

/**
 * 报告服务（得一策）用户
 */
public class UserVO extends BaseVO {
    private static final long serialVersionUID = -3040982571669313248L;
    //会话id
    private String sessionId;
    //用户id
    private String userId;
    //真实姓名
    private String realName;
    //收藏报告数
    private int favreportNumber;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getFavreportNumber() {
        return favreportNumber;
    }

    public void setFavreportNumber(String strData) {
        // Converted from text with 0 passed as the default.
        this.favreportNumber = JavaLangUtil.StrToInteger(strData, 0);
    }

    /**
     * 更新统计信息
     */
    public void refStatisticsInfo(UserVO statistics) {
        // A null source leaves the count unchanged; only favreportNumber is copied, and the
        // session and identity fields stay as they are.
        if (statistics == null)
            return;
        favreportNumber = statistics.favreportNumber;
    }
}
