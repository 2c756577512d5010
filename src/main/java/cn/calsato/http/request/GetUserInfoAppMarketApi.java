/*
 * Requests the current user's profile; the request has no parameters of its own.
 */
package cn.calsato.http.request;

/**
 * 获取律政客用户信息请求
 */
public class GetUserInfoAppMarketApi extends BaseAppMarketApi{
    public GetUserInfoAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserDto@getUserInfo");
    }
}
