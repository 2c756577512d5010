/*
 * Requests the system version; it has no parameters and only names the target service.
 */
package cn.calsato.http.request;

/**
 * 获取系统版本
 */
public class GetVersionAppMarketApi extends BaseAppMarketApi{
    public GetVersionAppMarketApi() {
        super("com.dorroza.sysadmin.web.parse.dto.SystemDataDto@getVersion");
    }
}
