/*
 * Shows one news article in an embedded AgentWeb page and lets the reader like it, collect it,
 * comment on it and share it. initView stops early when isToLogin returns true or when the
 * NewsInfoVO extra written by newInstance is missing. Otherwise it builds the web view from
 * getUrl, then loads the user-to-news relation through NewsUserOperTask.userNewsLog for logged-in
 * users or through getNewsBaseInfo for everyone else. Every network answer and click handler
 * stores its result in mNewsUserInfo and repaints the bottom bar through updateNewsInfoBtnState. A
 * middleware web client turns report-share links into native shares and remembers the last
 * finished page URL for them.
 */
package cn.calsato.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.UserNewsInfoAppMarketApi;
import cn.calsato.task.NewsUserOperTask;
import cn.calsato.ui.fragment.PublcCommentDialogFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.FilterUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.NewsUserInfoVO;
import cn.calsato.widget.CommonWebChromeClient;
import cn.calsato.widget.WebUIController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.JavaLangUtil;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

public class NewsBrowserActivity extends BaseActivity {
    private static final String TAG = NewsBrowserActivity.class.getSimpleName();


    /**
     * Intent key under which newInstance stores the serialized NewsInfoVO and initView reads it
     * back.
     */
    public static final String CSTR_EXTRA_DATA_NEWSINFOVO = "data";


    /**
     * 资讯分享的事务标识
     */
    protected static final String CSTR_SHARE_TRANSACTION_NEWS = "deyicesharenews";

    /**
     * Created only in initWebView, so it stays null when initView exits early; the lifecycle, key
     * and back handlers check for null before using it.
     */
    protected AgentWeb mAgentWeb;
    @BindView(R.id.wt_iv_finish)
    protected ImageView mFinishImageView;
    @BindView(R.id.wt_iv_more)
    protected ImageView mMoreImageView;
    @BindView(R.id.anb_iv_like)
    protected ImageView mIvLike;
    @BindView(R.id.anb_iv_fav)
    protected ImageView mIvFav;
    @BindView(R.id.anb_ll_wv)
    protected LinearLayout mLlWv;
    @BindView(R.id.wt_tv_title)
    protected TextView mTitleTextView;
    @BindView(R.id.wt_v_line)
    protected View mLineView;
    @BindView(R.id.wt_iv_feedback)
    protected ImageView mIvFeedback;
    @BindView(R.id.anb_tv_comment_num)
    protected TextView mTvCommentNum;
    protected Toolbar mToolbar;
    /**
     * Required by nearly every handler: initView leaves through hintAndExit when the extra is
     * missing, and later code calls its getters without null checks.
     */
    private NewsInfoVO mNewsInfoVO;
    //用户与资讯关系VO
    private NewsUserInfoVO mNewsUserInfo;
    /**
     * Cache filled by getUrl the first time it runs, so later calls return the same address
     * without rebuilding it.
     */
    private String mUrl;
    /**
     * Updated by the middleware client each time a page finishes loading; filterReportShare shares
     * this URL when the report-share link carries no u parameter.
     */
    private String mLastUrl;

