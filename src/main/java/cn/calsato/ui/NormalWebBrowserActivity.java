/*
 * Shows one URL, passed in an Intent, in an in-app WebView with a title bar and a loading progress
 * bar. initView reads the URL and title flag and takes dark mode and toolbar colour from the URL's
 * skin_mode and skin_color parameters. It does this before the base class builds the layout.
 * Inside pages, http and https links stay in the WebView and other schemes go to the system. The
 * on-screen back button and the hardware back key both step back through the page history and
 * close the activity once none is left. The newInstance overloads build the launching Intent.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.UrlUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.ColorUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

public class NormalWebBrowserActivity extends BaseActivity {

    // 传入的网址
    public static final String CSTR_EXTRA_URL_STR = "url";

    // 显示方式
    public static final String CSTR_EXTRA_SHOWTYPE_INT = "showtype";

    // 是否根据网页标题自动修改标题
    private boolean mAutoChangeTitle;
    /**
     * Read in initView with a default of true, so an Intent without it still lets page titles
     * replace the toolbar text.
     */
    public static final String CSTR_EXTRA_AUTOCHANGETITLE_BOOL = "autochangetitle";

    private Handler mHandler;

    @BindView(R.id.lwb_ll)
    protected LinearLayout mLlContent;

    // 标题部分
    @BindView(R.id.wt_v_line)
    protected View mLineView;
    @BindView(R.id.wt_tv_title)
    protected TextView mTitleTextView;
    @BindView(R.id.wt_iv_more)
    protected ImageView mMoreImageView;
    @BindView(R.id.wt_iv_finish)
    protected ImageView mIvFinish;
    @BindView(R.id.wt_iv_feedback)
    protected ImageView mIvFeedback;
    @BindView(R.id.wt_v_space)
    protected View mVSpace;
    /**
     * Looked up by hand in initView, not bound, so it may be null and initTitleBar checks it.
     */
    protected Toolbar mToolbar;


    @BindView(R.id.lwb_wv)
    WebView mAgentWeb;

    @BindView(R.id.lwb_pb)
    ProgressBar mProgressBar;

    private InsideWebChromeClient mWebChromeClient;

    private String mUrl;


    @Override
    protected void initView(int layoutId) {
        mUrl = getIntent().getStringExtra(CSTR_EXTRA_URL_STR);
        mAutoChangeTitle = getIntent().getBooleanExtra(CSTR_EXTRA_AUTOCHANGETITLE_BOOL, true);

        // A missing or empty URL closes the activity, and the return skips building the layout, so
        // no bound view is touched.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.show("未传入有效的访问地址");
            finish();
            return;
        }

        // A URL such as "page?skin_mode=dark" turns dark mode on; the constant comes first so a
        // missing parameter gives false instead of a null dereference.
        if ("dark".equals(UrlUtil.getUrlParameter(mUrl, "skin_mode"))) {
            mSkinDark = true;
        }

        String colorString = UrlUtil.getUrlParameter(mUrl, "skin_color");
        if (!TextUtils.isEmpty(colorString)) {
            mSkinColor = colorString;
        }

        // Runs after both skin fields are taken from the URL and before the layout is built.
        checkSkin();

        // Passes this class's own layout id rather than the layoutId argument.
        super.initView(getLayoutResId());

        mToolbar = findViewById(R.id.wt_toolbar);

        // An empty base title leaves the text alone; the page title may replace it later when
        // mAutoChangeTitle is set.
        if (!TextUtils.isEmpty(mTitle))
            mTitleTextView.setText(mTitle);

        initTitleBar();

        setWebViewSetting();

        mAgentWeb.loadUrl(mUrl);
    }

    private void initTitleBar() {
        if (mToolbar != null) {
            ImmersionBar.setTitleBar(this, mToolbar);
            // The URL colour string is passed with the colour resource picked by mSkinDark, dark
            // top colour or white.
            int color = ColorUtil.hexToColor(mSkinColor,
                    getColor(mSkinDark ? R.color.colorMyHomeTop : R.color.colorWhite));
            mToolbar.setBackgroundColor(color);
        }

        mMoreImageView.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mIvFinish.setVisibility(View.GONE);
        // INVISIBLE keeps the feedback icon's space in the layout, while the GONE views give up
        // theirs.
        mIvFeedback.setVisibility(View.INVISIBLE);
        mVSpace.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_normalwebbrowser;
    }


    @OnClick(R.id.wt_iv_back)
    public void backClick() {
        // A click inside CheckFastClickUtil's window is logged and ignored.
        if (CheckFastClickUtil.isFastClick()) {

            Logger.w("重复点击!!!");
            return;
        }

        doBack();
    }


    private void doBack() {
        // Walks back through the WebView history first; the activity finishes only when there is
        // nothing left to go back to.
        if (mAgentWeb.canGoBack()) {
            mAgentWeb.goBack();
        } else
            doFinish();
    }


    private void doFinish() {
        finish();
    }




    // 按键监听，返回键按后退处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the system does not also finish the activity; going
        // through backClick applies the same fast-click filter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setWebViewSetting() {

        WebSettings webSettings = mAgentWeb.getSettings();

        // 优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        // 禁用过度滚动效果
        mAgentWeb.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 获取焦点
        mAgentWeb.requestFocusFromTouch();

        // mWebviewclient is set by a field initializer, so it already exists when initView runs.
        mAgentWeb.setWebViewClient(mWebviewclient);
        mWebChromeClient = new InsideWebChromeClient();
        mAgentWeb.setWebChromeClient(mWebChromeClient);
    }

    WebViewClient mWebviewclient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL leaves the load to the WebView.
            if (url == null) {
                return false;
            }

            try {
                // 非http链接（如打电话）交给系统处理
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no app handles the scheme, startActivity throws; the catch returns false
                    // and the WebView tries the URL itself.
                    startActivity(intent);
                    return true;
                } else {
                    // http链接在当前WebView中加载
                    view.loadUrl(url);
                    // Returns true after loading by hand, so the WebView does not load the same
                    // URL a second time.
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书无效时拒绝加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When the page has no title, the title passed to the activity is shown again. For
            // example, a page without a title element shows the launch title.
            if (mAutoChangeTitle)
                mTitleTextView.setText(TextUtils.isEmpty(view.getTitle()) ? mTitle : view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
    };

    /**
     * 内部WebChromClient
     */
    private class InsideWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Only 100 hides the bar; any lower value shows it again, so each new navigation
            // brings it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {

                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);

                mProgressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Tests view.getTitle() rather than the title argument and, unlike onPageFinished,
            // never falls back to mTitle.
            if (!StringUtil.isEmpty(view.getTitle()) && mAutoChangeTitle)
                mTitleTextView.setText(view.getTitle());

            super.onReceivedTitle(view, title);
        }
    }

    /**
     * The shorter overloads default showType to 0 and autoChangeTitle to true.
     */
    public static Intent newInstance(Context context, String url, String title) {
        return newInstance(context, url, title, 0, true);
    }

    public static Intent newInstance(Context context, String url, String title, boolean autoChangeTitle) {
        return newInstance(context, url, title, 0, autoChangeTitle);
    }

    public static Intent newInstance(Context context, String url, String title, int showType) {
        return newInstance(context, url, title, showType, true);
    }

    public static Intent newInstance(Context context, String url, String title, int showType, boolean autoChangeTitle) {

        Intent intent = new Intent(context, NormalWebBrowserActivity.class);

        // An empty URL is left out, and initView then shows the toast and finishes.
        if (!TextUtils.isEmpty(url))
            intent.putExtra(CSTR_EXTRA_URL_STR, url);

        if (!TextUtils.isEmpty(title))
            intent.putExtra("title", title);

        intent.putExtra(CSTR_EXTRA_AUTOCHANGETITLE_BOOL, autoChangeTitle);
        intent.putExtra(CSTR_EXTRA_SHOWTYPE_INT, showType);

        return intent;
    }
}
