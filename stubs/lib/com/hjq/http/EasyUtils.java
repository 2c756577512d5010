// Stand-in for EasyHttp's EasyUtils (com.hjq.http), with this app's runOnUiThread(boolean, Runnable).
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

public final class EasyUtils {

    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private EasyUtils() {
    }

    /**
     * run 为 true 时在主线程执行：已在主线程则立即执行，否则投递到主线程
     */
    public static void runOnUiThread(boolean run, Runnable runnable) {
        if (!run) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
