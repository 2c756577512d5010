/*
 * Builds a paged request for the saved-item list as JSON under mpGetCollectList. The JSON carries
 * the device id, a session id, the fixed page size and the caller's page number.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 收藏列表
 */
public class GetCollectListCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        /**
         * Page size is fixed at 20. nextPageNo is sent unchanged, and the first page is
         * BaseCalsatoApi.CINT_PAGENO_START, which is 1.
         */
        public GetCollectListCalsatoApi build(int nextPageNo) {
            // Each build call replaces the stored creater, so one Builder can be reused for
            // successive pages, as in build(1) and then build(2).
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("sessionId",ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            creater.setParam("pageSize",20);
            creater.setParam("pageNo",nextPageNo);
            return new GetCollectListCalsatoApi(creater.createJson("mpGetCollectList"));
        }
    }

    public GetCollectListCalsatoApi(String request) {
        super(request);
    }
}
