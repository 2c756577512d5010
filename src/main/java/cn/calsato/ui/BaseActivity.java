/*
 * Serves as the shared base for the app's screens. onCreate reads the title and skin extras from
 * the launching intent, normalizes the skin color, inflates the subclass layout, binds views with
 * ButterKnife and registers with RxBus; onDestroy undoes the binding and the registration.
 * Subclasses call initCommonToolBar afterwards to wire a common toolbar whose colors, back icon
 * and right-side actions follow the skin. As an OnHttpListener it can show a loading toast when a
 * request starts, toasts results or errors, and hides the loader when the request ends. onResume
 * and onPause bracket page tracking, and onResume applies or removes a gray layer when a subclass
 * allows it.
 */
package cn.calsato.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.util.CircularProgressDrawableUtil;
import cn.calsato.util.GrayManagerUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.AppModuleInfoVO;
import cn.calsato.vo.NewsInfoVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.hjq.xtoast.draggable.SpringDraggable;
import com.hwangjr.rxbus.RxBus;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.ColorUtil;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity implements OnHttpListener {
    /**
     * Request codes for activity results: the photo codes are 1 to 3 and the rest start at 1001,
     * so a subclass adding its own codes must keep them distinct from these.
     */
    public final static int CINT_ACTIVITY_REQUESTCODE_CHOOSE_PHOTO = 1;
    public final static int CINT_ACTIVITY_REQUESTCODE_TAKE_PHOTO = 2;
    public final static int CINT_ACTIVITY_REQUESTCODE_CROP = 3;
    public final static int CINT_ACTIVITY_REQUESTCODE_BINGPHONE = 1001;
    public final static int CINT_ACTIVITY_REQUESTCODE_INVOICVO = 1002;
    public final static int CINT_ACTIVITY_REQUESTCODE_MEMBERORDER = 1003;
    public final static int CINT_ACTIVITY_REQUESTCODE_MEMBERBUY = 1004;
    public final static int CINT_ACTIVITY_REQUESTCODE_FILES_ACCESS_PERMISSION = 1005;

    public static final String CSTR_CACHE_CALSATO_FIRSTSTART = "deyicefirststart";
    /**
     * Intent extra keys read in onCreate; a skin_mode value equal to "dark" selects the dark skin,
     * and any other value or a missing extra gives the default skin.
     */
    public static final String CSTR_EXTRA_TITLE_STR = "title";
    public static final String CSTR_SKIN_MODE_DEFAULT = "default";
    public static final String CSTR_SKIN_MODE_DARK = "dark";
    public static final String CSTR_EXTRA_SKIN_MODE_STR = "skin_mode";
    public static final String CSTR_EXTRA_SKIN_COLOR_STR = "skin_color";
    /**
     * Overwritten in onCreate by the title extra, so it is null when the launcher passed no title;
     * initCommonToolBar then falls back to its argument.
     */
    protected String mTitle = "";
    /**
     * Read by onStart; false by default, so HTTP calls show no loader unless a subclass calls
     * setShowLoading(true).
     */
    private boolean mShowLoading = false;
    protected Context mContext;
    private XToast mLoadingDialog;
    private Unbinder mUnbinder;
    protected Toolbar mCommonToolbar;
    /**
     * After checkSkin this either passed ColorUtil.isHexColor or is one of the two fallback colors
     * chosen by mSkinDark.
     */
    protected String mSkinColor;
    protected boolean mSkinDark;
    protected boolean mIsFirst;
    private TextView mTvTitle;
    private TextView mTvMore;
    private ImageView mIvMore;
    private ImageView mIvReturn;
    private XToast mUserGuideToast;
    /**
     * True while the user-guide icon is in its expanded state; each tap on the icon flips it.
     */
    private boolean mUserGuideExt;
    /**
     * Tracks whether the gray layer is currently applied, so onResume only changes the window when
     * the global gray setting differs from it.
     */
    private boolean mNowGrayStatus;
    /**
     * Reset to false in onCreate, so a subclass must set it after super.onCreate to opt in to gray
     * mode.
     */
    protected boolean mAllowGrayStatus;
    private String mLawClickPageProp;
    private String mLoadingHint;
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * activity is started; shareInfo launches through it.
     */
    private ActivityResultLauncher<Intent> mShareLauncher;

    /**
     * Layout resource that initView inflates during onCreate.
     */
    abstract protected int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsFirst = true;
        mNowGrayStatus = false;
        mAllowGrayStatus = false;

        // getShareResultCallback is called here, during super.onCreate, so an override must not
        // rely on fields a subclass sets later in its own onCreate.
        mShareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                getShareResultCallback());

        Intent it = getIntent();
        mTitle = it.getStringExtra(CSTR_EXTRA_TITLE_STR);
        // Calling equals on the constant keeps a missing extra (null) from throwing and treats it
        // as the default skin.
        mSkinDark = CSTR_SKIN_MODE_DARK.equals(it.getStringExtra(CSTR_EXTRA_SKIN_MODE_STR));
        mSkinColor = it.getStringExtra(CSTR_EXTRA_SKIN_COLOR_STR);
        // Must run before initView, because setStatusBarStatus inside initView uses mSkinColor.
        checkSkin();

        // Set before initView so subclass overrides of initView can already use mContext.
        mContext = this;
        initView(getLayoutResId());

        // Paired with unregister in onDestroy; the activity stays a bus subscriber for its whole
        // lifetime.
        RxBus.get().register(this);
    }

    /**
     * Normalizes the skin color: an extra "1a2b3c" becomes "#1a2b3c"; an extra "zz" becomes "#zz",
     * fails the hex check and is replaced by the fallback for the current mode.
     */
    protected void checkSkin() {
        if (!TextUtils.isEmpty(mSkinColor) && !mSkinColor.startsWith("#")) {
            mSkinColor = "#" + mSkinColor;
        }
        if (!ColorUtil.isHexColor(mSkinColor))
            mSkinColor = mSkinDark ? "#d63537" : "#ffffff";
    }

    /**
     * The content view is set before ButterKnife.bind because binding looks up views in it; the
     * Unbinder is kept so onDestroy can release the bindings.
     */
    protected  void initView(int layoutResID){
        setContentView(layoutResID);
        //固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        setStatusBarStatus();
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Sets status bar status.
     */
    protected void setStatusBarStatus() {
        // A dark skin gets light status-bar text and the default skin dark text, so the text stays
        // readable on the white fallback color.
        ImmersionBar.with(this)
                .statusBarColor(mSkinColor)
                .statusBarDarkFont(mSkinDark?false:true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The guide may have been closed on another screen, so it is hidden again whenever this
        // screen resumes.
        if(ApplicationSet.getInstance().isUseGuideClose()){
            hideUserGuide();
        }

        // Example: gray mode turns on while the screen is away, so on resume the first branch
        // grays the decor view and sets the flag; after it turns off, the next resume runs the
        // second branch. Both branches cannot run in the same pass.
        if(mAllowGrayStatus) {
            if (!mNowGrayStatus && ApplicationSet.getInstance().isGrayStatus()) {
                mNowGrayStatus = true;
                GrayManagerUtil.getInstance().setLayerGrayType(this.getWindow().getDecorView());
            }
            if (mNowGrayStatus && !ApplicationSet.getInstance().isGrayStatus()) {
                mNowGrayStatus = false;
                GrayManagerUtil.getInstance().recoveryIdentity(this.getWindow().getDecorView());
            }
        }

        // Each startPage here is matched by endPage in onPause with the same name and page
        // property, so setLawClickPageProp must be called before onResume for the property to be
        // recorded.
        LawClickUtil.startPage(getClass().getSimpleName(), mLawClickPageProp);
    }

    @Override
    public void onPause() {
        super.onPause();
        //埋点记录
        LawClickUtil.endPage(getClass().getSimpleName(), mLawClickPageProp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();

        RxBus.get().unregister(this);
    }

    /**
     * The intent title wins over the argument. Call this after setContentView; a layout without
     * tc_toolbar leaves mCommonToolbar null, and every toolbar setter below then does nothing.
     */
    protected void initCommonToolBar(String title){
        if(TextUtils.isEmpty(mTitle))
            mTitle = title;
        mCommonToolbar = findViewById(R.id.tc_toolbar);
        if(mCommonToolbar != null){
            ImmersionBar.setTitleBar(this, mCommonToolbar);

            // Parses the skin color and falls back to the mode's resource color if parsing fails.
            int bgColor = ColorUtil.hexToColor(mSkinColor, getColor(mSkinDark?R.color.colorMyHomeTop:R.color.colorWhite));
            mCommonToolbar.setBackgroundColor(bgColor);

            mTvTitle = findViewById(R.id.tc_tv_title);
            mIvMore = findViewById(R.id.tc_iv_more);
            mTvMore = findViewById(R.id.tc_tv_right);
            mIvReturn = findViewById(R.id.tc_iv_back);

            // Only the dark skin recolors the texts; the default skin keeps the colors from the
            // layout.
            if(mSkinDark) {
                mTvTitle.setTextColor(getColor(R.color.colorWhite));
                mTvMore.setTextColor(getColor(R.color.colorWhite));
            }

            // Passing 0 makes setReturnHomeImg use the default back icon.
            setReturnHomeImg(mSkinDark?R.drawable.icon_return_white:0);

            if(mTitle != null){
                setCommonToolBarTitle(mTitle);
            }
        }
    }

    public void hideKeyBord(){
        // peekDecorView returns null before the window decor exists, in which case there is
        // nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void setReturnHomeImg(int resid){
        if(mCommonToolbar == null) return;
        // A positive id sets a custom icon, and anything else uses the default. Clicks go through
        // commonToolBarReturnHomeOper so subclasses can override the back action instead of
        // finishing.
        if(resid > 0)
            mIvReturn.setImageResource(resid);
        else
            mIvReturn.setImageResource(R.drawable.icon_return);

        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonToolBarReturnHomeOper();
            }
        });
    }

    protected void setToolBarRightOper(int resId, View.OnClickListener listener){
        if(mCommonToolbar == null) return;
        if (mIvMore != null) {
            mIvMore.setVisibility(View.VISIBLE);
            mIvMore.setImageResource(resId);
            // A null listener leaves any listener already on the icon in place.
            if(listener!=null)
                mIvMore.setOnClickListener(listener);
        }
    }

    protected void commonToolBarReturnHomeOper(){
        finish();
    }

    protected void setToolBarRightTextOper(String text, View.OnClickListener listener){
        if(mCommonToolbar == null) return;
        if (mTvMore != null) {
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setText(text);
            // The text is made clickable only when a listener is given; with null it keeps the
            // layout's clickability.
            if(listener!=null) {
                mTvMore.setClickable(true);
                mTvMore.setOnClickListener(listener);
            }
        }
    }

    public void setCommonToolBarTitle(String title){
        if(mTvTitle != null && title != null) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    public boolean isShowDialog(){
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    public void showProgressDialog() {
        // Cancels a loader that is already showing before creating a new one, so the field only
        // ever tracks one loader.
        if (isShowDialog()) {
            mLoadingDialog.cancel();
        }
        mLoadingDialog = new XToast(this)
                .setContentView(R.layout.toast_loading)
                .setOutsideTouchable(false)
                .setImageDrawable(android.R.id.icon, CircularProgressDrawableUtil.createProgressDrawable(this));

        // The message view is only filled and made visible when a hint was set through
        // setLoadingHint.
        if (!TextUtils.isEmpty(getLoadingHint())) {
            mLoadingDialog.setHint(android.R.id.message, getLoadingHint());
            mLoadingDialog.setVisibility(android.R.id.message, View.VISIBLE);
        }

        mLoadingDialog.show();
    }

    public void hideProgressDialog(){
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Posted with runOnUiThread so it can be called from any thread. Clearing the field
            // makes isShowDialog return false afterwards.
            runOnUiThread(()->{
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            });
        }
    }

    /**
     * Despite its name, this returns the page property string used for page tracking.
     */
    public String isLawClickPageProp() {
        return mLawClickPageProp;
    }

    public void setLawClickPageProp(String mRcPageProp) {
        this.mLawClickPageProp = mRcPageProp;
    }

    public boolean getShowLoading() {
        return mShowLoading;
    }

    public void setShowLoading(boolean mShowLoading) {
        this.mShowLoading = mShowLoading;
    }

    public String getLoadingHint() {
        return mLoadingHint;
    }

    public void setLoadingHint(String mLoadingHint) {
        this.mLoadingHint = mLoadingHint;
    }

    @Override
    public void onStart(Call call) {
        // The loader appears only for a non-null call and only when setShowLoading(true) was set.
        if (call != null && getShowLoading()) {
            showProgressDialog();
        }
    }

    @Override
    public void onSucceed(Object data) {
        // Only HttpData results produce a toast, showing their description; other result types are
        // ignored here.
        if (data instanceof HttpData) {
            ToastUtils.show(((HttpData) data).getDescription());
        }
    }

    @Override
    public void onFail(Exception e) {
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        // Hides unconditionally; if no loader is showing, hideProgressDialog does nothing.
        hideProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true when it has launched the login screen, so callers such as runAppModule stop
     * their own action.
     */
    public boolean isToLogin(){
        if(!ApplicationSet.getInstance().isUserLogin()){
            startActivity(new Intent(mContext, LoginActivity.class));
            return true;
        }

        return false;
    }

    /**
     * 处理物理屏幕点击事件，不包括虚拟键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, a touch only hides the keyboard and returns that call's result
        // instead of passing the event to super.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //隐藏虚拟键盘
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    public void inAppBrowser(String url, String title, int proType){
        startActivity(LawWebBrowserActivity.newInstance(this, url, title, proType));
    }

    /**
     * 使用浏览器打开链接
     */
    public static void openBrowser(Context context, String url){
        if(!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("该链接无法使用浏览器打开:\n"+url);
            }
        }else
            ToastUtils.show("该链接无法使用浏览器打开:\n"+url);
    }

    protected void runAppModule(AppModuleInfoVO app) {
        // Modules that need a login are stopped only when the user is logged out; isToLogin has
        // then already opened the login screen.
        if (app.mustbeLogin() && isToLogin())
            return;

        app.run(this);
    }

    protected void showAppDeatail(AppInfoVO vo) {
        if(vo == null) return;

        Intent it = new Intent(this, AppDetailActivity.class);
        // The value object travels under the key "appinfovo", which the receiving screen must read
        // with the same key.
        it.putExtra("appinfovo", vo);
        startActivity(it);
    }

    protected void showNewsDeatil(NewsInfoVO vo) {
        if(vo == null) return;

        startActivity(NewsBrowserActivity.newInstance(this, getString(R.string.ana_title), vo));
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns a fixed fallback string when the package lookup fails.
            return "1.2.2412";
        }

    }

    /**
     * 进入到一个键盘弹出状态的Activity，需要显示软键盘
     */
    protected void showKeyBord(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The 200 ms delay gives requestFocus time to settle before the keyboard is requested; the
        // timer cancels itself on its only run so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                manager.showSoftInput(et, 0);
            }
        }, 200);
    }

    protected void hintAndExit(String hint) {
        if (!TextUtils.isEmpty(hint))
            ToastUtils.show(hint);

        finish();
    }

    protected void hintAndExitOnDialog(String title, String hint) {
        MaterialDialog alertDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        // Touching outside does not dismiss this dialog; only the confirm button closes it, and
        // that also finishes the activity.
        alertDialog.cancelOnTouchOutside(false);
        alertDialog.title(null, title);
        alertDialog.message(null, hint, null);
        alertDialog.negativeButton(null, "确定", materialDialog -> {
            this.finish();
            return null;
        });


        alertDialog.show();
    }

    public void alertToCalsatoLogin(String title, String hint){
        MaterialDialog alertDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        alertDialog.cancelOnTouchOutside(false);
        alertDialog.title(null, title);
        alertDialog.message(null, hint, null);
        alertDialog.positiveButton(null, "取消", null);
        alertDialog.negativeButton(null, "确定", materialDialog -> {
            // Confirm only posts an empty string on the bus with the tag "deyicelogin"; this
            // activity does not open a login screen itself, and cancel just dismisses.
            RxBus.get().post("deyicelogin", "");
            return null;
        });
        alertDialog.show();
    }

    protected void shareInfo(String title, String url, String text, String imgUrl, String transaction) {
        // Delegates with share mode 0.
        shareInfo(title, url, text, imgUrl, transaction, 0);
    }

    protected void shareInfo(String title, String url, String text, String imgUrl, String transaction, int mode) {
        ShareActivity.Builder builder = (new ShareActivity.Builder()).title(title).content(text)
                .webUrl(url).img(imgUrl).transaction(transaction).shareType(mode);
        // The share screen's result arrives in the callback from getShareResultCallback, which was
        // registered in onCreate.
        mShareLauncher.launch(builder.build(mContext));
    }

    protected ActivityResultCallback<ActivityResult> getShareResultCallback() {
        // The default only logs the result code; subclasses override it to react to a share.
        return ret -> Logger.d("ShareResult:" + ret.getResultCode());
    }

    protected void showUserGuide(){
        // Nothing is shown once the guide has been closed, because that flag stays set.
        if(ApplicationSet.getInstance().isUseGuideClose()) return;

        mUserGuideExt = false;
        mUserGuideToast = new XToast(this)
                .setContentView(R.layout.toast_userguide)
                .setGravity(Gravity.BOTTOM|Gravity.END)
                .setYOffset(600)
                .setDraggable(new SpringDraggable())
                .setOnClickListener(android.R.id.icon, new XToast.OnClickListener<ImageView>() {
                    @Override
                    public void onClick(XToast<?> toast, ImageView view) {
                        // Tap example: the first tap expands the guide, switching the icon and
                        // showing the close button; the second tap collapses it, opens the guide
                        // url in the in-app browser and hides the close button.
                        mUserGuideExt = !mUserGuideExt;
                        view.setImageResource(mUserGuideExt?R.drawable.icon_userguide_ext:R.drawable.icon_userguide);

                        if(!mUserGuideExt){
                            inAppBrowser(getString(R.string.url_user_guide), "使用指南", 0);
                        }

                        mUserGuideToast.findViewById(R.id.tug_close).setVisibility(mUserGuideExt?View.VISIBLE:View.GONE);

                    }
                }).setOnClickListener(R.id.tug_close, (xToast, view) -> {
                    hideUserGuide();
                });
        mUserGuideToast.show();

        // The toast gets its own gray layer so it matches the rest of the screen when gray mode is
        // on.
        if(mAllowGrayStatus && ApplicationSet.getInstance().isGrayStatus()) {
            GrayManagerUtil.getInstance().setLayerGrayType(mUserGuideToast.getContentView());
        }
    }

    protected void hideUserGuide(){
        // Acts only on a guide that is showing; it records the close globally, so showUserGuide
        // and onResume keep it hidden from then on.
        if(mUserGuideToast!=null && mUserGuideToast.isShowing()) {
            ApplicationSet.getInstance().setUseGuideClose(true);
            mUserGuideExt = false;
            mUserGuideToast.cancel();
            mUserGuideToast = null;
        }
    }
}
