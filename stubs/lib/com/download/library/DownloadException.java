// Stand-in for Downloader's com.download.library.DownloadException: a failed, paused or cancelled download.
package com.download.library;

public class DownloadException extends Exception {
    static final int CINT_ERROR_NETWORK_CONNECTION = 1024;
    static final int CINT_ERROR_RESPONSE_STATUS = 1025;
    static final int CINT_ERROR_STORAGE = 1026;
    static final int CINT_ERROR_USER_PAUSE = 1028;
    static final int CINT_ERROR_USER_CANCEL = 1030;

    private final int mCode;
    private final String mMsg;

    DownloadException(int code, String msg) {
        super(msg);
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
