/*
 * Request that checks the user's current phone number together with a verification code. It passes
 * true as isCrud, so getApi calls UrlUtil.getRequestPath(true). Both setters return this for
 * chaining.
 */
package cn.calsato.http.request;

/**
 * @Desc: 校验旧手机号是否正确
 */
public class CheckOldPhoneAppMarketApi extends BaseAppMarketApi {

    //手机号码
    public String phone;
    //验证码
    public String code;

    public CheckOldPhoneAppMarketApi(){
        super(true, "com.dorroza.wbsttools.web.parse.dto.AppUserDTO@checkOldPhone");
    }

    public String getPhone() {
        return phone;
    }

    public CheckOldPhoneAppMarketApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCode() {
        return code;
    }

    public CheckOldPhoneAppMarketApi setCode(String code) {
        this.code = code;
        return this;
    }
}
