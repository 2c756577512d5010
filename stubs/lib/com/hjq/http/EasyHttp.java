// Stand-in for EasyHttp's EasyHttp (com.hjq.http), with this app's postEx(owner, serverName).
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;

public final class EasyHttp {

    private EasyHttp() {
    }

    /** 使用默认服务器的 POST 请求 */
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner, null);
    }

    /** 使用以 serverName 登记的服务器（及其处理器）的 POST 请求 */
    public static PostRequest postEx(LifecycleOwner lifecycleOwner, String serverName) {
        return new PostRequest(lifecycleOwner, serverName);
    }

    /** 取消以 tag 标记、尚未结束的请求，它们不再回调 */
    public static void cancel(Object tag) {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
