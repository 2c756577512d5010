// Stand-in for FreedomBasic's com.fs.freedom.basic.helper.SystemHelper: opens the system installer for an APK.
package com.fs.freedom.basic.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class SystemHelper {
    public static final SystemHelper INSTANCE = new SystemHelper();

    private static final String CSTR_APK_MIME_TYPE = "application/vnd.android.package-archive";

    private SystemHelper() {
    }

    public void installApk(Context context, File apkFile, String authority, String mimeType,
                           Runnable onSuccess, Runnable onFailure) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                authority != null ? authority : context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, mimeType != null ? mimeType : CSTR_APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (onFailure != null) {
                onFailure.run();
            }
            return;
        }
        if (onSuccess != null) {
            onSuccess.run();
        }
    }
}
