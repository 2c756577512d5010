/*
 * Reports a user's use of some business item to the server in the background, sending the use type
 * and business id as a POST. Nothing is sent if the lifecycle owner is inactive or either value is
 * empty; the result is only logged.
 */
package cn.calsato.config;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.http.request.BaseAppMarketApi;
import cn.calsato.http.request.UserUseAppAppMarketApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.orhanobut.logger.Logger;

/**
 * 用于记录用户访问信息
 */
public class UserUseLogTask {
    /**
     * The request is bound to lifecycleOwner, so it is issued only while that owner is active.
     */
    public static void userUseLog(LifecycleOwner lifecycleOwner, String useType, String bussinessid) {
        if (!BaseAppMarketApi.isLifecycleActive(lifecycleOwner) || TextUtils.isEmpty(useType) || TextUtils.isEmpty(bussinessid)) {
            return;
        }
        UserUseAppAppMarketApi useAppApi = new UserUseAppAppMarketApi().setUsetype(useType).setBussinessid(bussinessid);
        // The tag joins use type and business id, so identical reports share one tag.
        EasyHttp.post(lifecycleOwner)
                .api(useAppApi).tag(useType + bussinessid)
                .request(new HttpCallback<Object>(new OnHttpListener() {
                    @Override
                    public void onSucceed(Object result) {
                        Logger.d("UserUseLogTask sucess:" + useType + bussinessid);
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.w("UserUseLogTask fail:" + useType + bussinessid + " e:" + e.getMessage());
                    }
                }));
    }
}
