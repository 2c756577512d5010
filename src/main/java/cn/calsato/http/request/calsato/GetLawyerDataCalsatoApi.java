/*
 * Builds paged lawyer searches under getLawyerData with the device id, page size 20 and the page
 * number, and no session id. One overload searches by keyword and the other by province and city.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取所有律师数据
 */
public class GetLawyerDataCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetLawyerDataCalsatoApi build(int nextPageNo,String keyword) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("pageSize",20);
            creater.setParam("pageNo",nextPageNo);
            creater.setParam("keyword",keyword);
            return new GetLawyerDataCalsatoApi(creater.createJson("getLawyerData"));
        }

        /**
         * This overload sends province and city without emptiness checks, so null values go to
         * JsonCreater as given, and no keyword is included.
         */
        public GetLawyerDataCalsatoApi build(int nextPageNo, String province, String city) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("pageSize",20);
            creater.setParam("pageNo",nextPageNo);
            creater.setParam("province",province);
            creater.setParam("city",city);
            return new GetLawyerDataCalsatoApi(creater.createJson("getLawyerData"));
        }
    }

    public GetLawyerDataCalsatoApi(String request) {
        super(request);
    }
}
