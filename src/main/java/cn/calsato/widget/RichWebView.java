/*
 * WebView for HTML fragments: setShow wraps the fragment in a fixed page that caps media width,
 * and after each load the client injects scripts chosen by two flags. setLoadImgError enables
 * hiding broken images. setImageClickListener enables routing image taps to a Java bridge that
 * opens the image in a browser activity. addVideoPlayListener installs a chrome client that lays
 * full-screen video over the activity's decor view.
 */
package cn.calsato.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.calsato.ui.NormalWebBrowserActivity;

/**
 * 显示富文本（资讯正文等HTML片段）的WebView：图片自适应宽度，可点击查看大图，
 * 加载失败的图片隐藏，视频可全屏播放
 */
public class RichWebView extends WebView {
    private static final String CSTR_JS_NAME = "imagelistener";

    /**
     * Viewport fixed to device width without user zoom, and images and videos capped at 100% width
     * so wide media never forces horizontal scrolling.
     */
    private static final String CSTR_HTML_HEAD = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
            + "<style>body{margin:0;padding:0;word-wrap:break-word;}"
            + "img,video{max-width:100%;height:auto;}</style>"
            + "</head><body>";
    private static final String CSTR_HTML_FOOT = "</body></html>";

    /**
     * Hides images that fail later through onerror, and images already finished with naturalWidth
     * 0, which failed before the handler could be attached.
     */
    private static final String CSTR_JS_IMG_ERROR = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){"
            + "imgs[i].onerror=function(){this.style.display='none';};"
            + "if(imgs[i].complete&&imgs[i].naturalWidth==0){imgs[i].style.display='none';}"
            + "}})()";

    /**
     * The object name in this script is CSTR_JS_NAME, the same name registered with
     * addJavascriptInterface, so the two must stay in step.
     */
    private static final String CSTR_JS_IMG_CLICK = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){"
            + "imgs[i].onclick=function(){window." + CSTR_JS_NAME + ".openImage(this.src);};"
            + "}})()";

    private boolean mLoadImgError;
    private boolean mImageClick;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public RichWebView(Context context) {
        super(context);
        init();
    }

    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Scripts run only after the page finishes, so the img elements already exist.
                if (mLoadImgError) {
                    view.loadUrl(CSTR_JS_IMG_ERROR);
                }
                if (mImageClick) {
                    view.loadUrl(CSTR_JS_IMG_CLICK);
                }
            }
        });
    }

    /**
     * 显示HTML内容
     */
    public void setShow(String html) {
        // Null html gives an empty body; with a null base URL, relative paths in the fragment do
        // not resolve to any site.
        loadDataWithBaseURL(null, CSTR_HTML_HEAD + (html == null ? "" : html) + CSTR_HTML_FOOT,
                "text/html", "utf-8", null);
    }

    /**
     * 加载失败的图片不显示
     */
    public void setLoadImgError() {
        mLoadImgError = true;
    }

    /**
     * 点击图片打开大图
     */
    @SuppressLint("AddJavascriptInterface")
    public void setImageClickListener() {
        mImageClick = true;
        // The bound object reaches page scripts only after the next load, so this call belongs
        // before setShow.
        addJavascriptInterface(new ImageClickInterface(), CSTR_JS_NAME);
    }

    /**
     * 视频全屏播放
     */
    public void addVideoPlayListener() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second request while a view is already shown, or a context that is not an
                // Activity, is declined at once through the callback.
                if (mCustomView != null || !(getContext() instanceof Activity)) {
                    callback.onCustomViewHidden();
                    return;
                }
                ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
                // The video view covers the whole window by being added to the decor view at full
                // size.
                decor.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mCustomView = view;
                mCustomViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // Nothing to hide if no custom view is showing, which also makes a repeated hide
                // harmless.
                if (mCustomView == null) {
                    return;
                }
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
                mCustomView = null;
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        });
    }

    private class ImageClickInterface {
        @JavascriptInterface
        public void openImage(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Bridge methods run on a WebView background thread, so the activity start is posted
            // to the UI thread.
            post(() -> getContext().startActivity(
                    NormalWebBrowserActivity.newInstance(getContext(), url, "查看图片", false)));
        }
    }
}
