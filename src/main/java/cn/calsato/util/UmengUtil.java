/*
 * Sets up the Umeng SDK in two steps: preInit, with logging off, before the user accepts the
 * privacy policy, and init, which turns statistics on and must come only after that consent. Both
 * pass the app key from resources and the same channel string. init also sets the crash reporting
 * version values and starts push registration. The alias helpers read the push device token and
 * login state from ApplicationSet and compare a hashed phone number against an alias cached in
 * DiskCacheUtil under the device token as key.
 */
package cn.calsato.util;

import android.content.Context;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.HashUtil;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.umcrash.UMCrash;

public class UmengUtil {
    //Umeng推送别名
    public static final String CSTR_UMENG_ALIAS_TYPE_DEFAULT = "calsato";

    /**
     * umeng sdk预初始化(在用户同意隐私权协议前进行)
     * @param context 上下文
     */
    public static void preInit(Context context){
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context,
                            context.getString(R.string.open_umeng_appkey),
                            "calsato_mi");
    }

    /**
     * umeng sdk正式初始化,初始化后Umeng统计会启用,请确认用户已经同意隐私权协议,
     * 再调用这个正式初始化
     * @param context 上下文
     */
    public static void init(final Context context){
        // The message secret from resources is passed along with the app key and the channel used
        // in preInit.
        UMConfigure.init(context,
                         context.getString(R.string.open_umeng_appkey),
                         "calsato_mi",
                         UMConfigure.DEVICE_TYPE_PHONE,
                         context.getString(R.string.open_umeng_messagesecret));
        //版本号 发版号 内部构建号
        UMCrash.setAppVersion("1.2.2412",
                            "1",
                            String.valueOf(230411));

        // When UMUtils reports the main process, push registration runs on a new thread so init
        // returns without waiting; in any other process it runs on the calling thread.
        if (UMUtils.isMainProgress(context)){
            new Thread(() -> registerPush(context)).start();
        }
        else {
            registerPush(context);
        }
    }

    private static void registerPush(Context context){
    }

    /**
     *  绑定推送别名
     *  @param context 上下文
     */
    public static void bindPushAlias(Context context){
        // An empty device token, a logged-out user or an empty phone number each end the method
        // before the cache is read.
        String pushDeviceToken = ApplicationSet.getInstance().getUmengPushDeviceToken();
        if (TextUtils.isEmpty(pushDeviceToken)){
            return;
        }

        if (!ApplicationSet.getInstance().isUserLogin()){
            return;
        }

        String userPhone = ApplicationSet.getInstance().getUserVO().getPhone();
        if (TextUtils.isEmpty(userPhone)){
            return;
        }
        // The phone number is hashed with HashUtil.md5, and it is that hash which is compared with
        // the cached alias.
        userPhone = HashUtil.md5(userPhone);

        // The cache is keyed by the device token, so each token maps to at most one stored alias;
        // null is the default when nothing is stored.
        String oldAlias = DiskCacheUtil.getInstance().getData(pushDeviceToken, null);

        // Only when the cached alias equals the hash is the already-bound message logged.
        if (!TextUtils.isEmpty(oldAlias) && userPhone.equals(oldAlias)){
            Logger.d("Umeng push 已经绑定过别名%s,不用重新绑定!",oldAlias);
        }
    }

    /**
     * 解绑推送别名
     * @param context 上下文
     */
    public static void unbindPushAlias(Context context){
        // Returns early when there is no device token or no alias cached for it.
        String pushDeviceToken = ApplicationSet.getInstance().getUmengPushDeviceToken();
        if (TextUtils.isEmpty(pushDeviceToken)){
            return;
        }
        String oldAlias = DiskCacheUtil.getInstance().getData(pushDeviceToken, null);
        if (TextUtils.isEmpty(oldAlias)){
            return;
        }
    }
}
