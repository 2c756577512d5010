// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient: the last web client, for other apps' links and page errors.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends android.webkit.WebViewClient {
    private static final String[] CSTR_WEB_SCHEMES = {"http:", "https:", "file:", "about:", "javascript:", "data:"};

    /**
     * Only ASK exists in this stub, and openOtherPage asks whenever an app can open the link;
     * AgentWeb's own enum also offers DERECT, which opens the app at once, and DISALLOW, which
     * never opens it.
     */
    public enum OpenOtherPageWays {
        ASK
    }

    private final AgentWeb mAgentWeb;
    private final Activity mActivity;
    private final android.webkit.WebViewClient mWebViewClient;
    private final boolean mInterceptUnkownUrl;
    private boolean mMainFrameError;

    DefaultWebClient(AgentWeb agentWeb, Activity activity, android.webkit.WebViewClient webViewClient,
                     boolean interceptUnkownUrl) {
        mAgentWeb = agentWeb;
        mActivity = activity;
        mWebViewClient = webViewClient;
        mInterceptUnkownUrl = interceptUnkownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (isWebUrl(url)) {
            return mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading(view, request);
        }
        return openOtherPage(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isWebUrl(url)) {
            return mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading(view, url);
        }
        return openOtherPage(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mMainFrameError = false;
        if (mWebViewClient != null) {
            mWebViewClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mMainFrameError) {
            mAgentWeb.hideMainFrameError();
        }
        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mMainFrameError = true;
            mAgentWeb.showMainFrameError();
        }
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedError(view, request, error);
        }
    }

    private static boolean isWebUrl(String url) {
        for (String scheme : CSTR_WEB_SCHEMES) {
            if (url.regionMatches(true, 0, scheme, 0, scheme.length())) {
                return true;
            }
        }
        return false;
    }

    private boolean openOtherPage(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return mInterceptUnkownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (mActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return mInterceptUnkownUrl;
        }
        CharSequence appName = mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager());
        new AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage("您需要离开" + appName + "前往其他应用吗？")
            .setPositiveButton("离开", (dialog, which) -> mActivity.startActivity(intent))
            .setNegativeButton("取消", null)
            .show();
        return true;
    }
}