    /**
     * Only logs the requested permissions and returns false, so it never blocks the web page's
     * permission request itself.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Logger.i(TAG + " PermissionInterceptor url:" + url + " permission:" + Arrays.toString(permissions) + " action:" + action);
            return false;
        }
    };

    @Override
    protected void initView(int layoutRes) {
        super.initView(layoutRes);
        // Checked before any view work, so nothing is loaded or logged when the activity finishes
        // here.
        if (isToLogin()) {
            finish();
            return;
        }
        //处理状态栏
        ImmersionBar.setTitleBar(this, mToolbar = findViewById(R.id.wt_toolbar));

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTextView.setText(mTitle);
        }

        // Reads the object that newInstance put under CSTR_EXTRA_DATA_NEWSINFOVO.
        mNewsInfoVO = (NewsInfoVO) getIntent().getSerializableExtra(CSTR_EXTRA_DATA_NEWSINFOVO);
        if (mNewsInfoVO == null) {
            hintAndExit("请提供有效的资讯信息！");
            return;
        }

        setLawClickPageProp(mNewsInfoVO.getNewsTitle());

        // The more button, divider and feedback button are removed from the layout, while the
        // finish button is INVISIBLE and so keeps its space in the toolbar.
        mMoreImageView.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);

        mFinishImageView.setVisibility(View.INVISIBLE);

        mIvFeedback.setVisibility(View.GONE);

        // The web view must exist before the relation request starts, because the back and
        // lifecycle handlers depend on mAgentWeb.
        initWebView(mLlWv);

        // Paints the neutral bar first, because mNewsUserInfo is still null here: no comment
        // count, and unfilled like and collect icons.
        updateNewsInfoBtnState();

        //已登录用户记录浏览，否则只获取资讯信息
        if (ApplicationSet.getInstance().isUserLogin()) {
            userNewsLog(5, false, false);
        } else {
            getNewsBaseInfo();
        }
    }

    /**
     * Sends operFlag for this news id through NewsUserOperTask. On success with a non-null
     * relation it replaces mNewsUserInfo and repaints. On any other outcome the old mNewsUserInfo
     * is kept, and a toast of message appears when showFinishFailMsg is true or message is
     * non-empty.
     */
    private void userNewsLog(int operFlag, boolean showProgress, boolean showFinishFailMsg) {
        if (showProgress) {
            showProgressDialog();
        }

        NewsUserOperTask.userNewsLog(this, operFlag, mNewsInfoVO.getId(), null, (result, newsUserInfo, message) -> {
            if (showProgress) {
                hideProgressDialog();
            }
            if (result && newsUserInfo != null) {
                this.mNewsUserInfo = newsUserInfo;
                updateNewsInfoBtnState();
                return;
            }

            if (showFinishFailMsg || !TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Fetches the relation without logging an operation. An empty result or a failure sets
     * mNewsUserInfo to null, which resets the bar to its neutral state; a failure also shows the
     * exception message.
     */
    private void getNewsBaseInfo() {
        UserNewsInfoAppMarketApi api = new UserNewsInfoAppMarketApi()
                .setId(mNewsInfoVO.getId());

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<NewsUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewsUserInfoVO> result) {
                        if (HttpData.isEmptyResult(result)) {
                            mNewsUserInfo = null;
                            updateNewsInfoBtnState();
                            return;
                        }

                        mNewsUserInfo = result.getResult();
                        updateNewsInfoBtnState();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("获取信息失败：" + e.getMessage());
                        mNewsUserInfo = null;
                        updateNewsInfoBtnState();
                    }
                });
    }

    /**
     * A null relation is shown as zero comments, not liked and not collected; otherwise the three
     * widgets follow the relation's count and flags.
     */
    private void updateNewsInfoBtnState() {
        if (mNewsUserInfo == null) {
            updateNewsCommentNumState(0);
            updateNewsFavState(false);
            updateNewsLikeState(false);
            return;
        }

        updateNewsCommentNumState(mNewsUserInfo.getCommentCount());
        updateNewsLikeState(mNewsUserInfo.isLikeFlag());
        updateNewsFavState(mNewsUserInfo.isCollectFlag());
    }

    private void updateNewsFavState(boolean isFav) {
        mIvFav.setImageResource(isFav ? R.drawable.icon_newsdetail_fav_red : R.drawable.icon_newsdetail_fav);
    }

    private void updateNewsLikeState(boolean isLike) {
        mIvLike.setImageResource(isLike ? R.drawable.icon_newsdetail_like_red : R.drawable.icon_newsdetail_like);
    }

    /**
     * Hides the badge for zero or negative counts and caps the text at 99+. For example, 7 shows
     * "7", 99 shows "99", and 150 shows "99+".
     */
    private void updateNewsCommentNumState(int commentNum) {
        if (commentNum <= 0) {
            mTvCommentNum.setVisibility(View.GONE);
            return;
        }

        mTvCommentNum.setText(commentNum > 99 ? "99+" : String.valueOf(commentNum));
        mTvCommentNum.setVisibility(View.VISIBLE);
    }



    /**
     * Logs flag 4 only when the share screen returns RESULT_OK with data, shareresult is true, and
     * sharetransaction equals CSTR_SHARE_TRANSACTION_NEWS. Both showShareClick and
     * filterReportShare pass that constant, so shares from either path are logged.
     */
    @Override
    protected ActivityResultCallback<ActivityResult> getShareResultCallback() {
        return new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }

                Intent intent = result.getData();
                boolean targetResult = intent.getBooleanExtra("shareresult", false);
                String targetTransaction = intent.getStringExtra("sharetransaction");
                if (targetResult && CSTR_SHARE_TRANSACTION_NEWS.equals(targetTransaction)) {
                    userNewsLog(4, false, false);
                }
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newsbrowser;
    }

