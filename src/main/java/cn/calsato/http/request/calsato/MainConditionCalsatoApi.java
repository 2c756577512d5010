/*
 * Builds the main query request under mainCondition. It carries a session id, t, the report
 * number, postData passed through StringUtil.toBase64fromStr, and rootId when rootId is non-empty.
 */
package cn.calsato.http.request.calsato;

import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

/***
 * 查询接口；
 */
public class MainConditionCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public MainConditionCalsatoApi build(String t,String reportNo,String postData,String rootId){
            // The raw postData is logged before it is converted, and the constructor also logs the
            // finished request string.
            Logger.d(postData);
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("sessionId",ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            creater.setParam("t",t);
            creater.setParam("reportNo",reportNo);
            creater.setParam("postData", StringUtil.toBase64fromStr(postData));
            // Without braces, this if guards only the rootId line, so a null or empty rootId
            // leaves that key out.
            if(!TextUtils.isEmpty(rootId))
            creater.setParam("rootId",rootId);
            return new MainConditionCalsatoApi(creater.createJson("mainCondition"));
        }
    }

    public MainConditionCalsatoApi(String request) {
        super(request);

        Logger.d(request);
    }
}
