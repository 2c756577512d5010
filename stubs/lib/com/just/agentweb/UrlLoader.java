// Stand-in for AgentWeb's URL loader (IUrlLoader): reloads the WebView's page.
package com.just.agentweb;

import android.webkit.WebView;

public class UrlLoader {
    private final WebView mWebView;

    UrlLoader(WebView webView) {
        mWebView = webView;
    }

    public void reload() {
        mWebView.reload();
    }
}
