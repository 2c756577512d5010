package com.dorroza.lawlib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：优先ANDROID_ID的md5，取不到时用随机GUID
 */
public class DeviceIdUtil {
    //部分设备共用的无效ANDROID_ID
    private static final String CSTR_INVALID_ANDROID_ID = "9774d56d682e549c";

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !CSTR_INVALID_ANDROID_ID.equals(androidId)) {
            return HashUtil.md5(androidId);
        }
        return UUID.randomUUID().toString().replace("-", "");
    }
}
