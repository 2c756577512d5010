package cn.calsato.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

public class MarketInfoUtil {

    // 小米
    public static final String CSTR_CHANNEL_NAME_XIAOMI = "calsato_mi";
    public static final String CSTR_MARKET_PACKAGE_NAME_XIAOMI = "com.xiaomi.market";

    // 华为
    public static final String CSTR_CHANNEL_NAME_HUAWEI = "calsato_huawei";
    public static final String CSTR_MARKET_PACKAGE_NAME_HUAWEI = "com.huawei.appmarket";

    // vivo
    public static final String CSTR_CHANNEL_NAME_VIVO = "calsato_vivo";
    public static final String CSTR_MARKET_PACKAGE_NAME_VIVO = "com.bbk.appstore";

    // oppo
    public static final String CSTR_CHANNEL_NAME_OPPO = "calsato_oppo";
    /**
     * One channel has two known store packages; channelToMarketName uses whichever is installed
     * and otherwise falls back to CSTR_MARKET_PACKAGE_NAME_OPPO.
     */
    public static final String CSTR_MARKET_PACKAGE_NAME_OPPO2 = "com.heytap.market";
    public static final String CSTR_MARKET_PACKAGE_NAME_OPPO = "com.oppo.market";

    // 360
    public static final String CSTR_CHANNEL_NAME_360 = "calsato_360";
    public static final String CSTR_MARKET_PACKAGE_NAME_360 = "com.qihoo.appstore";

    // 百度
    public static final String CSTR_CHANNEL_NAME_BAIDU = "calsato_baidu";
    public static final String CSTR_MARKET_PACKAGE_NAME_BAIDU = "com.baidu.appsearch";

    // 腾讯
    public static final String CSTR_CHANNEL_NAME_TENCENT = "calsato_tencent";
    public static final String CSTR_MARKET_PACKAGE_NAME_TENCENT = "com.tencent.android.qqdownloader";

    /**
     * This channel has no branch in channelToMarketName, so it maps to null.
     */
    public static final String CSTR_CHANNEL_NAME_LAWYYE = "calsato_dorroza";

    public static boolean launchAppDetail(Context context, String marketPackage) {
        // The id is read from the context, so the link always targets the running app's own
        // package.
        final String CSTR_APPPACKAGENAME = context.getPackageName();
        try {
            if (TextUtils.isEmpty(CSTR_APPPACKAGENAME)) {
                return false;
            }

            Uri uri = Uri.parse("market://details?id=" + CSTR_APPPACKAGENAME);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                // marketPackage 为应用商店的包名，各个商店对应的值请查看上面的常量 如：
                //	小米的：com.xiaomi.market
                //	oppo的：com.oppo.market
                //	华为的：com.huawei.appmarket
                // 为空的时候，表示不指定任何市场，让用户自己选择市场。
                mIntent.setPackage(marketPackage);
            }
            // NEW_TASK lets the intent start from a non-activity context such as the application
            // context.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no app handling the intent, prints the stack trace and falls
            // through to return false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过渠道的名称启动应用商店，显示应用详细
     * @param context Context 检索查询当前包名
     * @param channelName 限制是自己的渠道名以"calsato_"开头
     * @return 是否有效
     */
    public static boolean launchAppMarketWithChannel(Context context, String channelName) {
        String marketPackage = channelToMarketName(context, channelName);
        // A channel without a mapping stops here, so no unpinned intent is opened for an unknown
        // channel.
        if (TextUtils.isEmpty(marketPackage)) {
            return false;
        }
        return launchAppDetail(context, marketPackage);
    }

    /**
     * 通过渠道的名称找到包名
     * @param context Context 检索查询当前包名
     * @param channelName 限制是自己的渠道名以"calsato_"开头
     * @return null无法找到包名
     */
    public static String channelToMarketName(Context context, String channelName) {
        String result = null;
        // A null or empty channel returns null.
        if (TextUtils.isEmpty(channelName)) {
            return result;
        }

        // 各渠道对应的应用商店包名：
        //	小米的：com.xiaomi.market，以下一样。
        //	oppo的：已安装的商店中先找到heytap或oppo的就使用它，都没有时使用com.oppo.market
        //	华为的：com.huawei.appmarket。
        if (CSTR_CHANNEL_NAME_XIAOMI.equals(channelName)) {
            result = CSTR_MARKET_PACKAGE_NAME_XIAOMI;
    	} else if (CSTR_CHANNEL_NAME_HUAWEI.equals(channelName)) {
    		result = CSTR_MARKET_PACKAGE_NAME_HUAWEI;
    	} else if (CSTR_CHANNEL_NAME_VIVO.equals(channelName)) {
    		result = CSTR_MARKET_PACKAGE_NAME_VIVO;
    	} else if (CSTR_CHANNEL_NAME_OPPO.equals(channelName)) {
            // Scans installed packages in the order the package manager returns them, and the
            // first match of either known name wins. If neither is found, or the query throws,
            // CSTR_MARKET_PACKAGE_NAME_OPPO is used.
            String marketPackage = null;
            try {
                List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
                if (packageInfoList != null) {
                    for (PackageInfo packageInfo : packageInfoList) {
                        if (CSTR_MARKET_PACKAGE_NAME_OPPO2.equals(packageInfo.packageName)) {
                            marketPackage = CSTR_MARKET_PACKAGE_NAME_OPPO2;
                            break;
                        } else if (CSTR_MARKET_PACKAGE_NAME_OPPO.equals(packageInfo.packageName)) {
                            marketPackage = CSTR_MARKET_PACKAGE_NAME_OPPO;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.w("getInstalledPackages error:", e.getMessage());
            }
            if (TextUtils.isEmpty(marketPackage)) {
                marketPackage = CSTR_MARKET_PACKAGE_NAME_OPPO;
            }
            result = marketPackage;
    	} else if (CSTR_CHANNEL_NAME_360.equals(channelName)) {
    		result = CSTR_MARKET_PACKAGE_NAME_360;
    	} else if (CSTR_CHANNEL_NAME_BAIDU.equals(channelName)) {
    		result = CSTR_MARKET_PACKAGE_NAME_BAIDU;
    	} else if (CSTR_CHANNEL_NAME_TENCENT.equals(channelName)) {
    		result = CSTR_MARKET_PACKAGE_NAME_TENCENT;
    	}
    	// Channels not listed above, including CSTR_CHANNEL_NAME_LAWYYE, return null.
    	return result;
    }

}
