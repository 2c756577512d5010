/*
 * Confirms that the signed-in user still controls the account phone before it is changed. initView
 * reads that phone from the ApplicationSet user, shows it masked, and restyles the Next button as
 * the code field reaches six characters. Tapping get-code starts the shared CountdownUtil
 * countdown and sends an SMS request, and mNowWaitGetCatcha blocks repeats. Next posts the phone
 * and code, and a non-empty check code from the server is passed to MpModifyNewMobileActivity. A
 * separate link sends users without the old phone to a hint screen or a safety-check screen,
 * depending on a cached time. Both the Next path and that link close this screen.
 */
package cn.calsato.ui.modifyphone;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.CheckOldPhoneAppMarketApi;
import cn.calsato.http.request.GetCodeAppMarketApi;
import cn.calsato.ui.BaseActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.CalsatoUtil;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.vo.CheckOldPhoneResultVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.CountdownUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.util.TimeUtil;
import com.orhanobut.logger.Logger;

/**
 * Description:检核老手机号界面
 */
public class MpCheckOldMobileActivity extends BaseActivity {

    //倒计时
    @BindView(R.id.ampcom_tv_countdown)
    TextView mTvCountdown;

    //获取验证码
    @BindView(R.id.ampcom_tv_getcaptcha)
    TextView mTvGetCaptcha;

    //验证码
    @BindView(R.id.ampcom_et_captcha)
    EditText mEtCaptcha;

    //老手机号
    @BindView(R.id.ampcom_tv_oldphone)
    TextView mTvOldPhone;

    //下一步
    @BindView(R.id.ampcom_tv_next)
    TextView mTvNext;

    //没有老手机号
    @BindView(R.id.ampcom_tv_hintnooldphone)
    TextView mTvHintNoOldPhone;

