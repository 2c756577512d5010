/*
 * Implements the account cancellation screen: it masks and shows the signed-in user's phone,
 * requests a verification code for that phone, and sends the cancellation once a six-digit code is
 * typed, the notice box is ticked and the user confirms in a dialog. The wait flag and the shared
 * countdown timer work together so that only one code request runs at a time. The label switches
 * between the countdown and the get-code button while the timer runs. After a successful
 * cancellation, the login state and the cached last phone are cleared and the screen closes.
 */
package cn.calsato.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetCodeAppMarketApi;
import cn.calsato.http.request.UnsubscribeAppMarketApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.CalsatoUtil;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.util.UrlUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.CountdownUtil;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

/**
 * 功    能：账户注销界面
 */
public class AccoutLogoutActivity extends BaseActivity {
    //倒计时
    @BindView(R.id.aal_tv_countdown)
    TextView mTvCountdown;
    //获取验证码
    @BindView(R.id.aal_tv_getcaptcha)
    TextView mTvGetCaptcha;
    //验证码输入
    @BindView(R.id.aal_et_captcha)
    EditText mEtCaptcha;
    //用户电话
    @BindView(R.id.aal_tv_oldphone)
    TextView mTvOldPhone;
    //下一步
    @BindView(R.id.aal_tv_next)
    TextView mTvNext;
    //注销须知
    @BindView(R.id.aal_tv_logout_info)
    TextView mTvUGInfo;

    //支持用户协议选择控件
    @BindView(R.id.aal_tv_logout_sel)
    TextView mTvUGSel;

    //用户协议状态
    private boolean mAgreeUserAgreement;
    //用户电话
    private String mOldPhone;

