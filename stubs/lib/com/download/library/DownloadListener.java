// Stand-in for Downloader's com.download.library.DownloadListener: start and result of a download.
package com.download.library;

import android.net.Uri;

public interface DownloadListener {
    void onStart(String url, String userAgent, String contentDisposition, String mimetype,
                 long contentLength, Extra extra);

    boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
