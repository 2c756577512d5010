/*
 * Binds the logged-in user to this device's Huawei push token and removes that binding on logout.
 * The phone number is MD5-hashed into an alias, registered with HmsProfile and set as an Analytics
 * user property, while DiskCacheUtil stores the last bound alias with the push token as key.
 * addProfile skips the profile call when the stored alias already equals the new one.
 * deleteProfile unbinds the stored alias and empties that entry, so the next login binds again.
 */
package cn.calsato.util;

import android.content.Context;
import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.push.HmsProfile;
import com.dorroza.lawlib.util.HashUtil;
import com.orhanobut.logger.Logger;

//华为消息推送Token管理，需要和个人的信息绑定
public class HuaweiUtil {

    private static final String CSTR_USERPROFILE_NAME = "alias";

    //登录已经初始化token后调用
    public static void addProfile(Context context) {
        //打开网络访问
        AccessNetworkManager.getInstance()
                .setAccessNetwork(true);
        // Network access is enabled before any check, so it happens even when no user is logged
        // in; every guard below returns silently.
        if (!ApplicationSet.getInstance()
                .isUserLogin()) {
            return;
        }
        String token = ApplicationSet.getInstance().getHuaweiPushToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        HmsProfile instance = HmsProfile.getInstance(context);
        boolean supportProfile = instance.isSupportProfile();
        if (!supportProfile) {
            return;
        }
        String phone = ApplicationSet.getInstance().getUserVO().getPhone();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        //这里处理下和本地存储的不一样才重新绑定
        String name = phone;
        name = HashUtil.md5(name);
        final String alias = name;
        String oldPushKey = DiskCacheUtil.getInstance()
                .getData(token, null);
        // The Analytics property is set before the duplicate check, so it is refreshed on every
        // call that gets this far.
        HiAnalyticsInstance instHiAnalytics = HiAnalytics.getInstance(context);
        if (instHiAnalytics != null) {
            //设置Hms Core SDK的分析服务
            instHiAnalytics.setUserProfile(CSTR_USERPROFILE_NAME, alias);
        }
        if (!TextUtils.isEmpty(oldPushKey) && alias.equals(oldPushKey)) {
            Logger.d("Huawei push 已经添加帐号校验%s,不用重新绑定!", oldPushKey);
            return;
        }
        // The alias is cached only after the profile call succeeds, so a failed bind is retried on
        // the next addProfile.
        instance.addProfile(2, alias)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.d("Huawei push add profile sucess:" + alias);
                            //存储这次绑定的值
                            DiskCacheUtil.getInstance().saveData(token, alias);
                        } else {
                            Exception e = task.getException();
                            Logger.e("Huawei push add profile failed:" + e.getMessage());
                        }
                    }
                });
    }

    //调用接口 注销后调用这个API，解除绑定。
    public static void deleteProfile(Context context) {
        String token = ApplicationSet.getInstance().getHuaweiPushToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        HmsProfile instance = HmsProfile.getInstance(context);
        if (!instance.isSupportProfile()) {
            return;
        }
        // An empty entry means nothing is bound for this token, e.g. after a successful delete, so
        // there is nothing to remove.
        final String lastAlias = DiskCacheUtil.getInstance()
                .getData(token, null);
        if (TextUtils.isEmpty(lastAlias)){
            return;
        }
        HiAnalyticsInstance instHiAnalytics = HiAnalytics.getInstance(context);
        if (instHiAnalytics != null) {
            //设置Hms Core SDK的分析服务
            instHiAnalytics.setUserProfile(CSTR_USERPROFILE_NAME, null);
        }
        instance.deleteProfile(lastAlias).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Logger.d("Huawei push delete profile sucess:" + lastAlias);
                    // Stores an empty string rather than the alias so the next addProfile finds no
                    // match and binds again.
                    DiskCacheUtil.getInstance().saveData(token, "");
                } else {
                    Exception e = task.getException();
                    Logger.e("Huawei push delete profile failed:" + e.getMessage());
                }
            }
        });
    }
}
