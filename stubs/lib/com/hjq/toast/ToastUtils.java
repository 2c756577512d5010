// Stand-in for Toast's ToastUtils (com.hjq.toast): shows the text in an android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static final int CINT_LONG_TEXT_LENGTH = 20;

    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private static Application mApplication;
    private static Toast mToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        mApplication = application;
    }

    /**
     * 空文本不显示；新的提示替换正在显示的提示；可在任意线程调用
     */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(text);
        } else {
            mMainHandler.post(() -> showToast(text));
        }
    }

    private static void showToast(CharSequence text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mApplication, text,
                text.length() > CINT_LONG_TEXT_LENGTH ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.show();
    }
}
