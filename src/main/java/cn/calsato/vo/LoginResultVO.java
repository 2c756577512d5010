/*
 * Wraps a login response around its session. A login counts as successful only when there is a
 * session, its user id is not the anonymous marker, and its session id is non-empty. getSessionId
 * returns null when the response has no session.
 */
package cn.calsato.vo;

import android.text.TextUtils;

import com.dorroza.lawlib.vo.BaseVO;

public class LoginResultVO extends BaseVO {
    private static final long serialVersionUID = 595295339859955658L;
    public static final String CSTR_ANONYMOUSUSER = "anonymousUser";
    private SessionVO session;

    /**
     * The user id is compared exactly against "anonymousUser"; a null session gives false.
     */
    public boolean isAnonymousUser(){
        return session != null && CSTR_ANONYMOUSUSER.equals(session.userId);
    }

    public String getSessionId(){
        if(session != null)
            return session.getSessionId();
        return null;
    }

    /**
     * For example, sessionId "abc" with userId "anonymousUser" gives false, and userId "u1" with
     * an empty sessionId also gives false.
     */
    public boolean isLoginSucess(){
        if(session == null || isAnonymousUser())
            return false;
        return !TextUtils.isEmpty(getSessionId());
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing LoginResultVO.
     */
    public class SessionVO extends BaseVO {
        private static final long serialVersionUID = -1073328872336254735L;
        private String sessionId;
        private String userId;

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
    }
}
