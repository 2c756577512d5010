// Stand-in for Downloader's com.download.library.DownloadTask: one download, its file, state and listeners.
package com.download.library;

import android.content.Context;

import java.io.File;

import okhttp3.Call;

public class DownloadTask extends Extra {
    static final int CINT_STATUS_NEW = 1000;
    static final int CINT_STATUS_PENDING = 1001;
    static final int CINT_STATUS_DOWNLOADING = 1002;
    static final int CINT_STATUS_PAUSING = 1003;
    static final int CINT_STATUS_PAUSED = 1004;
    static final int CINT_STATUS_SUCCESSFUL = 1005;
    static final int CINT_STATUS_CANCELED = 1006;
    static final int CINT_STATUS_ERROR = 1007;

    private int mId;
    protected volatile File mFile;
    protected Context mContext;
    protected DownloadListener mDownloadListener;
    protected DownloadingListener mDownloadingListener;
    String mAuthority;
    volatile int mStatus = CINT_STATUS_NEW;
    volatile long mLoaded;
    volatile long mTotalsLength;
    volatile Call mCall;

    public DownloadTask() {
        mId = Runtime.getInstance().generateGlobalId();
    }

    public int getId() {
        return mId;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getLoaded() {
        return mLoaded;
    }

    public long getTotalsLength() {
        return mTotalsLength;
    }

    public Context getContext() {
        return mContext;
    }

    public DownloadTask setUrl(String url) {
        mUrl = url;
        return this;
    }

    public DownloadTask setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        return this;
    }

    public DownloadTask setEnableIndicator(boolean enableIndicator) {
        mEnableIndicator = enableIndicator;
        return this;
    }

    public DownloadTask setRetry(int retry) {
        mRetry = retry;
        return this;
    }

    public DownloadTask setQuickProgress(boolean quickProgress) {
        mQuickProgress = quickProgress;
        return this;
    }

    public DownloadTask autoOpenIgnoreMD5() {
        mAutoOpen = true;
        return this;
    }

    public DownloadTask setFile(File file, String authority) {
        mFile = file;
        mAuthority = authority;
        return this;
    }

    public DownloadTask setDownloadListenerAdapter(DownloadListenerAdapter adapter) {
        mDownloadListener = adapter;
        mDownloadingListener = adapter;
        return this;
    }
}
