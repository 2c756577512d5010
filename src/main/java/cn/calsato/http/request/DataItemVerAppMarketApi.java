/*
 * Request for the data item version, named to the base API by a fixed service-method string.
 */
package cn.calsato.http.request;

/**
 * 获取dataitem版本号
 */
public class DataItemVerAppMarketApi extends BaseAppMarketApi {

    public DataItemVerAppMarketApi() {
        super("com.dorroza.sysadmin.web.parse.dto.SystemDataDto@getVersion");
    }

}
