/*
 * Cancels the account tied to a phone number, confirmed by an SMS code; both fields are set
 * through chainable setters.
 */
package cn.calsato.http.request;

/**
 * 手机号注销
 */
public class UnsubscribeAppMarketApi extends BaseAppMarketApi {

    // 电话号码
    // 必传
    public String phone;

    // 短信验证码
    // 必传
    public String code;

    public String getPhone() {
        return phone;
    }

    public UnsubscribeAppMarketApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCode() {
        return code;
    }

    public UnsubscribeAppMarketApi setCode(String code) {
        this.code = code;
        return this;
    }

    public UnsubscribeAppMarketApi() {
        // Passes false with the service name to the base constructor, whereas LoginAppMarketApi
        // and LogoutAppMarketApi pass true.
        super(false, "com.dorroza.wbsttools.web.parse.dto.AppUserDTO@unsubscribe");
    }
}
