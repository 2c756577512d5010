/*
 * Reports and clears the app's cache. The size is summed recursively over the internal and
 * external cache directories, and clearing wipes the WebView cache, web storage, two WebView
 * databases and the contents of both directories.
 */
package cn.calsato.util;

import android.content.Context;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.dorroza.lawlib.util.FileUtil;

import java.io.File;

/**
 * 应用缓存：统计大小及清除（应用缓存目录、WebView缓存）
 */
public class CacheUtil {

    /**
     * 缓存大小（字节）：内部及外部缓存目录，WebView的网页缓存也在其中
     */
    public static long sizeCache(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // that as 0.
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /**
     * 清除WebView缓存及应用缓存目录，须在主线程调用
     */
    public static void clearWebViewAllCache(Context context) {
        // A throwaway WebView exists only to call clearCache(true), which also removes disk files,
        // and is destroyed straight away; creating a WebView is what needs the main thread.
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
        WebStorage.getInstance().deleteAllData();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        // Only the directories' contents are deleted; the directories themselves stay.
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    /**
     * Directories add no bytes of their own: a folder with files of 100 and 50 bytes and a
     * subfolder holding 25 bytes gives 175, and a folder whose listFiles returns null counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteFile(child);
            }
        }
    }
}
