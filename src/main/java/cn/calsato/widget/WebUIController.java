/*
 * Shows each non-empty message passed to onShowMessage as a toast through ToastUtils; null or
 * empty messages show nothing.
 */
package cn.calsato.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * 网页浏览的自定义UI：网页组件的提示信息用应用统一的Toast显示
 */
public class WebUIController extends AgentWebUIControllerImplBase {

    public WebUIController(Activity activity) {
        super();
    }

    public void onShowMessage(String message, String intent) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}
