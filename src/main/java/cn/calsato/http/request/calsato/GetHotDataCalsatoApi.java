/*
 * Builds the hot-data request as JSON under getHotData, holding the device id and the given report
 * code.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取热门数据
 */
public class GetHotDataCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetHotDataCalsatoApi build(String reportCode){
            // No sessionId is added here, unlike the mp-prefixed requests that call
            // getCalsatoAppsid.
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("reportCode",reportCode);
            return new GetHotDataCalsatoApi(creater.createJson("getHotData"));
        }
    }

    public GetHotDataCalsatoApi(String request) {
        super(request);
    }
}
