package com.dorroza.lawlib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能处理该类型的应用打开本地文件
 */
public class OpenFileUtil {
    //与清单中 FileProvider 的 authorities 对应: 包名 + 此后缀
    private static final String CSTR_FILEPROVIDER_SUFFIX = ".fileprovider";

    public static void openFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }
        String ext = FileUtil.getFileExtension(filePath).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "*/*";
        }
        // The authority must match the provider declared in the manifest, and the file must lie
        // under a path that provider exposes. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + CSTR_FILEPROVIDER_SUFFIX, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // This grant lets the receiving app read the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以打开此文件的应用");
        }
    }
}
