// Stand-in for AgentWeb's com.just.agentweb.AgentWeb: puts an android.webkit.WebView in the given parent and drives it.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity mActivity;
    private final FrameLayout mWebParent;
    private final WebView mWebView;
    private final IAgentWebSettings mAgentWebSettings;
    private final PermissionInterceptor mPermissionInterceptor;
    private final android.webkit.WebViewClient mWebViewClient;
    private final android.webkit.WebChromeClient mWebChromeClient;
    private final MiddlewareWebClientBase mMiddlewareWebClient;
    private final boolean mInterceptUnkownUrl;
    private final int mErrorLayoutRes;
    private final int mErrorClickId;
    private final WebCreator mWebCreator;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final JsAccessEntrace mJsAccessEntrace;
    private final UrlLoader mUrlLoader;
    private final WebLifeCycle mWebLifeCycle;
    private View mErrorView;
    private boolean mReady;

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mAgentWebSettings = builder.mAgentWebSettings;
        mPermissionInterceptor = builder.mPermissionInterceptor;
        mWebViewClient = builder.mWebViewClient;
        mMiddlewareWebClient = builder.mMiddlewareWebClient;
        mInterceptUnkownUrl = builder.mInterceptUnkownUrl;
        mErrorLayoutRes = builder.mErrorLayoutRes;
        mErrorClickId = builder.mErrorClickId;

        mWebView = new WebView(mActivity);
        mWebParent = new FrameLayout(mActivity);
        mWebParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar indicator = null;
        if (builder.mIndicatorHeight > 0) {
            indicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            if (builder.mIndicatorColor != -1) {
                indicator.setProgressTintList(ColorStateList.valueOf(builder.mIndicatorColor));
            }
            int height = (int) (builder.mIndicatorHeight * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mWebParent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        builder.mParent.addView(mWebParent, builder.mIndex, builder.mLayoutParams);

        mWebChromeClient = builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClient();
        if (mWebChromeClient instanceof WebChromeClient) {
            ((WebChromeClient) mWebChromeClient).setIndicator(indicator);
        }
        mWebCreator = new WebCreator(mWebView);
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
        mJsAccessEntrace = new JsAccessEntrace(mWebView);
        mUrlLoader = new UrlLoader(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    void ready() {
        if (mReady) {
            return;
        }
        mReady = true;
        if (mAgentWebSettings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) mAgentWebSettings).bindAgentWeb(this);
        }
        if (mAgentWebSettings != null) {
            mAgentWebSettings.toSetting(mWebView);
        }
        if (mAgentWebSettings instanceof WebListenerManager) {
            ((WebListenerManager) mAgentWebSettings).setDownloader(mWebView, null);
        }
        mWebView.setWebChromeClient(mWebChromeClient);
        DefaultWebClient defaultWebClient = new DefaultWebClient(this, mActivity, mWebViewClient, mInterceptUnkownUrl);
        if (mMiddlewareWebClient != null) {
            mMiddlewareWebClient.setDelegate(defaultWebClient);
            mWebView.setWebViewClient(mMiddlewareWebClient);
        } else {
            mWebView.setWebViewClient(defaultWebClient);
        }
    }

    void showMainFrameError() {
        if (mErrorLayoutRes == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayoutRes, mWebParent, false);
            mErrorView.setClickable(true);
            View clickView = mErrorClickId == -1 ? null : mErrorView.findViewById(mErrorClickId);
            (clickView != null ? clickView : mErrorView).setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                mWebView.reload();
            });
            mWebParent.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    void hideMainFrameError() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
    }

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private int mIndex;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private int mIndicatorHeight;
        private IAgentWebSettings mAgentWebSettings;
        private android.webkit.WebViewClient mWebViewClient;
        private android.webkit.WebChromeClient mWebChromeClient;
        private PermissionInterceptor mPermissionInterceptor;
        private MiddlewareWebClientBase mMiddlewareWebClient;
        private boolean mInterceptUnkownUrl;
        private int mErrorLayoutRes;
        private int mErrorClickId = -1;

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mIndex = index;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            mIndicatorColor = color;
            mIndicatorHeight = heightDp;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            mAgentWebSettings = agentWebSettings;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            mPermissionInterceptor = permissionInterceptor;
            return this;
        }

        /**
         * The security type is dropped in this stub, while AgentWeb keeps it and uses it to check
         * the JavaScript objects that are added.
         */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        /**
         * The UI controller is dropped here, while AgentWeb routes its dialogs, loading and error
         * feedback through it.
         */
        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase agentWebUIController) {
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayoutRes = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middlewareWebClient) {
            mMiddlewareWebClient = middlewareWebClient;
            return this;
        }

        /**
         * The open-other-page mode is ignored here, while AgentWeb uses it to decide whether links
         * to other apps open directly, after asking, or not at all.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnkownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
