// Stand-in for Downloader's com.download.library.Runtime: ids, network check, download folder, file intents.
package com.download.library;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class Runtime {
    private static final Runtime mInstance = new Runtime();

    private final AtomicInteger mIds = new AtomicInteger(1);
    private volatile File mDownloadDir;
    private volatile String mAuthority;

    private Runtime() {
    }

    public static Runtime getInstance() {
        return mInstance;
    }

    public int generateGlobalId() {
        return mIds.getAndIncrement();
    }

    public boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setDownloadDir(File downloadDir, String authority) {
        mDownloadDir = downloadDir;
        mAuthority = authority;
    }

    File getDownloadDir() {
        return mDownloadDir;
    }

    String getAuthority() {
        return mAuthority;
    }

    public String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
            : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    public void setIntentDataAndType(Context context, Intent intent, String type, File file,
                                     boolean writeAble, String authority) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && authority != null) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
    }
}
