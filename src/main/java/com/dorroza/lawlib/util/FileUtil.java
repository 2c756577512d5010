package com.dorroza.lawlib.util;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * 文件操作
 */
public class FileUtil {
    private static final long CLONG_KB = 1024;
    private static final long CLONG_MB = CLONG_KB * 1024;
    private static final long CLONG_GB = CLONG_MB * 1024;

    /**
     * 字节数转为易读的大小，小于minSize时显示0KB，如 2048 -> "2.00KB"
     */
    public static String byte2FitMemorySize(long byteSize, int minSize) {
        if (byteSize < minSize || byteSize <= 0) {
            return "0KB";
        } else if (byteSize < CLONG_KB) {
            return String.format(Locale.getDefault(), "%dB", byteSize);
        } else if (byteSize < CLONG_MB) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) byteSize / CLONG_KB);
        } else if (byteSize < CLONG_GB) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) byteSize / CLONG_MB);
        }
        return String.format(Locale.getDefault(), "%.2fGB", (double) byteSize / CLONG_GB);
    }

    /**
     * 目录已存在或创建成功时返回true
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 删除文件或目录(含其中内容)，不存在视为成功
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteFile(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件扩展名(不含"."),如 /a/b.apk -> "apk"，没有时返回空串
     */
    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        if (lastPoi == -1 || lastSep >= lastPoi) {
            return "";
        }
        return filePath.substring(lastPoi + 1);
    }

    public static boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }
}
