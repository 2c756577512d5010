/*
 * Final step of changing the account phone. It takes a check code from the intent, lets the user
 * request a verification code for a new number, then posts the new number, that code and the check
 * code together. The mNowWaitGetCatcha flag, along with the shared CountdownUtil instance, blocks
 * repeat code requests and swaps the get-code button for a countdown. On success the cached user
 * record and the last-login phone are updated and the screen closes. Both text watchers read both
 * fields, so the modify button looks enabled only with an 11-character number and a 6-character
 * code.
 */
package cn.calsato.ui.modifyphone;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetCodeAppMarketApi;
import cn.calsato.http.request.ModifyPhoneAppMarketApi;
import cn.calsato.ui.BaseActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.vo.CalsatoUserInfoVO;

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
 * 修改手机流程-绑定新手机号
 */
public class MpModifyNewMobileActivity extends BaseActivity {

    /**
     * MpCheckPhoneSafeActivity uses these keys to send the check code and a true safe flag.
     */
    public static final String CSTR_EXTRA_DATA_CHECKCODE = "checkCode";
    public static final String CSTR_EXTRA_DATA_ISSAFE_BOOLEAN = "issafe";

    @BindView(R.id.ampmnm_et_newphone)
    EditText mEtNewPhone;
    @BindView(R.id.ampmnm_et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.ampmnm_tv_getcaptcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.ampmnm_tv_modify)
    TextView mTvModify;
    @BindView(R.id.ampmnm_tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.ampmnm_iv_delphone)
    ImageView mIvDelPhone;
    @BindView(R.id.ampmnm_v_line4)
    View mVLine4;
    @BindView(R.id.ampmnm_tv_hintsafe)
    TextView mTvHistSafe;

