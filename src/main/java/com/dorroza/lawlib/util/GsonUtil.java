package com.dorroza.lawlib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的Gson
 */
public class GsonUtil {
    private static volatile Gson mGson;

    public static Gson getGson() {
        if (mGson == null) {
            synchronized (GsonUtil.class) {
                if (mGson == null) {
                    mGson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return mGson;
    }
}
