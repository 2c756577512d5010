// Stand-in for EasyHttp's EasyConfig (com.hjq.http), with servers (and their handlers) registered by name.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static final int CINT_TIMEOUT_SECONDS = 15;

    private static volatile EasyConfig mConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private final Map<String, IRequestServer> mServers = new HashMap<>();
    private final Map<String, IRequestHandler> mHandlers = new HashMap<>();
    private boolean mLogEnabled;

    private EasyConfig(OkHttpClient client) {
        // A null client is replaced here by one with 15-second connect, read and write timeouts,
        // unlike EasyHttp, which keeps the null and then throws in into().
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(CINT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(CINT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(CINT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        mClient = client;
    }

    /**
     * 开始配置；client 为 null 时使用默认超时的客户端
     */
    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (mConfig == null) {
            throw new IllegalStateException("EasyConfig has not been set up: EasyConfig.with(client)...into()");
        }
        return mConfig;
    }

    /** 默认服务器（EasyHttp.post） */
    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    /** 全局处理器 */
    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    /** 按名称登记服务器（EasyHttp.postEx），使用全局处理器 */
    public EasyConfig addServer(String name, IRequestServer server) {
        return addServer(name, server, null);
    }

    /** 按名称登记服务器及其处理器；handler 为 null 时使用全局处理器 */
    public EasyConfig addServer(String name, IRequestServer server, IRequestHandler handler) {
        mServers.put(name, server);
        if (handler != null) {
            mHandlers.put(name, handler);
        } else {
            mHandlers.remove(name);
        }
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    /** 使配置生效 */
    public void into() {
        if (mServer == null || mHandler == null) {
            throw new IllegalArgumentException("EasyConfig needs a default server and a handler");
        }
        mConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /** name 为 null 时返回默认服务器 */
    public IRequestServer getServer(String name) {
        if (name == null) {
            return mServer;
        }
        IRequestServer server = mServers.get(name);
        if (server == null) {
            throw new IllegalArgumentException("No server registered as \"" + name + "\"");
        }
        return server;
    }

    /** name 对应服务器登记的处理器，没有时返回全局处理器 */
    public IRequestHandler getHandler(String name) {
        IRequestHandler handler = name != null ? mHandlers.get(name) : null;
        return handler != null ? handler : mHandler;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }
}
