package cn.calsato.http.server;

import android.content.Context;

import cn.calsato.util.UrlUtil;

import com.hjq.http.config.IRequestServer;

/**
 * Calsato Server
 */

public class CalsatoServer implements IRequestServer {


    //服务上下文
    private Context mContext;
    //服务地址
    private String mHost;


    public CalsatoServer(Context context) {
        mContext = context;
        // The host is resolved once here from the "calsato" key. getHost returns this cached value.
        mHost = new UrlUtil(mContext, "calsato").getBase();
    }

    @Override
    public String getHost() {
        return mHost;
    }
}
