// Stand-in for AgentWeb's com.just.agentweb.WebCreator: holds the created WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {
    private final WebView mWebView;

    WebCreator(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
