// Stand-in for AgentWeb's com.just.agentweb.WebViewClient: the app's plain web client, same as the WebView's.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
