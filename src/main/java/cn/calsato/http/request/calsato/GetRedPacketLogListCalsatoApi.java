/*
 * Builds a paged red-packet log request under mpGetRedPacketLogList. It carries the device id, a
 * session id, page size 20, the caller's page number and a use status.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取红包日志列表
 */
public class GetRedPacketLogListCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetRedPacketLogListCalsatoApi build(int nextPageNo,int useStatus) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("sessionId",ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            creater.setParam("pageSize",20);
            creater.setParam("pageNo",nextPageNo);
            // useStatus is an int and is always sent, so a 0 passed in is sent as 0 rather than
            // skipped.
            creater.setParam("useStatus",useStatus);
            return new GetRedPacketLogListCalsatoApi(creater.createJson("mpGetRedPacketLogList"));
        }
    }

    public GetRedPacketLogListCalsatoApi(String request) {
        super(request);
    }
}
