/*
 * Shows a web page in an AgentWeb WebView and turns certain links the page opens into native
 * actions. initView reads the URL and options from the launching Intent, picks a show type,
 * applies any skin given in the URL, and may require login or rewrite the URL before the web view
 * loads it. The middleware client checks each navigation against a series of substring filters for
 * buying a membership, sharing, login, payment and going home, and runs the first that matches
 * instead of loading the link. Pages call back through the "android" JavaScript object, and
 * payment results come back to the page as JS callbacks from MyHandler or the "wxpay" RxBus event.
 * mLastUrl, mPageUrl, mIsCalsatoLogin and mBackReport carry state between page callbacks, RxBus
 * events and activity results.
 */
package cn.calsato.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.config.Constants;
import cn.calsato.util.ActivityPopupUtil;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.FilterUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.util.WeChatUtil;
import cn.calsato.vo.ActivityInfoVO;
import cn.calsato.vo.DataDictionaryVO;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.PayInfoVO;
import cn.calsato.vo.PayResult;
import cn.calsato.vo.ReportDownFileInfoVO;
import cn.calsato.widget.CommonWebChromeClient;
import cn.calsato.widget.WebUIController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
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
import com.dorroza.lawlib.util.ColorUtil;
import com.dorroza.lawlib.util.FileIOUtil;
import com.dorroza.lawlib.util.FileUtil;
import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.util.TimeUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LawWebBrowserActivity extends BaseActivity {
    /**
     * Values for mShowType: an explicit ACTIVITY or DEFAULT comes from the Intent, and initView
     * can upgrade DEFAULT to CALSATO or APP by matching the start URL.
     */
    public static final int CINT_SHOWTYPE_DEFAULT = 0;
    public static final int CINT_SHOWTYPE_CALSATO = 2;
    public static final int CINT_SHOWTYPE_APP = 3;
    public static final int CINT_SHOWTYPE_ACTIVITY = 4;

    /**
     * Intent extra keys written by newInstance and read back in initView.
     */
    public static final String CSTR_EXTRA_URL_STR = "url";
    public static final String CSTR_EXTRA_SHOWTYPE_INT = "showtype";
    public static final String CSTR_EXTRA_AUTOCHANGETITLE_BOOL = "autochangetitle";


    private static final String TAG = LawWebBrowserActivity.class.getSimpleName();
    /**
     * Message.what that tags the payment result the worker thread in filterAliPay sends to
     * MyHandler.
     */
    private static final int CINT_ALIPAY_FLAG = 9;
    /**
     * Transaction tags passed to shareInfo; getShareResultCallback reacts only to the ACTIVITY
     * tag.
     */
    protected static final String CSTR_SHARE_TRANSACTION_DEFAULT = "deyicecommonshare";
    protected static final String CSTR_SHARE_TRANSACTION_ACTIVITY = "deyiceshareactivity";
    protected static final String CSTR_SHARE_TRANSACTION_DEYICEREPORT = "deyicesharereport";
    protected AgentWeb mAgentWeb;
    /**
     * Created on the looper of the thread that runs initView, so payment results sent from the pay
     * thread are handled back on that thread.
     */
    private Handler mHandler;

    @BindView(R.id.lwb_ll)
    protected LinearLayout mLlContent;
    @BindView(R.id.wt_iv_more)
    protected ImageView mMoreImageView;
    @BindView(R.id.wt_iv_finish)
    protected ImageView mIvFinish;
    @BindView(R.id.wt_v_line)
    protected View mLineView;
    @BindView(R.id.wt_tv_title)
    protected TextView mTitleTextView;
    @BindView(R.id.wt_iv_feedback)
    protected ImageView mIvFeedback;
    @BindView(R.id.wt_v_space)
    protected View mVSpace;

    protected Toolbar mToolbar;

    private String mFeedbackUrl;
    private String mUrl;
    /**
     * Set by doBack when leaving a filter-detail page; the next onPageStarted reads it once and
     * always clears it.
     */
    private boolean mBackReport;
    /**
     * URL of the last finished page, skipping login-filter pages; it is reloaded after a member
     * purchase or file-access grant, used as the fallback share URL and reloaded after login.
     */
    String mLastUrl;
    /**
     * volatile because onPageStarted writes it on the UI thread while downloadReportPdf reads it
     * on the JavaScript bridge thread.
     */
    private volatile String mPageUrl;
    /**
     * Each entry's enCode is matched as a substring of the current URL; a match makes back or
     * close ask for confirmation first.
     */
    private ArrayList<DataDictionaryVO> mFiterBackHintDics;
    private int mShowType;
    private PopupMenu mPopupMenu;
    /**
     * True only between the page opening the login-filter URL and processLastReportUrl reloading
     * mLastUrl after login.
     */
    private boolean mIsCalsatoLogin;
    /**
     * Download history for the current user, loaded on first use by getReportDownFiles.
     */
    private List<ReportDownFileInfoVO> mReportDownFiles;
    /**
     * Defaults to true when the Intent extra is absent; when false, page titles never replace the
     * toolbar title.
     */
    private boolean mAutoChangeTitle;

    @Override
    protected int getLayoutResId() {
        // mSkinDark is settled in initView before this is called, so the skin from the URL picks
        // the layout.
        return this.mSkinDark ? R.layout.activity_lawwebbrowser_dark : R.layout.activity_lawwebbrowser;
    }


    @Override
    protected void initView(int layoutResId) {
        // The steps below must run in order: skin parameters first, then the layout, then the show
        // type, the login gate, the URL rewrite and finally the web view.
        mUrl = getIntent().getStringExtra(CSTR_EXTRA_URL_STR);
        mFeedbackUrl = UrlUtil.getUrl(mContext, R.string.url_calsato_feedback);
        mAutoChangeTitle = getIntent().getBooleanExtra(CSTR_EXTRA_AUTOCHANGETITLE_BOOL, true);

        // Returning here skips super.initView, so no layout, handler or AgentWeb is created;
        // mAgentWeb stays null, which onResume, onPause, onDestroy and onKeyDown check for.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.show("未传入有效的访问地址");
            return;
        }

        // Query parameters override the skin, e.g. a URL ending in
        // "?skin_mode=dark&skin_color=..." makes getLayoutResId return the dark layout and tints
        // the toolbar.
        if ("dark".equals(UrlUtil.getUrlParameter(mUrl, "skin_mode"))) {
            this.mSkinDark = true;
        }

        String urlColor = UrlUtil.getUrlParameter(this.mUrl, "skin_color");
        if (!TextUtils.isEmpty(urlColor)) {
            this.mSkinColor = urlColor;
        }

        this.checkSkin();
        //必须要放置在把皮肤信息初始化完成后才能初始化视图
        int layoutResId1 = this.getLayoutResId();
        super.initView(layoutResId1);

        mToolbar = findViewById(R.id.wt_toolbar);
        // Must exist before any payment can start, because filterAliPay's worker thread posts to
        // it.
        mHandler = new MyHandler(Looper.myLooper(), this);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTextView.setText(mTitle);
        }
        this.setLawClickPageProp(this.mTitle);

        this.mShowType = getIntent().getIntExtra(CSTR_EXTRA_SHOWTYPE_INT, CINT_SHOWTYPE_DEFAULT);
        // A true result from FilterUtil.filter means the URL is not shown here, so the screen
        // closes at once.
        if (FilterUtil.filter(this, mUrl)) {
            this.finish();
            return;
        }

        // The two activity detail URLs force ACTIVITY even when the Intent gave another type.
        if (mUrl.equals(this.getString(R.string.url_activity_ft_detail_shareextend))
            || mUrl.equals(this.getString(R.string.url_activity_ft_detail_noextend))) {
            this.mShowType = CINT_SHOWTYPE_ACTIVITY;
        }

        // DEFAULT is tested against the CALSATO start URL first and only then against the APP
        // start URL, so a URL that matches both becomes CALSATO.
        if (this.mShowType == CINT_SHOWTYPE_DEFAULT) {
            this.mShowType = (UrlUtil.isCalsatoStartUrl(this, mUrl)) ? CINT_SHOWTYPE_CALSATO : this.mShowType;
        }

        if (this.mShowType == CINT_SHOWTYPE_DEFAULT) {
            this.mShowType = (UrlUtil.isAppMarketH5StartUrl(this, this.mUrl)) ? CINT_SHOWTYPE_APP : this.mShowType;
        }

        // The login gate covers CALSATO, APP and must-login URLs unless the URL is listed as
        // needing no login; when isToLogin returns true, this screen closes.
        if ((this.isShowCalsato() || this.isShowApp() || UrlUtil.isMustLoginUrl(this.mUrl))
            && !UrlUtil.isNoNeedLoginUrl(this.mUrl) && this.isToLogin()) {
            finish();
            return;
        }

        // The URL is rewritten once here, so getUrl, sharing and the first load all use the
        // rewritten form.
        if (this.isShowCalsato()) {
            mUrl = ApplicationSet.getInstance().createCalsatoUrl(mUrl);
        } else if (this.isShowApp()) {
            mUrl = ApplicationSet.getInstance().createAppH5Url(this.mUrl, null, null);
        }

        this.initTitleBar();
        this.initFilterBackHintDic();
        this.initWebView();

        // The user guide is shown on top of every page except the guide URL itself.
        if (!this.getString(R.string.url_user_guide).equals(mUrl)) {
            this.showUserGuide();
        }
    }

    /**
     * 过滤返回提示命令
     */
    private void initFilterBackHintDic() {
        // One hard-coded rule: any URL containing "answer.html?paperId=", e.g.
        // ".../answer.html?paperId=12", asks for confirmation before leaving.
        this.mFiterBackHintDics = new ArrayList<>();
        DataDictionaryVO itemVO = new DataDictionaryVO();
        itemVO.setId("法考通");
        itemVO.setEnCode("answer.html?paperId=");
        itemVO.setDescription("您正在答题中，是否现在退出?");
        mFiterBackHintDics.add(itemVO);
    }

    /**
     * 初始化 AgentWeb
     */
    private void initWebView() {
        // Fills mLlContent with MATCH_PARENT (-1) params; getSettings supplies download handling,
        // getMiddlewareWebClient the URL filters and mPermissionInterceptor the permission hook,
        // and go(getUrl()) starts loading.
        this.mAgentWeb = AgentWeb.with(this).setAgentWebParent(mLlContent, -1,
                new LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 3).setAgentWebWebSettings(this.getSettings())
            .setWebChromeClient(new CommonWebChromeClient())
            .setPermissionInterceptor(this.mPermissionInterceptor)
            .setAgentWebUIController(new WebUIController(this))
            .setMainFrameErrorView(R.layout.common_loadinglayout_error_large, -1)
            .useMiddlewareWebClient(this.getMiddlewareWebClient())
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl().createAgentWeb()
            .ready().go(this.getUrl());

        // Replaces the whole user-agent string rather than appending to it, so pages see only
        // "Android_" followed by the device id.
        this.mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString("Android_" + ApplicationSet.getInstance().getDevId());
        this.mAgentWeb.getWebCreator().getWebView()
            .setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        this.mAgentWeb.getWebCreator().getWebView().requestFocusFromTouch();
        // Page scripts reach AndroidInterface as window.android, e.g.
        // window.android.titlechange("...").
        this.mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(this.mAgentWeb, mContext));

        // Remote WebView debugging is turned on only in the two LAN build variants.
        if (Constants.isLanVer() || Constants.isInternalLanVer()) {
            // 内部版本允许 Chrome 远程调试
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public class AndroidInterface {
        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        @JavascriptInterface
        public void titlechange(String title) {
            // The toolbar may only be changed on the UI thread, hence the hop through
            // runOnUiThread.
            LawWebBrowserActivity.this.runOnUiThread(() -> LawWebBrowserActivity.this.setTitleText(title));
        }

        @JavascriptInterface
        public void popSkShare() {
            ToastUtils.show("学习分享");
        }

        /**
         * 下载保存pdf格式的文件
         *
         * @param base64String base64String
         * @param title        pdf标题
         */
        @JavascriptInterface
        public void downloadReportPdf(String base64String, String title) {
            // 只有本应用自己的页面可以保存报告
            if (!UrlUtil.isCalsatoStartUrl(context, mPageUrl) && !UrlUtil.isAppMarketH5StartUrl(context, mPageUrl)) {
                return;
            }
            saveReportPdfFile(base64String, title);
        }
    }

    @Override
    public void onResume() {
        // mAgentWeb is null when initView returned early, so every lifecycle forward checks it
        // first.
        if (this.mAgentWeb != null) {
            this.mAgentWeb.getWebLifeCycle().onResume();
        }

        super.onResume();
    }

    /**
     * 处理上一个 URL 的转向问题
     */
    private void processLastReportUrl() {
        // Reloads only if this screen started the login, the user is now logged in and a previous
        // page is known; the flag is cleared before loading so a repeated event does not reload
        // again.
        Logger.d("processLastReportUrl Login:%s lastUrl:%s", mIsCalsatoLogin ? "Y" : "N", mLastUrl);
        if (mIsCalsatoLogin && ApplicationSet.getInstance().isCalsatoUserLogin() && !TextUtils.isEmpty(mLastUrl)) {
            mIsCalsatoLogin = false;
            this.mAgentWeb.getWebCreator().getWebView().loadUrl(ApplicationSet.getInstance().createCalsatoUrl(mLastUrl));
        }
    }

    @Override
    public void onPause() {
        if (this.mAgentWeb != null) {
            this.mAgentWeb.getWebLifeCycle().onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.mAgentWeb != null) {
            this.mAgentWeb.getWebLifeCycle().onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.mAgentWeb == null) {
            return super.onKeyDown(keyCode, event);
        }

        // Back is always consumed and sent through backClick, so the fast-click guard and the exit
        // confirmation also apply to the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.backClick();
            return true;
        }

        return this.mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    protected ActivityResultCallback<ActivityResult> getShareResultCallback() {
        // Only a successful share carrying the ACTIVITY transaction tag shows the follow-up popup;
        // other results are ignored.
        return result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                boolean shareresult = data.getBooleanExtra("shareresult", false);
                String sharetransaction = data.getStringExtra("sharetransaction");
                if (shareresult && CSTR_SHARE_TRANSACTION_ACTIVITY.equals(sharetransaction)) {
                    ActivityPopupUtil.ftShareSucess(LawWebBrowserActivity.this);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful member purchase, the page recorded in mLastUrl is reloaded so it can
        // show the new membership.
        if (requestCode == CINT_ACTIVITY_REQUESTCODE_MEMBERBUY && resultCode == Activity.RESULT_OK) {
            this.mAgentWeb.getWebCreator().getWebView().loadUrl(mLastUrl);
        } else if (requestCode == CINT_ACTIVITY_REQUESTCODE_FILES_ACCESS_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                ToastUtils.show("缺少文件存储权限，无法下载！");
            } else {
                this.mAgentWeb.getWebCreator().getWebView().loadUrl(mLastUrl);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTitleBar() {
        if (mToolbar != null) {
            ImmersionBar.setTitleBar(this, mToolbar);
            // mSkinColor is a hex string; if it cannot be used, the toolbar falls back to the dark
            // or white colour resource.
            int bgColor = ColorUtil.hexToColor(this.mSkinColor, this.getColor(mSkinDark ? R.color.colorMyHomeTop : R.color.colorWhite));
            mToolbar.setBackgroundColor(bgColor);
        }
        // The more, divider and close controls start hidden, so the layout shows only back and
        // title.
        mMoreImageView.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mIvFinish.setVisibility(View.GONE);

    }

    private void showHideFeedBack(String url) {
        // Runs on every page start and always hides the feedback button and its spacer, whatever
        // the URL.
        this.mIvFeedback.setVisibility(View.INVISIBLE);
        this.mVSpace.setVisibility(View.GONE);
    }

    private void setTitleText(String title) {
        // Empty titles are ignored, so the previous title stays; with mAutoChangeTitle false, page
        // titles never replace it.
        if (!TextUtils.isEmpty(title)) {
            if (mTitleTextView != null && this.mAutoChangeTitle) {
                mTitleTextView.setText(TextUtils.isEmpty(title) ? mTitle : title);
            }
        }
    }

    private String getTitleText() {
        // Returns "" rather than null so callers can use the result as a file name or share title.
        if (mTitleTextView == null || mTitleTextView.getText() == null) {
            return "";
        }

        return mTitleTextView.getText().toString();
    }

    @OnClick(R.id.wt_iv_more)
    public void moreClick(View view) {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        showPoPup(view);
    }

    private boolean checkFilterBackDics(boolean isFinish) {
        // Returns true when a confirmation dialog was shown; the caller must then do nothing,
        // because the dialog's confirm button runs doFinish or doBack itself.
        if (mFiterBackHintDics == null || mFiterBackHintDics.isEmpty()) {
            return false;
        }

        String url = this.mAgentWeb.getWebCreator().getWebView().getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Only the first matching entry is used; for URL ".../answer.html?paperId=12" the first
        // rule matches and its description becomes the dialog message.
        for (int i = 0; i < this.mFiterBackHintDics.size(); i++) {
            DataDictionaryVO vo = this.mFiterBackHintDics.get(i);
            if (url.contains(vo.getEnCode())) {
                MaterialDialog dlg = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dlg.title(null, "友情提醒");
                dlg.message(null, vo.getDescription(), null);
                dlg.positiveButton(null, "确认", dialog -> {
                    if (isFinish) {
                        this.doFinish();
                    } else {
                        this.doBack();
                    }

                    // The dialog callbacks return null because the Kotlin-based MaterialDialog
                    // expects a Unit-returning function.
                    return null;
                });
                dlg.negativeButton(null, "取消", dialog -> null);
                dlg.show();

                return true;
            }
        }

        return false;
    }

    @OnClick(R.id.wt_iv_back)
    public void backClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // The exit-hint check runs after the fast-click guard so a double tap cannot open two
        // dialogs.
        if (this.checkFilterBackDics(false)) {
            return;
        }

        this.doBack();
    }

    @OnClick(R.id.wt_iv_finish)
    public void finishClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (this.checkFilterBackDics(true)) {
            return;
        }

        this.doFinish();
    }

    @OnClick(R.id.wt_iv_feedback)
    public void feedbackClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // The feedback URL is passed through createCalsatoUrl on every click rather than once in
        // initView.
        this.mAgentWeb.getWebCreator().getWebView().loadUrl(ApplicationSet.getInstance().createCalsatoUrl(mFeedbackUrl));
    }

    private void doBack() {
        // In CALSATO mode, when the last page is a filter-detail page, this records that fact so
        // onPageStarted can skip the report page that going back lands on.
        if (isShowCalsato()
            && this.mAgentWeb.getWebCreator().getWebView().canGoBack()
            && !TextUtils.isEmpty(mLastUrl)) {
            this.mBackReport = mLastUrl.contains(this.getString(R.string.url_calsato_filter_detail))
                || mLastUrl.contains(this.getString(R.string.url_calsato_filter_detail_2));
        }

        // Closes the screen only when the WebView has no history left.
        if (this.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            this.mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            doFinish();
        }
    }

    private void doFinish() {
        finish();
    }

    private void showPoPup(View view) {
        // Created once, anchored to the view from the first click, and reused afterwards.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, view);
            mPopupMenu.inflate(R.menu.web_toolbar_menu);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
        }
        mPopupMenu.show();
    }

    private final PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.wtm_refresh:
                    if (mAgentWeb != null) {
                        mAgentWeb.getUrlLoader().reload();// 刷新
                    }

                    return true;
                case R.id.wtm_share:
                    if (mAgentWeb != null) {
                        // Shares the start URL and the Intent title, not the page shown now; copy
                        // and open-in-browser below use the current URL.
                        shareInfo(mTitle, getUrl(), null, null, CSTR_SHARE_TRANSACTION_DEFAULT);
                    }

                    return true;
                case R.id.wtm_copy:
                    if (mAgentWeb != null) {
                        toCopy(LawWebBrowserActivity.this, mAgentWeb
                            .getWebCreator().getWebView().getUrl());
                    }

                    return true;
                case R.id.wtm_browser:
                    if (mAgentWeb != null) {
                        openBrowser(LawWebBrowserActivity.this, mAgentWeb
                            .getWebCreator().getWebView().getUrl());
                    }

                    return true;
                case R.id.wtm_clean:
                    if (mAgentWeb != null) {
                        toCleanWebCache();
                    }

                    return true;
                default:
                    return false;
            }
        }
    };

    //清理 webView 缓存
    private void toCleanWebCache() {
        if (mAgentWeb != null) {
            //清理所有跟WEB相关的缓存，数据库， 跟随系统的WEB缓存
            mAgentWeb.clearWebCache();
            ToastUtils.show("已清理缓存");
        }
    }

    private void toCopy(Context context, String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    public IAgentWebSettings getSettings() {
        // bindAgentWebSupport must run before setDownloader, because the downloader takes its
        // permission interceptor from the stored AgentWeb.
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The incoming downloadListener is ignored; every download goes through this
                // DefaultDownloadImpl subclass instead.
                return super.setDownloader(webView, new DefaultDownloadImpl(LawWebBrowserActivity.this, webView, mAgentWeb.getPermissionInterceptor()) {
                    @Override
                    protected ResourceRequest createResourceRequest(String url) {
                        // Each request shows a notification indicator, does not force a unique
                        // file path, skips the MD5 check on auto-open and retries up to 5 times.
                        return DownloadImpl.with(LawWebBrowserActivity.this).url(url)
                            .quickProgress().addHeader("", "").setEnableIndicator(true)
                            .setUniquePath(false).autoOpenIgnoreMD5().setRetry(5).setBlockMaxTime(100000);
                    }

                    @Override
                    protected void taskEnqueue(ResourceRequest resourceRequest) {
                        // On Android 11 and later without all-files access the download is not
                        // queued; the page is saved in mLastUrl and the user is sent to settings,
                        // and onActivityResult reloads it afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                            ToastUtils.show("请授予得一策文件访问权限，才能正常下载文件");
                            mLastUrl = webView.getUrl();
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), CINT_ACTIVITY_REQUESTCODE_FILES_ACCESS_PERMISSION);
                        } else {
                            XXPermissions.with(LawWebBrowserActivity.this)
                                .permission(Permission.Group.STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // Only a full grant switches the download folder to the
                                        // public Downloads directory; a partial grant shows a
                                        // warning, yet the confirm dialog below still appears.
                                        if (all) {
                                            com.download.library.Runtime.getInstance().setDownloadDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                                getPackageName() + ".fileprovider");
                                        } else {
                                            ToastUtils.show(getString(R.string.aui_section_authority));
                                        }
                                        showDownloadHint(resourceRequest);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // never means the user chose not to be asked again, so
                                        // only the system settings page can grant the permission
                                        // now.
                                        if (never) {
                                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(LawWebBrowserActivity.this, permissions);
                                        } else {
                                            ToastUtils.show("获取权限失败");
                                        }
                                    }
                                });
                        }
                    }
                });
            }

            // The download starts only if the user confirms; cancelling drops the request.
            final void showDownloadHint(ResourceRequest resourceRequest) {
                MaterialDialog dlg = new MaterialDialog(LawWebBrowserActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dlg.title(null, "下载文件");
                dlg.message(null, "确认要下载此文件吗?", null);
                dlg.positiveButton(null, "确认", dialog -> {
                    resourceRequest.enqueue(new DownloadListenerAdapter() {
                        @Override
                        public void onStart(String url, String userAgent, String contentDisposition,
                                            String mimeType, long contentLength, Extra extra) {
                            ToastUtils.show("文件开始下载，请查看通知栏确认下载进度。");
                            super.onStart(url, userAgent, contentDisposition, mimeType,
                                contentLength, extra);
                        }

                        @DownloadingListener.MainThread
                        @Override
                        public void onProgress(String url, long downloaded,
                                               long length, long usedTime) {
                            super.onProgress(url, downloaded, length, usedTime);
                        }

                        @Override
                        public boolean onResult(Throwable throwable, Uri path, String
                                                    url, Extra extra) {
                            // An .apk result is posted under "installapk" for a subscriber to
                            // install; any other file only gets a toast with its path.
                            if (throwable == null) {
                                Logger.d("下载安装包成功：" + path.getPath());
                                if ("apk".equalsIgnoreCase(FileUtil.getFileExtension(path.getPath()))) {
                                    RxBus.get().post("installapk", path.getPath());
                                } else {
                                    ToastUtils.show("文件下载完成:" + path.getPath());
                                }
                            } else {
                                ToastUtils.show("文件下载失败:" + throwable.getMessage());
                            }

                            return super.onResult(throwable, path, url, extra);
                        }
                    });
                    return null;
                });
                dlg.negativeButton(null, "取消", dialog -> null);
                dlg.show();
            }
        };
    }

    private String getUrl() {
        // With no URL from the Intent, the app intro URL is used and stored in mUrl, so later
        // calls return the same value.
        if (!TextUtils.isEmpty(mUrl)) {
            return mUrl;
        }

        if (TextUtils.isEmpty(mUrl)) {
            mUrl = this.getString(R.string.url_app_intro);
        }

        return mUrl;
    }

    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return new MiddlewareWebClientBase() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Adds nothing of its own; the WebResourceRequest overload below holds the
                // filtering.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.i("M#onPageStarted:" + url);
                // Recorded before any other work so downloadReportPdf checks the page that is
                // loading now.
                mPageUrl = url;

                showHideFeedBack(url);
                // Skips one more history step when the back press left a filter-detail page and
                // the page now starting is a report page; mBackReport is cleared on both branches,
                // so this happens at most once per back press.
                if (mBackReport
                    && (mLastUrl.contains(getString(R.string.url_calsato_filter_detail))
                    || mLastUrl.contains(getString(R.string.url_calsato_filter_detail_2)))
                    && url.contains(getString(R.string.url_calsato_filter_detail_report))) {
                    mAgentWeb.back();
                    mBackReport = false;
                } else {
                    mBackReport = false;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Logger.i("M#onPageFinished:" + s);

                // Login-filter pages are not remembered, so a reload after login returns to the
                // page before the login link.
                if (!s.contains(getString(R.string.url_calsato_filter_login))) {
                    mLastUrl = s;
                }
                setTitleText(webView.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The filters run in a fixed order and the first match wins; returning true stops
                // the WebView from loading the URL itself.
                String url = request.getUrl().toString();
                Logger.i("M#SOUL request url:" + url);

                if (filterBuyMember(url)) {
                    return true;
                }

                if (filterActivityShare(url)) {
                    return true;
                }

                // Login links are not loaded here; the flag and the "deyicelogin" event start a
                // native login, and processLastReportUrl reloads the last page when it ends.
                if (url.contains(getString(R.string.url_calsato_filter_login))) {
                    mIsCalsatoLogin = true;
                    RxBus.get().post("deyicelogin", url);
                    return true;
                }

                // A filter-detail link opened while logged out shows a login prompt instead of the
                // page.
                if (url.contains(getString(R.string.url_calsato_filter_detail))
                    && !ApplicationSet.getInstance().isCalsatoUserLogin()) {
                    alertToCalsatoLogin(getString(R.string.dl_titile_pleaseLogin), "");
                    return true;
                }

                // The home link closes this screen rather than opening a page.
                if (url.contains(getString(R.string.url_calsato_filter_home))) {
                    finish();
                    return true;
                }

                if (filterShare(url)) {
                    return true;
                }

                if (filterReportShare(url)) {
                    return true;
                }

                if (filterAliPay(url)) {
                    return true;
                }

                if (filterWxPay(url)) {
                    return true;
                }

                // Other URLs are rewritten by createCalsatoUrl; an unchanged URL loads normally,
                // while a changed one is loaded by hand and the original cancelled, so the
                // rewritten URL comes back through this method.
                String newUrl = ApplicationSet.getInstance().createCalsatoUrl(url);
                if (FilterUtil.filter(LawWebBrowserActivity.this, newUrl)) {
                    return true;
                }

                if (url.equals(newUrl)) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                mAgentWeb.getWebCreator().getWebView().loadUrl(newUrl);
                return true;
            }
        };
    }

    /**
     * Runs on each "deyiceuic" RxBus event; the payload is ignored.
     */
    @Subscribe(tags = {@Tag("deyiceuic")})
    public void processCalsatoLogin(Object updateUserResult) {
        processLastReportUrl();
    }

    // 活动分享
    private boolean filterActivityShare(String url) {
        // Once the link matches, it is always swallowed, even when a fast click or a required
        // login stops the share.
        if (!url.contains(this.getString(R.string.url_activity_filter_share))) {
            return false;
        }

        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return true;
        }

        if (this.isToLogin()) {
            return true;
        }

        // The sharetype query parameter picks the share channel, e.g. "sharetype=2" gives 2; 0 is
        // passed as the fallback.
        int shareType = JavaLangUtil.StrToInteger(UrlUtil.getUrlParameter(url, "sharetype"), 0);

        String shareUrlExtend = this.getString(R.string.url_activity_ft_share_extend);
        String shareUrlNoExtend = this.getString(R.string.url_activity_ft_share_noextend);
        String shareUrl = shareUrlExtend;
        // Shares the "extend" detail page only while the user's activity info allows sharing more
        // time; otherwise it shares the "noextend" page.
        ActivityInfoVO actInfo = ApplicationSet.getInstance().getUserVO().getActInfo();
        boolean flag = actInfo != null && actInfo.isCanShareTime();
        if (!flag) {
            shareUrl = shareUrlNoExtend;
        }
        String shareTitle = this.getString(R.string.activity_share_title);
        String shareDescription = this.getString(R.string.activity_share_content);
        String shareThumbnail = this.getString(R.string.url_app_icon);
        this.shareInfo(shareTitle, shareUrl, shareDescription, shareThumbnail, CSTR_SHARE_TRANSACTION_ACTIVITY, shareType);
        return true;
    }

    // 通用分享
    private boolean filterShare(String url) {
        if (!url.contains(getString(R.string.url_calsato_filter_share))) {
            return false;
        }

        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return true;
        }
        LawClickUtil.addEvent("click", "reportshare", mAgentWeb.getWebCreator().getWebView().getUrl());
        // Every parameter of the incoming link is ignored; the shared link is the intro URL plus
        // "s=report" and a 12-digit yyMMddHHmmss timestamp of the current time.
        url = UrlUtil.getUrl(this, R.string.url_app_intro) + "?s=report&t=" + TimeUtil
            .dateToString(new Date(), "yyMMddHHmmss");
        String shareTitle = this.getString(R.string.share_common_title);
        String shareDescription = this.getString(R.string.share_common_contnet);
        String shareThumbnail = this.getString(R.string.url_app_icon);
        this.shareInfo(shareTitle, url, shareDescription, shareThumbnail, CSTR_SHARE_TRANSACTION_DEYICEREPORT);
        return true;
    }

    // 报告的分享
    private boolean filterReportShare(String url) {
        if (!url.contains(getString(R.string.url_calsato_filter_reportshare))) {
            return false;
        }

        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return true;
        }
        LawClickUtil.addEvent("click", "reportshare", mAgentWeb.getWebCreator().getWebView().getUrl());

        // The link carries the share data: t is the title (falls back to the toolbar title), st
        // the description and u the URL (falls back to mLastUrl).
        int shareType = JavaLangUtil.StrToInteger(UrlUtil.getUrlParameter(url, "sharetype"), 0);
        try {
            String shareTitle = UrlUtil.getUrlParameterDecoder(url, "t");
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = this.getTitleText();
            }
            String shareDescription = UrlUtil.getUrlParameterDecoder(url, "st");
            String shareUrl = UrlUtil.getUrlParameterDecoder(url, "u");
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = this.mLastUrl;
            }
            String shareThumbnail = this.getString(R.string.url_app_icon);
            this.shareInfo(shareTitle, shareUrl, shareDescription, shareThumbnail, CSTR_SHARE_TRANSACTION_DEYICEREPORT, shareType);
        } catch (Exception e) {
            Logger.e("URLDecoder.decode UnsupportedEncoding:" + e.getMessage());
        }

        return true;
    }

    private boolean filterAliPay(String url) {
        if (!url.contains(getString(R.string.url_calsato_filter_alipay))) {
            return false;
        }

        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return true;
        }

        try {
            // orderString is URL-decoded and then Base64-decoded; if the result is empty, no
            // payment starts.
            String data = UrlUtil.getUrlParameterDecoder(url, "orderString");
            final String orderString = StringUtil.fromBase64toString(data);

            if (!TextUtils.isEmpty(orderString)) {
                // PayTask.payV2 blocks until payment ends, so it runs on a new thread, and its
                // result map goes to mHandler as a CINT_ALIPAY_FLAG message.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(LawWebBrowserActivity.this);
                        // 同步调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderString, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = CINT_ALIPAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } catch (Exception e) {
            Logger.e("URLDecoder.decode UnsupportedEncoding:" + e.getMessage());
            ToastUtils.show(this.getString(R.string.pay_data_requesttype_error));
        }

        return true;
    }

    /**
     * 过滤购买会员
     */
    private boolean filterBuyMember(String url) {
        // No fast-click guard here; the purchase result comes back in onActivityResult, which
        // reloads mLastUrl.
        if (!url.contains(getString(R.string.url_calsato_filter_buymember))) {
            return false;
        }
        startActivityForResult(new Intent(this, MemberBuyActivity.class),
            CINT_ACTIVITY_REQUESTCODE_MEMBERBUY);

        return true;
    }

    /**
     * Holds the activity weakly so a late payment result does not keep a destroyed activity alive;
     * such a result is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LawWebBrowserActivity> activityWeakReference;

        public MyHandler(Looper looper, LawWebBrowserActivity activity) {
            super(looper);
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LawWebBrowserActivity activity = this.activityWeakReference.get();
            if (activity == null) {
                return;
            }

            if (msg.what == CINT_ALIPAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // On success the page's alipayCallback JavaScript function is called with no
                // arguments; otherwise the reason is shown in a toast.
                if (payResult.isPaySucess()) {
                    activity.mAgentWeb.getJsAccessEntrace().quickCallJs("alipayCallback");
                } else {
                    ToastUtils.show("支付失败：" + payResult.getError());
                }
            }
        }
    }

    /**
     * 微信支付结果返回
     */
    @Subscribe(tags = {@Tag("wxpay")})
    public void wxPayResp(Object wxPayResult) {
        // Receives the payment response posted under "wxpay"; a successful payment calls the
        // page's wxPayCallback function, a cancel or failure only shows a toast.
        BaseResp resp = (BaseResp) wxPayResult;
        if (wxPayResult == null) {
            return;
        }

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mAgentWeb.getJsAccessEntrace().quickCallJs("wxPayCallback");
        } else {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("您已经取消支付!");
            } else {
                ToastUtils.show("微信支付失败：" + resp.errStr + " Code:" + resp.errCode);
            }
        }
    }

    /**
     * 微信支付
     */
    private boolean filterWxPay(String url) {
        if (!url.contains(getString(R.string.url_calsato_filter_wxpay))) {
            return false;
        }

        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return true;
        }

        // The query parameters are URL-decoded one by one into PayInfoVO; any decoding failure
        // cancels the payment with an error toast.
        PayInfoVO payInfo = new PayInfoVO();
        try {
            payInfo.setPartnerId(UrlUtil.getUrlParameterDecoder(url, "partnered"));
            payInfo.setPrepayId(UrlUtil.getUrlParameterDecoder(url, "prepayid"));
            payInfo.setNonceStr(UrlUtil.getUrlParameterDecoder(url, "noncestr"));
            payInfo.setTimeStamp(UrlUtil.getUrlParameterDecoder(url, "timestamp"));
            payInfo.setSign(UrlUtil.getUrlParameterDecoder(url, "sign"));
        } catch (Exception e) {
            Logger.e("URLDecoder.decode UnsupportedEncoding:" + e.getMessage());
            ToastUtils.show(this.getString(R.string.pay_data_requesttype_error));
            return true;
        }

        // The result does not return here; it arrives later through the "wxpay" event handled by
        // wxPayResp.
        WeChatUtil.payWeb(this, getString(R.string.open_wx_appid), payInfo);
        return true;
    }

    private boolean isShowCalsato() {
        return mShowType == CINT_SHOWTYPE_CALSATO;
    }

    private boolean isShowActivity() {
        return mShowType == CINT_SHOWTYPE_ACTIVITY;
    }

    private boolean isShowApp() {
        return mShowType == CINT_SHOWTYPE_APP;
    }

    /**
     * Called from downloadReportPdf on the JavaScript bridge thread, so the progress dialog is
     * shown and hidden through runOnUiThread while the work runs off the UI thread.
     */
    private boolean saveReportPdfFile(String base64String, String title) {
        this.runOnUiThread(this::showProgressDialog);
        // History is loaded before the write so the new entry is added to the current user's
        // existing list.
        List<ReportDownFileInfoVO> reportDownFiles = getReportDownFiles();
        // The file name comes from the given title, or the toolbar title if that is empty, with
        // separators replaced by toFileNamePart.
        String fileName = ReportDownFileInfoVO.getSaveFileName(this,
            toFileNamePart(TextUtils.isEmpty(title) ? this.getTitleText() : title));
        // NO_WRAP decodes the page's single-line Base64 string in one piece.
        byte[] bytesFileInfo = Base64.decode(base64String, Base64.NO_WRAP);
        for (int i = 0; i < bytesFileInfo.length; i++) {
            if (bytesFileInfo[i] < 0) {
                bytesFileInfo[i] += 256;
            }
        }

        // On a failed write no history is recorded and false is returned; downloadReportPdf
        // ignores the value either way.
        if (!FileIOUtil.writeFileFromBytesByStream(fileName, bytesFileInfo)) {
            this.runOnUiThread(this::hideProgressDialog);
            ToastUtils.show("报告内容下载失败");
            return false;
        }
        // 执行成功，把成功的记录一下

        ReportDownFileInfoVO vo = new ReportDownFileInfoVO();
        vo.setDownTime(new java.util.Date());
        vo.setFullFilePath(fileName);
        vo.setReportTitle(title);
        vo.setPageTitle(this.getTitleText());

        // 添加文件下载历史
        ReportDownFileInfoVO.addDownHistory(this,
            ApplicationSet.getInstance().getUserId_2(), reportDownFiles, vo);

        // Posting "userinfochange" with the current user lets subscribers refresh after the new
        // download.
        CalsatoUserInfoVO diVo = ApplicationSet.getInstance().getUserVO();
        RxBus.get().post("userinfochange", diVo);

        this.runOnUiThread(this::hideProgressDialog);
        ToastUtils.show("报告内容" + title + "已下载完成，可在我的报告中查看");
        return true;
    }

    /**
     * Replaces '/', '\' and NUL with '_' so a title cannot add path segments, e.g. "A/B\C" becomes
     * "A_B_C"; null passes through.
     */
    private static String toFileNamePart(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    /**
     * Loaded once per activity for the current user id and then reused.
     */
    private List<ReportDownFileInfoVO> getReportDownFiles() {
        if (this.mReportDownFiles == null) {
            this.mReportDownFiles = ReportDownFileInfoVO
                .getReportDownFileList(this, ApplicationSet.getInstance().getUserId_2());
        }
        return this.mReportDownFiles;
    }

    /**
     * The shorter overloads fill in show type 0 (CINT_SHOWTYPE_DEFAULT) and autoChangeTitle true.
     */
    public static Intent newInstance(Context context, String url, String title) {
        return newInstance(context, url, title, 0, true);
    }

    public static Intent newInstance(Context context, String url, String title,
                                     boolean autoChangeTitle) {
        return newInstance(context, url, title, 0, autoChangeTitle);
    }

    public static Intent newInstance(Context context, String url, String title,
                                     int showType) {
        return newInstance(context, url, title, showType, true);
    }

    public static Intent newInstance(Context context, String url, String title, int showType,
                                     boolean autoChangeTitle) {
        Intent intent = new Intent(context, LawWebBrowserActivity.class);
        // An empty URL or title is not put in the Intent, so initView sees no URL, shows a toast
        // and stops.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(CSTR_EXTRA_URL_STR, url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra(CSTR_EXTRA_AUTOCHANGETITLE_BOOL, autoChangeTitle);
        intent.putExtra(CSTR_EXTRA_SHOWTYPE_INT, showType);

        return intent;
    }

    /**
     * Returning false lets AgentWeb go on with its own permission handling; this interceptor only
     * logs the request.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Logger.i(TAG + " PermissionInterceptor url:" + url + " permission:" + Arrays.toString(permissions) + " action:" + action);
            return false;
        }
    };
}
