/*
 * Fetches the HMS push token for the "HCM" scope on a background thread and stores it in the
 * ApplicationSet singleton. Nothing is stored if the request throws ApiException, which is only
 * logged.
 */
package cn.calsato.ui;

import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.orhanobut.logger.Logger;

/**
 * 华为推送sdk获取Push Token
 */
class HuaweiTokenThread extends Thread {
    final MainActivity mActivity;

    HuaweiTokenThread(MainActivity act) {
        super();
        this.mActivity = act;
    }

    @Override
    public void run() {
        try {
            String appId = "YOUR_HUAWEI_APP_ID";
            String token = HmsInstanceId.getInstance(mActivity).getToken(appId, "HCM");
            Logger.i("Huawei push get token: " + token);
            // A null or empty token skips the store, so whatever token ApplicationSet already
            // holds stays unchanged.
            if (!TextUtils.isEmpty(token)) {
                ApplicationSet.getInstance().setHuaweiPushToken(token);
            }
        } catch (ApiException e) {
            Logger.e("Huawei push get token failed, " + e);
        }
    }
}
