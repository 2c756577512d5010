/*
 * Builds the data-version request. It carries only the device id given to JsonCreater and the
 * operation name getSysDataVer, with no other parameters and no session id.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取查询信息数据版本；
 */
public class GetSysDataVerCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetSysDataVerCalsatoApi build(){
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            return new GetSysDataVerCalsatoApi(creater.createJson("getSysDataVer"));
        }
    }

    public GetSysDataVerCalsatoApi(String request) {
        super(request);
    }
}
