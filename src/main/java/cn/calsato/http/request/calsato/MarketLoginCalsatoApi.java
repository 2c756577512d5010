/*
 * Builds the app-market login request under mpMarketLogin. It sends the login id, the amsid under
 * the key amsId, and loginType fixed to CSTR_GETLOGINTYPE_APPMARKET.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 应用市场登录；
 */
public class MarketLoginCalsatoApi extends BaseCalsatoApi {

    public static final String CSTR_GETLOGINTYPE_APPMARKET = "appmarket";

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public MarketLoginCalsatoApi build(String loginId,String amsid){
            // No sessionId is added here, unlike the other mp-prefixed requests, which call
            // getCalsatoAppsid.
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("loginId",loginId);
            creater.setParam("loginType",CSTR_GETLOGINTYPE_APPMARKET);
            creater.setParam("amsId",amsid);
            return new MarketLoginCalsatoApi(creater.createJson("mpMarketLogin"));
        }
    }

    public MarketLoginCalsatoApi(String request) {
        super(request);
    }
}