    /**
     * Forwards the activity lifecycle to the web view so the page pauses and resumes with the
     * screen; the null check covers an initView that exited early.
     */
    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The back key is always consumed here, even when mAgentWeb is null. Other keys go to AgentWeb
     * once it exists, or to the default handling before that.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.doBack();
            return true;
        } else if (mAgentWeb != null) {
            return mAgentWeb.handleKeyEvent(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * mAgentWeb.back() returns false when the web history has no earlier page, and only then does
     * the activity close; with no mAgentWeb the key does nothing.
     */
    private void doBack() {
        if (mAgentWeb != null) {
            //网页无法后退时关闭页面
            if (!mAgentWeb.back()) {
                this.doFinish();
            }
        }
    }

    private void doFinish() {
        this.finish();
    }

    /**
     * Like every click handler below, it drops taps that CheckFastClickUtil reports as too quick
     * and logs a warning.
     */
    @OnClick(2131232267)
    public void backClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        doBack();
    }

    @OnClick({R.id.wt_iv_finish})
    public void finishClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        doFinish();
    }

    @OnClick(2131231090)
    public void publicCommentClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        showPublicComment();
    }

    /**
     * On a RESULT_OK from the comment dialog, it re-fetches the relation when none is known;
     * otherwise it adds one to the local count without a request. For example, a count of 99
     * becomes 100 and the badge shows 99+. In both cases the dialog is hidden and a success toast
     * appears.
     */
    private void showPublicComment() {
        if (isToLogin()) {
            return;
        }
        PublcCommentDialogFragment dialogFragment = PublcCommentDialogFragment.newInstance(mNewsInfoVO);
        dialogFragment.setResultListener((requestCode, resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            if (mNewsUserInfo == null) {
                getNewsBaseInfo();
                dialogFragment.hideDialog();
                ToastUtils.show("评论发表成功");
                return;
            }

            mNewsUserInfo.setCommentCount(mNewsUserInfo.getCommentCount() + 1);
            updateNewsInfoBtnState();
            dialogFragment.hideDialog();
            ToastUtils.show("评论发表成功");
        });

        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * With no relation or a count of exactly 0, it opens the comment dialog directly; otherwise it
     * opens the comment list screen with the current news and relation.
     */
    @OnClick(2131231087)
    public void showCommentClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        if (mNewsUserInfo == null || mNewsUserInfo.getCommentCount() == 0) {
            showPublicComment();
            return;
        }

        startActivity(NewsShowCommentActivity.newInstance(this, mNewsInfoVO, mNewsUserInfo));
    }

    /**
     * The share link is the configured share URL with the news id appended. An empty image is
     * passed as null, and the transaction tag lets getShareResultCallback recognise this share.
     */
    @OnClick(2131231092)
    public void showShareClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        //分享
        String url = UrlUtil.getUrl(this, R.string.url_apparket_newsshare) + mNewsInfoVO.getId();
        shareInfo(mNewsInfoVO.getNewsTitle(), url, null
                , TextUtils.isEmpty(mNewsInfoVO.getNewsImg()) ? null : mNewsInfoVO.getNewsImg()
                , CSTR_SHARE_TRANSACTION_NEWS);
    }

    @OnClick(R.id.anb_ll_like)
    public void likeNewsClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        if (isToLogin()) {
            return;
        }

        // Toggles the like: flag 3 when the relation says liked, otherwise flag 2. A null relation
        // counts as not liked. This call shows progress and always toasts on failure.
        boolean isCacel = mNewsUserInfo != null && mNewsUserInfo.isLikeFlag();
        userNewsLog(isCacel ? 3 : 2, true, true);
    }

    @OnClick(R.id.anb_ll_fav)
    public void favNewsClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        if (isToLogin()) {
            return;
        }

        // Same toggle for collecting: flag 1 when already collected, otherwise flag 0.
        boolean isCacel = mNewsUserInfo != null && mNewsUserInfo.isCollectFlag();
        userNewsLog(isCacel ? 1 : 0, true, true);
    }


    /**
     * Builds the AgentWeb inside viewGroup using the custom settings, the middleware client and
     * the permission interceptor, and starts loading getUrl at once. The page opens before the
     * user agent below is changed.
     */
    private void initWebView(ViewGroup viewGroup) {
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(viewGroup, -1, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator(-1, 3)// 使用默认进度条
                .setAgentWebWebSettings(getSettings())//设置 IAgentWebSettings
                .setWebViewClient(new WebViewClient())//WebViewClient ， 与 WebView 使用一致
                .setWebChromeClient(new CommonWebChromeClient())//WebChromeClient
                .setPermissionInterceptor(mPermissionInterceptor)//权限拦截
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setAgentWebUIController(new WebUIController(this))//自定义UI
                .setMainFrameErrorView(R.layout.common_loadinglayout_error_large, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .useMiddlewareWebClient(getMiddlewareWebClient())//设置WebViewClient中间件
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .go(getUrl()); //WebView载入该url地址的页面并显示

        // Replaces the whole user agent with "Android_" followed by the device id from
        // ApplicationSet.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString("Android_" + ApplicationSet.getInstance().getDevId());

        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        //开启WebSettings 之 UseWideViewPort功能
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);

        // Gives the web view touch focus so the page can receive key and input events right away.
        mAgentWeb.getWebCreator().getWebView().requestFocusFromTouch();
    }

    /**
     * Builds the detail URL from the configured address plus the news id, and falls back to
     * url_app_intro only when that result is empty. For example, news id 42 gives the detail URL
     * ending in 42, and later calls return the cached mUrl.
     */
    private String getUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            return mUrl;
        }

        if (mNewsInfoVO != null) {
            mUrl = UrlUtil.getUrl(this, R.string.url_apparket_newsdetail) + mNewsInfoVO.getId();
        }

        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getString(R.string.url_app_intro);
        }

        return mUrl;
    }

    /**
     * Supplies web settings whose only change is the downloader; the inner mAgentWeb field is set
     * by bindAgentWebSupport and shadows the activity's field.
     */
    protected IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            /**
             * 使用自定义下载器，下载前弹窗确认
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView,//
                        new DefaultDownloadImpl(NewsBrowserActivity.this, webView, mAgentWeb.getPermissionInterceptor()) {
                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // Each download retries up to 5 times, and a blocked task may wait
                                // up to 100 * 1000 = 100000 ms, that is 100 seconds.
                                ResourceRequest resourceRequest = DownloadImpl //
                                        .getInstance(NewsBrowserActivity.this)//
                                        .with(NewsBrowserActivity.this) //
                                        .url(url) //
                                        .quickProgress()//
                                        .addHeader("", "")//请求添加Extra Header
                                        .setEnableIndicator(true)//
                                        .autoOpenIgnoreMD5()//
                                        .setRetry(5)//设置重试的次数
                                        .setBlockMaxTime(100 * 1000) // milliseconds  设置阻塞任务的最大时长，单位毫秒
                                        ;
                                return resourceRequest;
                            }

                            @Override
                            protected void taskEnqueue(ResourceRequest resourceRequest) {
                                // Delays the enqueue until the user confirms in a dialog; the
                                // cancel button returns null and starts nothing, so the file is
                                // not downloaded.
                                MaterialDialog materialDialog = new MaterialDialog(NewsBrowserActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());

                                materialDialog.title(null, "下载文件");
                                materialDialog.message(null, "确认要下载此文件吗?", null);
                                materialDialog.positiveButton(null, "确认", materialDialog1 -> {
                                    resourceRequest.enqueue(new DownloadListenerAdapter() {
                                        @Override
                                        public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                            ToastUtils.show("文件开始下载");

                                            super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                        }

                                        /**
                                         * 进度
                                         *
                                         * @param url    下载链接
                                         * @param loaded 已下载大小
                                         * @param length 总大小
                                         * @param usedTime 耗时
                                         */
                                        @DownloadingListener.MainThread
                                        @Override
                                        public void onProgress(String url, long loaded, long length, long usedTime) {
                                            super.onProgress(url, loaded, length, usedTime);
                                        }

                                        @Override
                                        public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                            return super.onResult(throwable, path, url, extra);
                                        }
                                    });
                                    return null;
                                });
                                materialDialog.negativeButton(null, "取消", materialDialog12 -> null);
                                materialDialog.show();
                            }
                        });
            }
        };
    }

    /**
     * Adds two behaviours on top of the normal web client: it records each finished URL in
     * mLastUrl and intercepts selected navigations.
     */
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return new MiddlewareWebClientBase() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLastUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Report-share links are checked first, then FilterUtil. A true from either one
                // stops the web view from loading the URL, and anything else falls through to the
                // default handling.
                String url = request.getUrl().toString();
                if (filterReportShare(url)) {
                    return true;
                }

                if (FilterUtil.filter(NewsBrowserActivity.this, url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(webView, request);
            }
        };
    }

    /**
     * Returns true for any URL that contains the report-share marker, even when the tap is too
     * fast or decoding fails, so the web view never navigates to it. sharetype falls back to 0.
     * The title falls back from t to the news title to the app name, and the link falls back from
     * u to mLastUrl.
     */
    private boolean filterReportShare(String url) {
        if (!url.contains(getString(R.string.url_calsato_filter_reportshare))) {
            return false;
        }

        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return true;
        }

        LawClickUtil.addEvent("click", "reportshare", mAgentWeb.getWebCreator().getWebView().getUrl());

        int shareType = JavaLangUtil.StrToInteger(UrlUtil.getUrlParameter(url, "sharetype"), 0);

        try {
            String shareTitle = UrlUtil.getUrlParameterDecoder(url, "t");
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = TextUtils.isEmpty(mNewsInfoVO.getNewsTitle()) ? getString(R.string.app_name) : mNewsInfoVO.getNewsTitle();
            }
            String shareStTitle = UrlUtil.getUrlParameterDecoder(url, "st");
            String shareNewsUrl = UrlUtil.getUrlParameterDecoder(url, "u");
            shareInfo(shareTitle, TextUtils.isEmpty(shareNewsUrl) ? mLastUrl : shareNewsUrl, shareStTitle, getString(R.string.url_app_icon), CSTR_SHARE_TRANSACTION_NEWS, shareType);
        } catch (Exception e) {
            Logger.e("URLDecoder.decode UnsupportedEncoding:" + e.getMessage());
        }

        return true;
    }

    /**
     * Adds the title extra only when it is non-empty; the NewsInfoVO is always stored under
     * CSTR_EXTRA_DATA_NEWSINFOVO.
     */
    public static Intent newInstance(Context context, String title, NewsInfoVO newsInfoVO) {
        Intent intent = new Intent(context, NewsBrowserActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra(CSTR_EXTRA_DATA_NEWSINFOVO, newsInfoVO);
        return intent;
    }

    /**
     * When an event with the "userinfochange" tag arrives, it reloads the relation through
     * getNewsBaseInfo, which logs no operation.
     */
    @Subscribe(tags = {@Tag("userinfochange")})
    public void userInfoChange(Object event) {
        getNewsBaseInfo();
    }
}
