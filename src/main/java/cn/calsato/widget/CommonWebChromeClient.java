/*
 * A WebChromeClient for AgentWeb views that passes progress changes to the base class unchanged.
 */
package cn.calsato.widget;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