    /**
     * True from the moment a code is requested until the countdown finishes or the request fails
     * with a non-result error; getCaptcha returns early while it is set.
     */
    private boolean mNowWaitGetCatcha;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accout_logout;
    }

    @Override
    protected void initView(int state) {
        super.initView(state);
        initCommonToolBar("账户注销");
        // A guest has no phone to cancel, so the screen closes before any user data is read.
        if (isToLogin()) {
            finish();
            return;
        }
        setShowLoading(true);
        //注销须知
        mTvUGInfo.setText(HtmlUtil.fromHtml("《" + "<font color='#d63537'>注销须知</font>" + "》"));
        // Read once here; both the code request and the cancellation use this stored value, not
        // the masked text shown on screen.
        mOldPhone = ApplicationSet.getInstance().getUserVO().getPhone();

        showKeyBord(mEtCaptcha);

        mEtCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only restyles the next button, for example five digits gives the disabled look;
                // nextClick still checks the length itself because the button stays clickable.
                setCanNextStatus(6 == s.toString().length());
            }
        });

        setShowLoading(true);

        //加载手机号
        mTvOldPhone.setText(CalsatoUtil.getSecurityPhone(mOldPhone));

        //初始化获取验证码状态
        mNowWaitGetCatcha = false;
        // The get-code button starts visible and the countdown label hidden; setNowWaitGetCatcha
        // swaps the two later.
        mTvCountdown.setVisibility(View.INVISIBLE);
    }

    /**
     * 阅读用户协议响应
     */
    @OnClick(R.id.aal_tv_logout_sel)
    public void ugSelClick(){
        if(CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        // Each accepted tap flips the stored agreement flag and redraws the checkbox icon to
        // match.
        userAgreementSel(!mAgreeUserAgreement);
    }

    private void userAgreementSel(boolean sel){
        mAgreeUserAgreement = sel;
        Drawable drawable = getDrawable(sel?R.drawable.icon_checkbox_sel:R.drawable.icon_checkbox);
        // setCompoundDrawables draws using the drawable's own bounds, so without this the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvUGSel.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 注销须知
     */
    @OnClick(R.id.aal_tv_logout_info)
    public void ugInfoClick() {
        if(CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        // Opens the cancellation notice page in the in-app browser, using a URL built from a
        // string resource.
        startActivity(LawWebBrowserActivity.newInstance(this, UrlUtil.getUrl(this, R.string.url_user_logout), "注销须知"));
    }

    /**
     * 下一步
     */
    @OnClick(R.id.aal_tv_next)
    public void nextClick() {
        if(CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        // Checks the exact length only, so six characters of any kind pass here and the server
        // decides whether the code is valid.
        if (6 != mEtCaptcha.getText().length()) {
            ToastUtils.show("请输入正确的验证码");
            mEtCaptcha.requestFocus();
            return;
        }

        // The notice box must be ticked through ugSelClick; the code length is checked first, so a
        // short code is reported before a missing tick.
        if (!mAgreeUserAgreement) {
            ToastUtils.show("请确认您已阅读并同意《注销须知》");
            return;
        }
        MaterialDialog materialDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        materialDialog.title(null, "账户注销确认");
        materialDialog.message(null, "注销账户后，您将无法恢复得一策账号下的所有内容或信息以及将自动放弃相关权益（如线上会员等），请您确认是否注销？",
                null);
        materialDialog.positiveButton(null, "暂不注销", mMaterialDialog -> null);
        // Only the button labelled to confirm cancellation sends the request; the other button's
        // callback does nothing.
        materialDialog.negativeButton(null, "确认注销", mMaterialDialog -> {
            // The code is read when the user confirms, so edits made while the dialog is open are
            // what gets sent.
            accoutLogout(mOldPhone, mEtCaptcha.getText().toString());
            return null;
        });
        materialDialog.show();
    }


    /**
     * 账户注销
     *
     * @param phone   用户手机号
     * @param captcha 用户验证码
     */
    private void accoutLogout(String phone, String captcha) {
        UnsubscribeAppMarketApi unsubscribeAppMarketApi = new UnsubscribeAppMarketApi()
                .setCode(captcha)
                .setPhone(phone);
        EasyHttp.post(this)
                .api(unsubscribeAppMarketApi)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.show("账户注销成功");
                        // Clears the in-memory login result and stores an empty last-login phone,
                        // so no cached number from this account remains.
                        ApplicationSet.getInstance().setLoginResult(null, false);
                        DiskCacheUtil.getInstance().saveData("lastloginphone", "");
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed cancellation only shows the message; the screen stays open and
                        // the user can confirm again.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.aal_tv_getcaptcha)
    public void getCapture() {
        if(CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }

        getCaptcha(mOldPhone);
    }

    /**
     * 获取验证码
     */
    private void getCaptcha(String phone) {
        // Blocks a second request while a countdown is already running.
        if (this.mNowWaitGetCatcha) {
            return;
        }

        // An invalid phone returns with no message and no countdown started.
        if (!StringUtil.isEffectPhoneNumber(phone)) {
            return;
        }
        // The timer is a shared singleton, so the listener set here is the one that receives ticks
        // until another caller sets its own.
        final CountdownUtil countdownUtil = CountdownUtil.getInstance();
        countdownUtil.setCountdownListener(new CountdownUtil.setOnCountDownListener() {
            @Override
            public void onTick(int curTime) {
                if (mTvCountdown != null) {
                    // Shows the remaining count with an S suffix; the null check covers ticks that
                    // arrive after the view fields were cleared.
                    mTvCountdown.setText(curTime + "S");
                }
            }

            @Override
            public void onFinish() {
                setNowWaitGetCatcha(false);
            }
        });
        // The lock and the countdown start before the request is sent, so the button cannot be
        // tapped again while the request is pending.
        setNowWaitGetCatcha(true);
        mTvGetCaptcha.setVisibility(View.INVISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        countdownUtil.start(60, 1);

        GetCodeAppMarketApi getCodeApi = new GetCodeAppMarketApi();
        getCodeApi.setPhone(phone);
        getCodeApi.setUseType(GetCodeAppMarketApi.CSTR_USETYPE_LOGOUT);
        getCodeApi.setAssetsSuffix("accout_logout");
        EasyHttp.post(this)
                .api(getCodeApi)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The callback can run after the screen's views are gone, so it returns
                        // without touching them.
                        if (mEtCaptcha == null) {
                            return;
                        }
                        mEtCaptcha.requestFocus();
                        ToastUtils.show(result.getDescription());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        // For a result error the message is shown but the timer keeps running, so
                        // the button stays locked until onFinish; any other failure stops the
                        // timer and unlocks at once.
                        if (e instanceof ResultException) {
                            return;
                        }
                        countdownUtil.stop();
                        setNowWaitGetCatcha(false);
                    }
                });
    }

    private void setCanNextStatus(boolean canClick) {
        if (canClick) {
            mTvNext.setBackgroundResource(R.drawable.shape_btn_enable);
            mTvNext.setTextColor(getColor(R.color.colorWhite));
        } else {
            mTvNext.setBackgroundResource(R.drawable.shape_btn_disable);
            mTvNext.setTextColor(getColor(R.color.colorMore));
        }
    }

    /**
     * Does nothing when the state is unchanged; otherwise exactly one of the countdown label and
     * the get-code button is visible.
     */
    private void setNowWaitGetCatcha(boolean nowWaitGetCatcha) {
        if (this.mNowWaitGetCatcha == nowWaitGetCatcha) {
            return;
        }
        this.mNowWaitGetCatcha = nowWaitGetCatcha;
        if (this.mTvCountdown != null) {
            this.mTvCountdown.setVisibility(this.mNowWaitGetCatcha ? View.VISIBLE : View.INVISIBLE);
            this.mTvGetCaptcha.setVisibility(this.mNowWaitGetCatcha ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared timer so it no longer calls this screen's listener after the screen is
        // destroyed.
        CountdownUtil.getInstance().stop();
    }
}
