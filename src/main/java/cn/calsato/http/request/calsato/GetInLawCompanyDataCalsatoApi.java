/*
 * Builds a paged keyword search for company data under getInLawCompanyData. It carries the device
 * id, page size 20, the caller's page number and the keyword, with no session id.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取法人数据
 */
public class GetInLawCompanyDataCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetInLawCompanyDataCalsatoApi build(int nextPageNo,String keyword) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("pageSize",20);
            creater.setParam("pageNo",nextPageNo);
            // keyword is added without an emptiness check, unlike the optional fields in the
            // four-argument GetLawFirmDataCalsatoApi build.
            creater.setParam("keyword",keyword);
            return new GetInLawCompanyDataCalsatoApi(creater.createJson("getInLawCompanyData"));
        }
    }

    public GetInLawCompanyDataCalsatoApi(String request) {
        super(request);
    }
}
