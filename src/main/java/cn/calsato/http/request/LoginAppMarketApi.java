/*
 * Builds a login request for one of three modes: phone plus SMS code, WeChat code, or automatic
 * login from a saved session. Each mode method fills its own fields, sets accountType to the
 * matching private constant and returns this, so a caller picks one mode after construction. role
 * and loginId both default to "LamUser".
 */
package cn.calsato.http.request;

import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.util.TripleDESUtils;

import java.util.Date;

/**
 * 律政客登录请求
 */
public class LoginAppMarketApi extends BaseAppMarketApi {

    //AppSId
    // 自动登录时传APPSId 其余登录传空（自动登录时必须）
    public String appsid;

    //手机号码
    // 手机登录时提交
    public String phone;

    //手机验证码
    // 手机登录时提交
    public String code;

    //账号类型
    // mobile:手机号登录，wechat:微信登录
    // 1.手机登录 2.微信登录 3.自动登录（必须 参考：CSTR_ACCOUNTTYPE_*）
    public String accountType;

    //角色
    // 后台分类，律政客为LamUser（必须）
    public String role = "LamUser";

    //登录ID
    // 登录账号唯一ID（不带毛线 必须）
    public String loginId = "LamUser";

    //微信code
    // 通过微信code 获取unionid
    public String wxCode;

    /**
     * 账号类型（手机号登录
     */
    private final static String CSTR_ACCOUNTTYPE_MOBILE = "mobile";

    /**
     * 账号类型（微信号登录
     */
    private final static String CSTR_ACCOUNTTYPE_WECHAT = "wechat";

    /**
     * 自动登录账号类型（自动登录
     */
    private final static String CSTR_ACCOUNTTYPE_AUTOLOGIN = "autologin";

    /**
     * 律政客登录服务接口
     */
    public LoginAppMarketApi() {
        // Passes true with the service name to the base class; no mode is chosen here, so
        // accountType stays null until a mode method runs.
        super(true, "com.dorroza.wbsttools.web.parse.dto.AppUserDTO@login");
    }

    /**
     * 手机登录
     */
    public LoginAppMarketApi mobileLogin(String phone, String code) {
        this.phone = phone;
        this.code = code;
        accountType = CSTR_ACCOUNTTYPE_MOBILE;
        return this;
    }

    /**
     * 微信登录
     */
    public LoginAppMarketApi wxLogin(String wxCode) {
        this.wxCode = wxCode;
        accountType = CSTR_ACCOUNTTYPE_WECHAT;
        return this;
    }

    /**
     * 微信绑定手机号
     */
    public LoginAppMarketApi bindPhone(String wxCode, String phone, String code) {
        // Uses the same account type as wxLogin, but also sends phone and code so the WeChat
        // account can be tied to a number.
        this.wxCode = wxCode;
        this.phone = phone;
        this.code = code;
        accountType = CSTR_ACCOUNTTYPE_WECHAT;
        return this;
    }


    /**
     * 自动登录
     */
    public LoginAppMarketApi autoLogin(String mobile, String sessionId) {
        this.phone = mobile;
        // The session id is encoded with a fixed key and today's date in yyyyMMdd form, so the
        // value passed to encode depends on the day the request is built.
        this.appsid = TripleDESUtils.encode(sessionId, "YOUR_3DES_SECRET_KEY_HERE",
                TimeUtil.dateToString(new Date(), "yyyyMMdd"));
        accountType = CSTR_ACCOUNTTYPE_AUTOLOGIN;
        return this;
    }
}
