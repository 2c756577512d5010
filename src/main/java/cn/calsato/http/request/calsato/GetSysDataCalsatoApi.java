/*
 * Builds the system-data request under getSysData with the device id, an optional version and the
 * parent number. No session id is added.
 */
package cn.calsato.http.request.calsato;

import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取业务数据；
 */
public class GetSysDataCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetSysDataCalsatoApi build(String version, String parentNo){
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            // A null or empty version leaves the key out. parentNo is always sent, under the key
            // parentId.
            if(!TextUtils.isEmpty(version)){
                creater.setParam("version",version);
            }
            creater.setParam("parentId",parentNo);
            return new GetSysDataCalsatoApi(creater.createJson("getSysData"));
        }
    }

    public GetSysDataCalsatoApi(String request) {
        super(request);
    }
}
