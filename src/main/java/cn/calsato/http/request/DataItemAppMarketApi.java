/*
 * Request for the dictionary data list, named to the base API by a fixed service-method string.
 */
package cn.calsato.http.request;

/**
 * 获取字典数据
 */
public class DataItemAppMarketApi extends BaseAppMarketApi {

    public DataItemAppMarketApi() {
        super("com.dorroza.wbsttools.web.parse.dto.DataItemDsoDTO@listAll");
    }

}
