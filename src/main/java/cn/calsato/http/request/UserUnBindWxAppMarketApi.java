/*
 * Builds a request with no parameters that passes only its fixed identifier to BaseAppMarketApi.
 */
package cn.calsato.http.request;

/**
 *    @I主要功能：
 *       微信解绑
 */
public class UserUnBindWxAppMarketApi extends BaseAppMarketApi {

    public UserUnBindWxAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserDto@userUnBindWx");
    }

}
