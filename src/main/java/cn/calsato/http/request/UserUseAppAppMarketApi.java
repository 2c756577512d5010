/*
 * Builds a usage-log request that holds a business id and a use type, both set through chainable
 * setters, and passes a fixed identifier to BaseAppMarketApi. The six static constants are usetype
 * values, one for each action named in their comments. @HttpIgnore keeps those constants out of
 * the request parameters.
 */
package cn.calsato.http.request;

import com.hjq.http.annotation.HttpIgnore;

/**
 * @I主要功能：
 * 用户操作
 */
public class UserUseAppAppMarketApi extends BaseAppMarketApi {

    public UserUseAppAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamAppUseLogDto@userUseApp");
    }

    /**
     * 在线客服
     */
    @HttpIgnore
    public static final String CSTR_USETYPE_USEINAPP = "200702D4TTG6TH6W";
    /**
     * 分享新闻
     */
    @HttpIgnore
    public static final String CSTR_USETYPE_SHARENEWS = "200702D4RXK6C2Y8";
    /**
     * 分享应用
     */
    @HttpIgnore
    public static final String CSTR_USETYPE_SHAREAPP = "200702D4NT4Z7X1P";
    /**
     * 更新应用
     */
    @HttpIgnore
    public static final String CSTR_USETYPE_UPDATEAPP = "200702D4KW0P3DYW";
    /**
     * 打开应用
     */
    @HttpIgnore
    public static final String CSTR_USETYPE_OPENAPP = "200702D4Y58NM70H";
    /**
     * 下载应用
     */
    @HttpIgnore
    public static final String CSTR_USETYPE_DOWNLOADAPP = "2006199YD78KAC6W";

    /* 业务id*/
    public String bussinessid;

    public String getBussinessid() {
        return bussinessid;
    }

    public UserUseAppAppMarketApi setBussinessid(String bussinessid) {
        this.bussinessid = bussinessid;
        return this;
    }

    /* 使用类型*/
    public String usetype;

    public String getUsetype() {
        return usetype;
    }

    /**
     * usetype is a String, so it takes the CSTR_USETYPE_ constants directly. It is null until set.
     */
    public UserUseAppAppMarketApi setUsetype(String usetype) {
        this.usetype = usetype;
        return this;
    }

}
