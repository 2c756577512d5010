// Stand-in for Downloader's com.download.library.ResourceRequest: builds one download task and enqueues it.
package com.download.library;

import android.content.Context;

public class ResourceRequest {
    private final DownloadTask mDownloadTask = new DownloadTask();

    ResourceRequest(Context context) {
        mDownloadTask.setContext(context);
    }

    public ResourceRequest url(String url) {
        mDownloadTask.setUrl(url);
        return this;
    }

    public ResourceRequest quickProgress() {
        mDownloadTask.setQuickProgress(true);
        return this;
    }

    public ResourceRequest addHeader(String key, String value) {
        mDownloadTask.mHeaders.put(key, value);
        return this;
    }

    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        mDownloadTask.setEnableIndicator(enableIndicator);
        return this;
    }

    public ResourceRequest setUniquePath(boolean uniquePath) {
        mDownloadTask.mUniquePath = uniquePath;
        return this;
    }

    public ResourceRequest autoOpenIgnoreMD5() {
        mDownloadTask.autoOpenIgnoreMD5();
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        mDownloadTask.setRetry(retry);
        return this;
    }

    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        mDownloadTask.mBlockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        mDownloadTask.setDownloadListenerAdapter(listener);
        DownloadImpl.getInstance().enqueue(mDownloadTask);
    }
}
