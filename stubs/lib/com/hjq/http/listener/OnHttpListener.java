// Stand-in for EasyHttp's OnHttpListener (com.hjq.http).
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    /** 请求开始，主线程 */
    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    /** 请求结束（成功或失败之后），主线程 */
    default void onEnd(Call call) {
    }
}
