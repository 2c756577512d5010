/*
 * Requests logout; it has no fields and only names the service, passing true to the base class.
 */
package cn.calsato.http.request;

/**
 * 律政客登出服务接口
 */
public class LogoutAppMarketApi extends BaseAppMarketApi{

    public LogoutAppMarketApi() {
        super(true,"com.dorroza.wbsttools.web.parse.dto.AppUserDTO@logout");

    }
}