    //老手机号-当前用户手机号
    private String mOldPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mpcheckoldmobile;
    }

    @Override
    protected void initView(int layoutResID) {
        super.initView(layoutResID);

        initCommonToolBar("修改手机");

        // Returns when isToLogin reports true, so the user's phone is only read past this check.
        if (isToLogin()) {
            finish();
            return;
        }

        // This phone is used for both the SMS request and the verification request.
        mOldPhone = ApplicationSet.getInstance().getUserVO().getPhone();

        //显示键盘
        showKeyBord(mEtCaptcha);

        //验证码监听
        mEtCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly six characters style Next as enabled; five or seven both fall back
                // to the disabled look. This is styling alone, so nextClick checks the length
                // again.
                setCanNextStatus(6 == s.toString().length());
            }
        });

        setShowLoading(true);

        mTvOldPhone.setText(CalsatoUtil.getSecurityPhone(mOldPhone));
        // Starts with no countdown running, so the first get-code tap is accepted.
        mNowWaitGetCatcha = false;
        mTvCountdown.setVisibility(View.INVISIBLE);
    }

    /**
     * True from the moment a countdown starts until it finishes, or until the SMS request fails
     * with something other than a ResultException; getCaptcha returns at once while it is set.
     */
    private boolean mNowWaitGetCatcha;

    /**
     * 没有老手机号
     */
    @OnClick({R.id.ampcom_tv_hintnooldphone})
    public void hintNoOldPhoneClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        //如果不到一个小时的校验，则直接跳转到已提交界面
        String checkNoSafeTime = DiskCacheUtil.getInstance().getData("checknosafetime", "");
        // An empty cached value takes the safety-check branch, as does a stored time more than
        // TimeUtil.CINT_TIME_HOUR ago.
        if (!TextUtils.isEmpty(checkNoSafeTime) && TimeUtil.intervalNow(checkNoSafeTime) <= TimeUtil.CINT_TIME_HOUR) {
            startActivity(new Intent(this, MpHintNoSafeActivity.class));
        } else {
            //跳转到个人信息安全认证界面
            startActivity(new Intent(this, MpCheckPhoneSafeActivity.class));
        }
        // Runs after either branch, so this screen does not stay behind the one just opened.
        finish();
    }

    /**
     * 下一步
     */
    @OnClick({R.id.ampcom_tv_next})
    public void nextClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // Needed because the Next button stays clickable even when styled as disabled.
        if (6 != mEtCaptcha.getText().length()) {
            ToastUtils.show("请输入正确的验证码");
            mEtCaptcha.requestFocus();
            return;
        }

        checkOldPhone(mEtCaptcha.getText().toString());
    }

    /**
     * 校验老手机号
     * @param captcha
     */
    private void checkOldPhone(String captcha) {

        CheckOldPhoneAppMarketApi api = new CheckOldPhoneAppMarketApi().setPhone(mOldPhone).setCode(captcha);
        api.setAssetsSuffix("checkOldPhone");
        EasyHttp.post(this)
                .api(api)
                .tag("checkOldPhone")
                .request(new HttpCallback<HttpData<CheckOldPhoneResultVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CheckOldPhoneResultVO> data) {
                        // An empty envelope, or a result without a check code, only shows a toast
                        // and keeps the user here to try again.
                        if (HttpData.isEmptyResult(data)) {
                            ToastUtils.show(getString(R.string.http_data_empty_error));
                            return;
                        }

                        CheckOldPhoneResultVO result = data.getResult();
                        if (TextUtils.isEmpty(result.getCheckCode())) {
                            ToastUtils.show(getString(R.string.http_data_empty_error));
                            return;
                        }
                        // The next screen receives the server's check code, not the SMS code the
                        // user typed.
                        toModifyPhone(result.getCheckCode());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure only shows the message and leaves the user on this screen.
                        ToastUtils.show(e.getMessage());
                    }
                });

    }


    /**
     * 跳转到修改手机号
     * @param code
     */
    private void toModifyPhone(String code) {
        Intent intent = new Intent(this, MpModifyNewMobileActivity.class);
        // The check code travels under the extra key checkCode; finishing afterwards removes this
        // step from the back stack.
        intent.putExtra("checkCode", code);
        startActivity(intent);
        finish();
    }

    /**
     * 获取验证码
     */
    @OnClick({R.id.ampcom_tv_getcaptcha})
    public void getCapture(){
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        getCaptcha(mOldPhone);
    }

    /**
     * 获取验证码
     * @param phone
     */
    private void getCaptcha(String phone) {
        // Ignores taps while a countdown is running.
        if (mNowWaitGetCatcha)return;

        // A phone that StringUtil rejects is dropped silently, before any countdown starts or
        // request is sent.
        if (!StringUtil.isEffectPhoneNumber(phone)) return;

        CountdownUtil countdown = CountdownUtil.getInstance();
        // The listener is set on the shared singleton before start, so ticks and the finish reach
        // this screen.
        countdown.setCountdownListener(new CountdownUtil.setOnCountDownListener() {
            @Override
            public void onTick(int second) {
                // The view fields are null after unbinding, so ticks that arrive after the screen
                // is gone are dropped.
                if (mTvCountdown != null) {
                    mTvCountdown.setText(second + "S");
                }
            }

            @Override
            public void onFinish() {
                // Finishing clears the waiting flag, which swaps the countdown back to the
                // get-code link.
                setNowWaitGetCatcha(false);
            }
        });
        setNowWaitGetCatcha(true);
        mTvGetCaptcha.setVisibility(View.INVISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        // The countdown starts before the SMS request is sent; a failure below can stop it again.
        countdown.start(60L, 1L);

        //请求短信验证码
        GetCodeAppMarketApi api = new GetCodeAppMarketApi();
        api.setPhone(phone);
        //获取验证码方式
        api.setUseType(GetCodeAppMarketApi.CSTR_USETYPE_MODIFYPHONE_CHECKOLD);
        api.setAssetsSuffix("checkOldPhone");
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Does nothing if the views were already unbound; otherwise it focuses the
                        // code field and shows the server's description.
                        if (mEtCaptcha == null) return;
                        mEtCaptcha.requestFocus();
                        ToastUtils.show(data.getDescription());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        // A ResultException keeps the countdown and the waiting flag, so the user
                        // must wait it out. Any other failure stops the countdown and clears the
                        // flag, allowing an immediate retry.
                        if (e instanceof ResultException) return;
                        countdown.stop();
                        setNowWaitGetCatcha(false);
                    }
                });
    }

    /**
     * 设置下一步状态
     *
     * @param isCan
     */
    private void setCanNextStatus(boolean isCan) {
        // Only changes the background and text color; it does not disable clicks.
        if (isCan) {
            mTvNext.setBackgroundResource(R.drawable.shape_btn_enable);
            mTvNext.setTextColor(getColor(R.color.colorWhite));
        } else {
            mTvNext.setBackgroundResource(R.drawable.shape_btn_disable);
            mTvNext.setTextColor(getColor(R.color.colorMore));
        }
    }

    private void setNowWaitGetCatcha(boolean nowWaitGetCatcha) {
        // Returns when the value is unchanged, so repeated calls leave the views alone.
        if (mNowWaitGetCatcha == nowWaitGetCatcha) return;
        mNowWaitGetCatcha = nowWaitGetCatcha;

        // Skipped after unbinding; otherwise the countdown and the get-code link always take
        // opposite visibilities.
        if (mTvCountdown != null) {
            mTvCountdown.setVisibility(mNowWaitGetCatcha ? View.VISIBLE : View.INVISIBLE);
            mTvGetCaptcha.setVisibility(mNowWaitGetCatcha ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止倒计时
        CountdownUtil.getInstance().stop();
    }
}
