// Stand-in for Downloader's com.download.library.Extra: the options of one download.
package com.download.library;

import java.util.HashMap;
import java.util.Map;

public class Extra {
    protected String mUrl;
    protected boolean mIsForceDownload;
    boolean mEnableIndicator;
    boolean mAutoOpen;
    boolean mQuickProgress;
    boolean mUniquePath = true;
    int mRetry;
    long mBlockMaxTime;
    final Map<String, String> mHeaders = new HashMap<>();

    Extra() {
    }

    public String getUrl() {
        return mUrl;
    }
}
