/*
 * Gives EasyHttp the host for requests that use this server. The host is resolved once in the
 * constructor from the UrlUtil entry "lawyeedefault", and getHost then returns that cached value
 * unchanged.
 */
package cn.calsato.http.server;

import android.content.Context;

import cn.calsato.util.UrlUtil;

import com.hjq.http.config.IRequestServer;

/**
 * 应用市场Server
 */

public class AppMarketServer implements IRequestServer {


    //服务上下文
    private Context mContext;
    //服务地址
    private String mHost;


    public AppMarketServer(Context context) {
        mContext = context;
        mHost = new UrlUtil(mContext, "lawyeedefault").getBase();
    }

    @Override
    public String getHost() {
        return mHost;
    }
}
