// Stand-in for AgentWeb's com.just.agentweb.JsAccessEntrace: calls the page's JavaScript functions.
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView mWebView;

    JsAccessEntrace(WebView webView) {
        mWebView = webView;
    }

    public void quickCallJs(String method) {
        mWebView.evaluateJavascript(method + "()", null);
    }
}
