/*
 * Builds paged law-firm searches under getLawFirmData. Both build overloads write the device id,
 * page size 20 and the page number, and neither adds a session id. The two-argument form always
 * sets keyword. The four-argument form adds keyword, province and city only when TextUtils.isEmpty
 * finds them non-empty.
 */
package cn.calsato.http.request.calsato;

import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取所有律所数据
 */
public class GetLawFirmDataCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetLawFirmDataCalsatoApi build(int nextPageNo,String keyword) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("pageSize",20);
            creater.setParam("pageNo",nextPageNo);
            creater.setParam("keyword",keyword);
            return new GetLawFirmDataCalsatoApi(creater.createJson("getLawFirmData"));
        }

        public GetLawFirmDataCalsatoApi build(int nextPageNo, String keyword, String province, String city) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("pageSize",20);
            creater.setParam("pageNo",nextPageNo);
            // TextUtils.isEmpty is true for both null and "". For example, build(1, null, "p",
            // null) sends only pageSize, pageNo and province.
            if(!TextUtils.isEmpty(keyword))
            creater.setParam("keyword",keyword);
            if(!TextUtils.isEmpty(province))
                creater.setParam("province",province);
            if(!TextUtils.isEmpty(city))
                creater.setParam("city",city);
            return new GetLawFirmDataCalsatoApi(creater.createJson("getLawFirmData"));
        }
    }

    public GetLawFirmDataCalsatoApi(String request) {
        super(request);
    }
}
