/*
 * Builds the request that cancels a saved item. The builder writes the device id, a session id
 * derived from the JSON id and the item id into JsonCreater. It then closes the JSON as
 * mpCancelCollect and gives the string to BaseCalsatoApi.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 *  取消收藏
 */
public class CancelCollectCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){
        }

        public CancelCollectCalsatoApi build(String id){
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("sessionId",ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            creater.setParam("id",id);
            return new CancelCollectCalsatoApi(creater.createJson("mpCancelCollect"));
        }
    }

    public CancelCollectCalsatoApi(String request) {
        super(request);
    }
}
