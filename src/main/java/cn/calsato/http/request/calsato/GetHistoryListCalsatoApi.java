/*
 * Builds a paged query-history request under mpGetHistoryList. It carries the device id, a session
 * id, page size 20 and the caller's page number.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取查询历史
 */
public class GetHistoryListCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetHistoryListCalsatoApi build(int nextPageNo,String reportCode) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("sessionId",ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            // The reportCode argument is sent under the key companyType, not under reportCode.
            creater.setParam("companyType",reportCode);
            creater.setParam("pageSize",20);
            // The first page is BaseCalsatoApi.CINT_PAGENO_START, which is 1.
            creater.setParam("pageNo",nextPageNo);
            return new GetHistoryListCalsatoApi(creater.createJson("mpGetHistoryList"));
        }
    }

    public GetHistoryListCalsatoApi(String request) {
        super(request);
    }
}
