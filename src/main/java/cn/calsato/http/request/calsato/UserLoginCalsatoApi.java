/*
 * Wraps a finished login request string in a BaseCalsatoApi subclass. The nested Builder fills a
 * JsonCreater, started from the device id, with the login id, login type, SMS code and role, then
 * names the action "mpUserLogin". Every build call starts a new creater, so one Builder can be
 * reused.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/**
 * deyiceapi-用户登录
 */

public class UserLoginCalsatoApi extends BaseCalsatoApi {

    //登录类型mobile
    public static final String CSTR_GETLOGINTYPE_MODILE = "mobile";
    //登入类型wechat
    public static final String CSTR_GETLOGINTYPE_WECHAT = "wechat";



    public UserLoginCalsatoApi(String params) {
        super(params);
    }




    /**
     * 请求建造类
     */
    public static class Builder {

        //请求报文对象生成
        private JsonCreater creater;




        public UserLoginCalsatoApi build(String loginId,String smsCode) {
            creater = JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("loginId", loginId);
            // The login type is fixed to the mobile constant here, so the request is always a
            // login id plus SMS code pair.
            creater.setParam("loginType", CSTR_GETLOGINTYPE_MODILE);
            creater.setParam("smsCode", smsCode);
            // Every login sends the role as the string "0".
            creater.setParam("role","0");
            return new UserLoginCalsatoApi(creater.createJson("mpUserLogin"));
        }
    }

}
