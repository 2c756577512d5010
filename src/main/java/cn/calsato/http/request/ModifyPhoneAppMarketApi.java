/*
 * Changes the user's phone number; the new phone, the SMS code and a check code are all required
 * and set through chainable setters.
 */
package cn.calsato.http.request;

/**
 * 律政客修改手机号请求
 */
public class ModifyPhoneAppMarketApi extends BaseAppMarketApi {

    // 电话号码
    // 必传
    public String phone;

    // 短信验证码
    // 必传
    public String code;

    // 短信校验码
    // 必传
    public String checkCode;

    public String getPhone() {
        return phone;
    }

    public ModifyPhoneAppMarketApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCode() {
        return code;
    }

    public ModifyPhoneAppMarketApi setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public ModifyPhoneAppMarketApi setCheckCode(String checkCode) {
        this.checkCode = checkCode;
        return this;
    }

    /**
     * 律政客修改手机号请求
     */
    public ModifyPhoneAppMarketApi(){
        // Passes true with the service name to the base constructor; the fields stay null until
        // their setters run.
        super(true,"com.dorroza.wbsttools.web.parse.dto.AppUserDTO@modifyPhone");
    }

}
