/*
 * Serves as the base for fragments. It inflates the layout from getLayoutResId, binds views,
 * registers on the RxBus, and reports page start and end to LawClickUtil with the sub-page string
 * a subclass sets. It also offers a reference-counted loading dialog, default HTTP listener
 * callbacks that can drive that dialog, and helpers for login checks, hiding the keyboard, the
 * in-app browser and app modules. Bus registration in onCreateView is undone in onDestroyView, so
 * bus events reach a subclass only while its view exists.
 */
package cn.calsato.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.LoginActivity;
import cn.calsato.util.CircularProgressDrawableUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppModuleInfoVO;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.hwangjr.rxbus.RxBus;
import com.dorroza.lawlib.http.model.HttpData;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment implements OnHttpListener {
    public static final String CSTR_FRAGMENTTYPE_DEFAULT = "default";
    public static final String CSTR_AGRUMENT_PAGECOLLECTION_BOOL = "PageCollection";
    private Unbinder unbinder;
    protected Context mContext;
    private XToast mLoadingDialog;
    private boolean mShowLoading = false;
    /**
     * Counts nested show calls, and the dialog closes only when hides bring the count to zero. For
     * example, two shows followed by one hide leave it open.
     */
    private int mShowLoadingCount;
    private String mLoadingHint;
    private String mSubPageProp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(this.getLayoutResId(), container, false);
        this.unbinder = ButterKnife.bind(this, root);
        this.mContext = this.getActivity();
        RxBus.get().register(this);
        return root;
    }

    protected abstract int getLayoutResId();

    @Override
    public void onResume() {
        super.onResume();
        // Reports the class's simple name plus mSubPageProp, so the sub-page string has to be set
        // before the first resume.
        LawClickUtil.startSupPage(this.getClass().getSimpleName(), this.mSubPageProp);
    }

    @Override
    public void onPause() {
        super.onPause();
        LawClickUtil.endSupPage(this.getClass().getSimpleName(), this.mSubPageProp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null)
            this.unbinder.unbind();
        RxBus.get().unregister(this);
    }

    public boolean isShowDialog() {
        return this.mLoadingDialog != null && this.mLoadingDialog.isShowing();
    }

    public void showProgressDialog() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            // 累加显示次数
            this.mShowLoadingCount++;
            return;
        }
        // A new dialog is built for each first show, with the hint message made visible only when
        // a hint is set.
        this.mLoadingDialog = new XToast<>(this.getActivity())
                .setContentView(R.layout.toast_loading)
                .setOutsideTouchable(false)
                .setImageDrawable(android.R.id.icon, CircularProgressDrawableUtil.createProgressDrawable(this.getActivity()));

        if (!TextUtils.isEmpty(this.getLoadingHint())) {
            this.mLoadingDialog.setHint(android.R.id.message, this.getLoadingHint());
            this.mLoadingDialog.setVisibility(android.R.id.message, View.VISIBLE);
        }
        this.mShowLoadingCount = 1;
        this.mLoadingDialog.show();
    }

    /**
     * Does nothing when no dialog is showing. The cancel is posted to the UI thread so network
     * callbacks can call this method.
     */
    public void hideProgressDialog() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            //多次调用,触发次数累减
            if (--this.mShowLoadingCount > 0)
                return;
            //主线程移除
            this.getActivity().runOnUiThread(() -> {
                BaseFragment.this.mLoadingDialog.cancel();
                BaseFragment.this.mLoadingDialog = null;
            });
        }
    }

    public boolean getShowLoading() {
        return mShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.mShowLoading = showLoading;
    }

    public String getLoadingHint() {
        return this.mLoadingHint;
    }

    public void setLoadingHint(String loadingHint) {
        this.mLoadingHint = loadingHint;
    }

    public String getSubPageProp() {
        return mSubPageProp;
    }

    public void setSubPageProp(String pageProp) {
        this.mSubPageProp = pageProp;
    }

    @Override
    public void onStart(Call call) {
        // A null call is ignored, and the dialog is driven only when mShowLoading is on; onEnd
        // hides it under the same flag.
        if (call == null)
            return;
        if (this.getShowLoading())
            this.showProgressDialog();
    }

    @Override
    public void onEnd(Call call) {
        if (this.getShowLoading())
            this.hideProgressDialog();
    }

    @Override
    public void onSucceed(Object result) {
        // By default a successful HttpData result shows its description as a toast.
        if (result instanceof HttpData)
            ToastUtils.show(((HttpData)result).getDescription());
    }

    @Override
    public void onFail(Exception e) {
        ToastUtils.show(e.getMessage());
    }

    /**
     * 判断是否跳转登录页面
     *
     * @return 未登录时跳转登录页面并返回true
     */
    protected boolean isToLogin() {
        // Returns true after starting LoginActivity, so a caller can stop its action.
        if (!ApplicationSet.getInstance().isUserLogin()) {
            //启动到登录页面
            BaseFragment.this.startActivity(new Intent(BaseFragment.this.mContext, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBord() {
        if (this.getActivity() == null)
            return;
        // peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
        View view = this.getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void inAppBrowser(String url, String title, int showType) {
        this.startActivity(LawWebBrowserActivity.newInstance(mContext, url, title, showType));
    }

    /**
     * 运行应用模块
     */
    protected void runAppModule(final AppModuleInfoVO appModuleInfoVO) {
        // A module that needs login stops here when the user is logged out, after the login screen
        // has been opened.
        if (appModuleInfoVO.mustbeLogin()) {
            if (this.isToLogin())
                return;
        }
        appModuleInfoVO.run(this.mContext);
    }
}
