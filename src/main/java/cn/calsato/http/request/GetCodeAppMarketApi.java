/*
 * Request object that asks for a phone verification code. The constants marked HttpIgnore list the
 * allowed useType values. useType stays null unless it is set, which is the case for login and
 * phone binding.
 */
package cn.calsato.http.request;

import com.hjq.http.annotation.HttpIgnore;

/**
 * 获取手机验证码
 */
public class GetCodeAppMarketApi extends BaseAppMarketApi {

    /**
     * 验证码用途（注销账号
     */
    @HttpIgnore
    public final static String CSTR_USETYPE_LOGOUT = "logout";

    /**
     * 验证码用途（修改手机号，校验旧手机号
     */
    @HttpIgnore
    public final static String CSTR_USETYPE_MODIFYPHONE_CHECKOLD = "checkOldPhone";

    /**
     * 验证码用途（修改手机号，校验新手机号
     */
    @HttpIgnore
    public final static String CSTR_USETYPE_MODIFYPHONE_CHECKNEW = "checkNewPhone";

    //手机号码
    public String phone;

    //验证码用途
    // 非必传，登录及绑定手机号时不传（参考：CSTR_USETYPE_*）
    public String useType;

    public GetCodeAppMarketApi() {
        // Unlike the other app-market requests, this one passes true as the first argument to
        // BaseAppMarketApi, together with the method name.
        super(true, "com.dorroza.wbsttools.web.parse.dto.AppUserDTO@getCode");
    }

    public GetCodeAppMarketApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * The value should be one of the CSTR_USETYPE constants; it is stored without any check.
     */
    public GetCodeAppMarketApi setUseType(String useType) {
        this.useType = useType;
        return this;
    }
}
