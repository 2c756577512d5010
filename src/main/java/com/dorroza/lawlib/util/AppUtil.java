package com.dorroza.lawlib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * 当前安装包的版本名称，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 按"."分段逐段数值比较，newVer比curVer高时返回true，如1.2.2412 < 1.2.2501 < 1.3
     */
    public static boolean isNewVersion(String curVer, String newVer) {
        if (TextUtils.isEmpty(newVer)) {
            return false;
        }
        if (TextUtils.isEmpty(curVer)) {
            return true;
        }
        String[] curParts = curVer.trim().split("\\.");
        String[] newParts = newVer.trim().split("\\.");
        int len = Math.max(curParts.length, newParts.length);
        for (int i = 0; i < len; i++) {
            long cur = i < curParts.length ? parsePart(curParts[i]) : 0;
            long ver = i < newParts.length ? parsePart(newParts[i]) : 0;
            if (ver != cur) {
                return ver > cur;
            }
        }
        return false;
    }

    //只取每段开头的数字部分，如"3beta"取3
    private static long parsePart(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Long.parseLong(part.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
