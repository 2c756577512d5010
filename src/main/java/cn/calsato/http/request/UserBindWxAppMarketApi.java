/*
 * Binds a WeChat account to the user, sending the WeChat code and a session string, both required
 * and set through plain void setters.
 */
package cn.calsato.http.request;

/**
 * 律政客微信公众号绑定登录
 */
public class UserBindWxAppMarketApi extends BaseAppMarketApi {

    // 绑定的微信code
    // 必传
    public String wxCode;

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    // session
    // 必传
    public String session;

    public UserBindWxAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserDto@userBindWx");
    }
}
