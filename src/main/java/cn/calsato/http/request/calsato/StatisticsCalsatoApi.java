/*
 * Wraps a finished request string in a BaseCalsatoApi subclass. The nested Builder produces that
 * string with JsonCreater, started from the device id, adds a session id and names the action
 * "mpStatistics".
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/**
 * deyiceapi-统计
 */

public class StatisticsCalsatoApi extends BaseCalsatoApi {


    public StatisticsCalsatoApi(String params) {
        super(params);
    }




    /**
     * 请求建造类
     */
    public static class Builder {

        //请求报文对象生成
        private JsonCreater creater;




        public StatisticsCalsatoApi build() {
            creater = JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            // The session id is looked up with the creater's own id, so startJson must have run
            // before this line.
            creater.setParam("sessionId", ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            return new StatisticsCalsatoApi(creater.createJson("mpStatistics"));
        }
    }

}
