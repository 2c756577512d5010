package com.dorroza.lawlib;

import android.content.Context;

import java.io.File;

/**
 * 公共常量与存储目录
 */
public class Constants {
    //数据文件目录名
    private static final String CSTR_DIR_DATA = "lawdata";
    //缓存文件目录名
    private static final String CSTR_DIR_CACHE = "lawcache";

    /**
     * 长期保存的数据文件目录(应用私有空间)，不存在时创建
     */
    public static String getDataStoreDir(Context context) {
        return getOrCreateDir(new File(context.getFilesDir(), CSTR_DIR_DATA));
    }

    /**
     * 可被清理的缓存文件目录(应用私有空间)，不存在时创建
     */
    public static String getCacheStoreDir(Context context) {
        return getOrCreateDir(new File(context.getCacheDir(), CSTR_DIR_CACHE));
    }

    private static String getOrCreateDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
