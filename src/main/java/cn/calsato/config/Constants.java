/*
 * Holds two compile-time build-type flags, both false, that ApplicationSet reads to choose HTTP
 * logging and a file-name suffix. It also passes the data and cache directory lookups straight
 * through to the lawlib Constants, so both modules use the same folders.
 */
package cn.calsato.config;

import android.content.Context;

/**
 * 应用常量：发布版本类型与存储目录
 */
public class Constants {
    //局域网(测试服务器)版本
    private static final boolean CBOOL_LAN_VER = false;
    //内网版本
    private static final boolean CBOOL_INTERNAL_LAN_VER = false;

    public static boolean isLanVer() {
        return CBOOL_LAN_VER;
    }

    public static boolean isInternalLanVer() {
        return CBOOL_INTERNAL_LAN_VER;
    }

    /**
     * 数据文件目录(报告文件等)，与 lawlib 的数据目录相同
     */
    public static String getDataStoreDir(Context context) {
        return com.dorroza.lawlib.Constants.getDataStoreDir(context);
    }

    /**
     * 缓存文件目录(拍照临时文件等)，与 lawlib 的缓存目录相同
     */
    public static String getCacheStoreDir(Context context) {
        return com.dorroza.lawlib.Constants.getCacheStoreDir(context);
    }
}
