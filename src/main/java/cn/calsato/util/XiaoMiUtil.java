/*
 * Helpers for Xiaomi push. One check tells whether the code runs in the app's main process. Alias
 * handling derives an alias from the logged-in user's phone number and compares it with a value
 * read from DiskCacheUtil. Both alias methods return early on their guard checks, and
 * bindPushAlias also needs a logged-in user with a phone number.
 */
package cn.calsato.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.HashUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class XiaoMiUtil {
    private static final String APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";

    public static void init(Context context) {
        shouldInit(context);
    }

    /**
     * 判断是否需要初始化
     *
     * @param context 上下文
     * @return true 需要，false不需要
     */
    private static boolean shouldInit(Context context) {
        // True only when a running process has this process's pid and a process name equal to the
        // package name, which marks the main process rather than a secondary one.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查当前用户的小米push别名是否已绑定过
     *
     * @param context 上下文
     */
    public static void bindPushAlias(Context context) {
        if (TextUtils.isEmpty("") || !ApplicationSet.getInstance().isUserLogin())
            return;
        String telNo = ApplicationSet.getInstance().getUserVO().getPhone();
        //是否手机验证
        if (TextUtils.isEmpty(telNo))
            return;
        // The alias is the MD5 hash of the phone number; when it equals the cached alias, the
        // method only logs that binding is not needed.
        String md5Alias = HashUtil.md5(telNo);
        String key = "";
        final String cacheMd5Alias = (String) DiskCacheUtil.getInstance().getData(key, null);
        if (!TextUtils.isEmpty(cacheMd5Alias) && md5Alias.equals(cacheMd5Alias)) {
            Logger.d("XiaoMi push 已经绑定过别名%s,不用重新绑定!", cacheMd5Alias);
        }
    }

    /**
     * 读取缓存的小米push别名
     *
     * @param context 上下文
     */
    public static void unbindPushAlias(Context context) {
        //判断参数是否正确
        if (TextUtils.isEmpty(""))
            return;
        String key = "";
        // Reads the cached hashed alias stored by the binding flow; an empty result leaves nothing
        // to act on.
        final String md5Alias = (String) DiskCacheUtil.getInstance().getData(key, null);
        if (!TextUtils.isEmpty(md5Alias)) {
        }
    }
}