    // 验证原手机时返回的可修改标识
    private String mCheckCode;
    // 是否是在安全环境的操作
    private boolean mIsSafe;
    // 原手机
    private String mOldPhone;
    // 当前是否在等待获取验证码的时间
    private boolean mNowWaitGetCatcha;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mpmodifynewmobile;
    }

    @Override
    protected void initView(int arg) {
        super.initView(arg);

        initCommonToolBar("修改手机");
        if (isToLogin()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        mCheckCode = intent.getStringExtra(CSTR_EXTRA_DATA_CHECKCODE);
        // The safe flag defaults to false, so a caller that omits it gets no safe banner.
        mIsSafe = intent.getBooleanExtra(CSTR_EXTRA_DATA_ISSAFE_BOOLEAN, false);
        mOldPhone = ApplicationSet.getInstance().getUserVO().getPhone();
        // The check code is required; without it the screen shows a toast and closes before any
        // listener or view state is set up.
        if (TextUtils.isEmpty(mCheckCode)) {
            ToastUtils.show("请提供可修改标识字符串");
            finish();
            return;
        }

        showKeyBord(mEtNewPhone);
        mEtCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own text together with the other field, so the order of
                // typing does not matter; for example, with an 11-digit number already entered,
                // the sixth code character switches the button to the enabled style.
                setCanModifyStatus((6 == s.toString().length()) &&
                        (11 == mEtNewPhone.getText().toString().length()));
            }
        });

        mEtNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // GONE rather than INVISIBLE, so the clear icon and the divider take no space
                // while the field is empty.
                int visibility = s.toString().length() > 0 ? View.VISIBLE : View.GONE;
                mIvDelPhone.setVisibility(visibility);
                mVLine4.setVisibility(visibility);
                setCanModifyStatus((11 == s.toString().length()) &&
                        (6 == mEtCaptcha.getText().toString().length()));
            }
        });

        setShowLoading(true);
        // Set directly rather than through setNowWaitGetCatcha. Together with the hidden countdown
        // below, this gives the idle state: get-code button visible, countdown hidden.
        mNowWaitGetCatcha = false;
        mTvCountdown.setVisibility(View.INVISIBLE);
        mIvDelPhone.setVisibility(View.GONE);
        mVLine4.setVisibility(View.GONE);
        // The banner text colours one word through an HTML font tag; the banner is visible only
        // when the caller passed the safe flag.
        mTvHistSafe.setText(HtmlUtil.fromHtml("您当前的操作环境<font color='#d63537'>安全</font>，请绑定新手机号"));
        mTvHistSafe.setVisibility(mIsSafe ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ampmnm_iv_delphone)
    public void delPhoneClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        mEtNewPhone.setText("");
    }

    @OnClick(R.id.ampmnm_tv_modify)
    public void modifyClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        String newPhone = mEtNewPhone.getText().toString();
        // The checks run in a fixed order: number format, then a code length of exactly 6, then a
        // number that differs from the stored one. The first failure shows its own message and
        // stops.
        if (!StringUtil.isEffectPhoneNumber(newPhone)) {
            ToastUtils.show("请输入正确的手机号码");
            mEtNewPhone.requestFocus();
            return;
        }

        if (6 != mEtCaptcha.getText().length()) {
            ToastUtils.show("请输入正确的验证码");
            mEtCaptcha.requestFocus();
            return;
        }

        // Reusing the current number clears the field, so the user must type a different one.
        if (newPhone.equals(mOldPhone)) {
            ToastUtils.show("修改后的手机号不能与原手机一致，请更换手机号再试");
            mEtNewPhone.setText("");
            return;
        }

        modifyNewPhone(newPhone, mEtCaptcha.getText().toString());
    }

    private void modifyNewPhone(String newPhone, String code) {
        ModifyPhoneAppMarketApi phoneAppMarketApi = new ModifyPhoneAppMarketApi();
        // The setters are chained, so setPhone and setCode return the api object; the check code
        // from the earlier screen goes with the new number and code.
        phoneAppMarketApi.setPhone(newPhone).setCode(code).setCheckCode(mCheckCode);
        phoneAppMarketApi.setAssetsSuffix("modifyPhone");

        EasyHttp.post(this)
                .api(phoneAppMarketApi)
                .tag("modifyPhone")
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> result) {
                        // On an empty response the cached record is kept and only its phone is
                        // replaced; otherwise the returned record replaces it whole.
                        CalsatoUserInfoVO userInfoVO = ApplicationSet.getInstance().getUserVO();

                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show("修改手机号成功，但获取个人信息失败");
                            userInfoVO.setPhone(newPhone);
                        }
                        else {
                            userInfoVO = result.getResult();
                            ToastUtils.show("修改手机号成功！");
                        }

                        // Both branches store the new number under lastloginphone and pass the
                        // record to setUserVO with false before closing.
                        DiskCacheUtil.getInstance().saveData("lastloginphone", newPhone);
                        ApplicationSet.getInstance().setUserVO(userInfoVO, false);

                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure leaves both fields filled, so the user can correct them and tap
                        // again.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @OnClick({R.id.ampmnm_tv_getcaptcha})
    public void getCapture() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        String newPhone = mEtNewPhone.getText().toString();
        if (!StringUtil.isEffectPhoneNumber(newPhone)) {
            ToastUtils.show("请输入正确的手机号码");
            mEtNewPhone.requestFocus();
            return;
        }

        // Same checks as modifyClick except the code length, so no code is requested for the
        // current number.
        if (newPhone.equals(mOldPhone)) {
            ToastUtils.show("修改后的手机号不能与原手机一致，请更换手机号再试");
            mEtNewPhone.setText("");
            return;
        }

        getCaptcha(mEtNewPhone.getText().toString());
    }

    private void getCaptcha(String newPhone) {
        // While a countdown is running the call does nothing; the number format is then checked
        // again here before any request.
        if (mNowWaitGetCatcha) {
            return;
        }

        if (!StringUtil.isEffectPhoneNumber(newPhone)) {
            return;
        }

        CountdownUtil countdownUtil = CountdownUtil.getInstance();
        // mTvCountdown can be null after the views are unbound, so ticks then update nothing; each
        // tick shows the received value with an S suffix, e.g. 45 becomes "45S".
        countdownUtil.setCountdownListener(new CountdownUtil.setOnCountDownListener() {
            @Override
            public void onTick(int second) {
                if (mTvCountdown != null) {
                    mTvCountdown.setText(String.valueOf(second).concat("S"));
                }
            }

            @Override
            public void onFinish() {
                // The end of the countdown clears the wait flag, which shows the get-code button
                // again and hides the countdown.
                setNowWaitGetCatcha(false);
            }
        });

        // The wait state and the countdown start before the request is sent, so a second tap is
        // blocked even while the request is still pending.
        setNowWaitGetCatcha(true);
        mTvGetCaptcha.setVisibility(View.INVISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        countdownUtil.start(60L, 1L);

        GetCodeAppMarketApi getCodeAppMarketApi = new GetCodeAppMarketApi();
        getCodeAppMarketApi.setPhone(newPhone);
        getCodeAppMarketApi.setUseType(GetCodeAppMarketApi.CSTR_USETYPE_MODIFYPHONE_CHECKNEW);
        getCodeAppMarketApi.setAssetsSuffix("checkOldPhone");

        EasyHttp.post(this)
                .api(getCodeAppMarketApi)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The response can arrive after the views are unbound; in that case
                        // nothing is focused or shown.
                        if (mEtCaptcha == null) {
                            return;
                        }

                        mEtCaptcha.requestFocus();
                        ToastUtils.show(result.getDescription());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());

                        // A ResultException leaves the countdown running, so the user waits out
                        // the timer; any other failure stops it at once and shows the get-code
                        // button again.
                        if (e instanceof ResultException) {
                            return;
                        }

                        countdownUtil.stop();
                        setNowWaitGetCatcha(false);
                    }
                });
    }

    private void setCanModifyStatus(boolean can) {
        if (can) {
            mTvModify.setBackgroundResource(R.drawable.shape_btn_enable);
            mTvModify.setTextColor(this.getColor(R.color.colorWhite));
        }
        else {
            mTvModify.setBackgroundResource(R.drawable.shape_btn_disable);
            mTvModify.setTextColor(getColor(R.color.colorMore));
        }
    }

    private void setNowWaitGetCatcha(boolean wait) {
        // Returns early when the state is unchanged, so repeated calls do no view work.
        if (mNowWaitGetCatcha == wait) {
            return;
        }

        mNowWaitGetCatcha = wait;
        // The flag is updated even when the views are gone; the visibility swap only happens while
        // the countdown view is still bound.
        if (mTvCountdown != null) {
            mTvCountdown.setVisibility(wait ? View.VISIBLE : View.INVISIBLE);
            mTvGetCaptcha.setVisibility(mNowWaitGetCatcha ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared countdown when the screen is destroyed, whatever state it was in, so
        // its listener no longer updates this screen.
        super.onDestroy();
        CountdownUtil countdownUtil = CountdownUtil.getInstance();
        countdownUtil.stop();
    }

}
