/*
 * Runs the login screen, which offers two ways in: phone number plus a six-character SMS code, or
 * WeChat authorization. Text watchers on the phone and code fields restyle the login button.
 * Tapping the captcha button starts a countdown and requests a code. A phone login posts both
 * values and closes the screen once the server reports success. WeChat login sends an auth request
 * and receives the reply through an RxBus subscriber. The reply's code is posted to the server, or
 * passed to BindPhoneActivity when mIsBindPhoneGetCode was set by an earlier unbound-account
 * failure.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import cn.calsato.http.request.LoginAppMarketApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.CalsatoUtil;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.LoginResultVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.CountdownUtil;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.al_tv_login)
    TextView mTvLogin;//登录按钮
    @BindView(R.id.al_tv_captcha)
    TextView mTvCaptcha;//获取验证码按钮
    @BindView(R.id.al_et_captcha)
    EditText mEtCaptcha;//输入验证码
    @BindView(R.id.al_et_phone)
    EditText mEtPhone;//输入手机号码
    @BindView(R.id.al_tv_useragreement_info)
    TextView mTvUGInfo;//用户协议详情
    @BindView(R.id.al_tv_useragreement_sel)
    TextView mTvUGSel;//用户协议是否选中
    @BindView(R.id.al_tv_phone)
    TextView mTvPhone;//显示手机号码
    @BindView(R.id.al_iv_delphone)
    ImageView mIvDelPhone;//删除按钮

    /**
     * True from the moment a code request starts until the countdown finishes or the request fails
     * with a non-ResultException; getCapture and getCaptcha both return early while it is set, so
     * only one countdown and request run at a time.
     */
    private boolean mNowWaitGetCatcha = false;

    private boolean mAgreeUserAgreement;//是否选中用户协议

    /**
     * Decides where the next WeChat auth code goes: false sends it to wxLoginToServer, true sends
     * it to BindPhoneActivity; wxLogin resets it to false and it becomes true only after the
     * server reports CODE_NOT_FOUND_OBJECT.
     */
    private boolean mIsBindPhoneGetCode = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(int id) {
        super.initView(id);

        initCommonToolBar("登录");
        showKeyBord(mEtPhone);//显示键盘

        mEtCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers check both fields because either one can complete the pair: with
                // an 11-digit phone, typing the sixth code character switches to the enabled style
                // and deleting one switches back.
                setCanLoginStatus(6 == s.toString().length() && 11 == mEtPhone.getText().toString().length());
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires on programmatic setText, so restoring a remembered phone shows the
                // delete icon and delPhoneClick's setText("") hides it again.
                mIvDelPhone.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                setCanLoginStatus(11 == s.toString().length() && 6 == mEtCaptcha.getText().toString().length());
            }
        });

        setShowLoading(true);

        mTvUGInfo.setText(HtmlUtil.fromHtml("《<font color='#d63537'>用户隐私政策</font>》"));

        // With a remembered phone the real number stays in the invisible mEtPhone, so login and
        // getCapture still read it, while mTvPhone shows only the masked form.
        String lastLoginPhone = DiskCacheUtil.getInstance().getData("lastloginphone", "");
        if (!TextUtils.isEmpty(lastLoginPhone)) {
            mEtPhone.setText(lastLoginPhone);
            mEtPhone.setVisibility(View.INVISIBLE);
            mTvPhone.setText(CalsatoUtil.getSecurityPhone(lastLoginPhone));
            mTvPhone.setVisibility(View.VISIBLE);
            // mAgreeUserAgreement is still false here, so this call checks the agreement box for
            // returning users.
            userAgreementSel(!mAgreeUserAgreement);
            mEtCaptcha.requestFocus();
        } else {
            mTvPhone.setVisibility(View.GONE);
            mEtPhone.requestFocus();
        }
    }

    @OnClick(R.id.al_iv_delphone)
    public void delPhoneClick() {
        // Each click handler starts with this guard, dropping clicks that CheckFastClickUtil
        // reports as too quick and only logging them.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Undoes the remembered-phone layout, hiding the masked number and bringing back an empty
        // editable field.
        mTvPhone.setVisibility(View.GONE);
        mEtPhone.setText("");
        mEtPhone.setVisibility(View.VISIBLE);
        mEtPhone.requestFocus();
    }

    @OnClick(R.id.al_tv_useragreement_sel)
    public void ugSelClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        userAgreementSel(!mAgreeUserAgreement);
    }

    private void userAgreementSel(boolean sel) {
        mAgreeUserAgreement = sel;
        // setCompoundDrawables draws a drawable using its own bounds, so they are set to the
        // minimum size first or the checkbox icon would not appear.
        Drawable drawable_tfdown = getDrawable(sel ? R.drawable.icon_checkbox_sel : R.drawable.icon_checkbox);
        drawable_tfdown.setBounds(0, 0, drawable_tfdown.getMinimumWidth(), drawable_tfdown.getMinimumHeight());
        mTvUGSel.setCompoundDrawables(drawable_tfdown, null, null, null);
    }

    @OnClick(R.id.al_tv_useragreement_info)
    public void ugInfoClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        String url = UrlUtil.getUrl(this, R.string.url_user_privacy);
        startActivity(LawWebBrowserActivity.newInstance(this, url, "用户隐私政策"));
    }

    @OnClick({R.id.al_tv_login})
    public void login() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // The button style does not block clicks, so these checks are the real gate, applied in
        // order: valid phone, exactly 6 code characters, agreement checked; the first failure
        // shows a message and returns.
        if (!StringUtil.isEffectPhoneNumber(mEtPhone.getText().toString())) {
            ToastUtils.show("请输入正确的手机号码");
            mEtPhone.requestFocus();
            return;
        }
        if (6 != mEtCaptcha.getText().length()) {
            ToastUtils.show("请输入正确的验证码");
            mEtCaptcha.requestFocus();
            return;
        }
        if (!mAgreeUserAgreement) {
            ToastUtils.show(getString(R.string.in_hint_user_agreement_sel));
            return;
        }

        // The phone is stored before the request, so it is remembered even when the login fails.
        DiskCacheUtil.getInstance().saveData("lastloginphone", mEtPhone.getText().toString());

        LoginAppMarketApi api = new LoginAppMarketApi().mobileLogin(mEtPhone.getText().toString()
                , mEtCaptcha.getText().toString());
        api.setAssetsSuffix("mobile");

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<LoginResultVO>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoginResultVO> result) {
                        // An empty response only shows a message; otherwise isLoginSucess decides
                        // between storing the result and closing, or showing a failure message.
                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show(getString(R.string.http_data_empty_error));
                            return;
                        }

                        LoginResultVO loginResultVO = result.getResult();
                        if (loginResultVO.isLoginSucess()) {
                            ApplicationSet.getInstance().setLoginResult(loginResultVO, false);
                            ToastUtils.show("登录成功");
                            finishActivty();
                        } else {
                            ToastUtils.show("登录失败");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    //获取验证码
    @OnClick(R.id.al_tv_captcha)
    public void getCapture() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // Ignores taps while a countdown is running, so no second code request is sent.
        if (mNowWaitGetCatcha) {
            return;
        }

        if (!StringUtil.isEffectPhoneNumber(mEtPhone.getText().toString())) {
            ToastUtils.show("请输入正确的手机号码");
            mEtPhone.requestFocus();
            return;
        }
        getCaptcha(mEtPhone.getText().toString());
    }

    private void getCaptcha(final String phone) {
        if (mNowWaitGetCatcha) {
            return;
        }
        // Repeats the caller's checks so this method stays guarded even when called directly with
        // any phone string.
        if (!StringUtil.isEffectPhoneNumber(phone)) {
            return;
        }

        CountdownUtil util = CountdownUtil.getInstance();
        util.setCountdownListener(new CountdownUtil.setOnCountDownListener() {
            @Override
            public void onTick(int l) {
                if (mTvCaptcha != null) {
                    // The null check covers ticks that arrive after the view binding has cleared
                    // mTvCaptcha; a tick of 42 shows "42S".
                    mTvCaptcha.setText(l + "S");
                }
            }

            @Override
            public void onFinish() {
                if (mTvCaptcha != null) {
                    mTvCaptcha.setText("重新获取");
                }
                mNowWaitGetCatcha = false;
            }
        });
        // The flag is set and the countdown started before the request, so the button locks right
        // away instead of after the server replies.
        mNowWaitGetCatcha = true;
        util.start(60, 1);

        GetCodeAppMarketApi codeApi = new GetCodeAppMarketApi();
        codeApi.setPhone(phone);
        codeApi.setAssetsSuffix("login");
        EasyHttp.post(this)
                .api(codeApi)
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.show(result.getDescription());
                        mEtCaptcha.requestFocus();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        // Only non-ResultException failures stop the countdown and unlock the
                        // button; after a ResultException it stays locked until the countdown
                        // ends.
                        if (!(e instanceof ResultException)) {
                            util.stop();
                            mTvCaptcha.setText("重新获取");
                            mNowWaitGetCatcha = false;
                        }
                    }
                });
    }

    /**
     * Changes only the background and text colour; the button stays clickable in both states.
     */
    private void setCanLoginStatus(boolean enable) {
        if (enable) {
            mTvLogin.setBackgroundResource(R.drawable.shape_btn_enable);
            mTvLogin.setTextColor(getColor(R.color.colorWhite));
        } else {
            mTvLogin.setBackgroundResource(R.drawable.shape_btn_disable);
            mTvLogin.setTextColor(getColor(R.color.colorMore));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is a shared singleton, so it is stopped here so that it does not keep
        // calling this screen's listener after destruction.
        CountdownUtil.getInstance().stop();
    }

    //微信快捷登录
    @OnClick(R.id.al_iv_wechat_login)
    public void wxLogin() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // Resetting the flag ensures that a user-started WeChat login posts its code to the server
        // instead of opening phone binding.
        mIsBindPhoneGetCode = false;
        getWxCode();
    }

    //向微信请求授权码，未安装微信时提示用户
    protected void getWxCode() {
        IWXAPI wxApi = ApplicationSet.getInstance().getWxApi();
        if (wxApi.isWXAppInstalled()) { // 判断是否已安装微信
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is the "wxresplogin" prefix followed by the device id.
            req.state = "wxresplogin" + ApplicationSet.getInstance().getDevId();
            wxApi.sendReq(req);
        } else {
            ToastUtils.show("您还没有安装微信");
        }
    }

    @Subscribe(tags = {@Tag("wxresplogin")})
    public void wxLoginResp(Object o) {
        procedWxLogin(o);
    }

    protected void procedWxLogin(Object o) {
        SendAuth.Resp response = (SendAuth.Resp) o;
        if (o == null) {
            return;
        }
        String CallbackError = "";
        // Maps errCode to a user message; ERR_SENT_FAILED and any unknown code share the default
        // text, and the ERR_OK text is only logged, never shown.
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                CallbackError = "用户同意";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                CallbackError = "您已经取消授权微信登录";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                CallbackError = "您已经拒绝授权微信登录";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                CallbackError = "不支持错误";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            default:
                CallbackError = "发送返回";
                break;
        }

        Logger.d("ErrCode:" + response.errCode + " " + CallbackError + " Code:" + response.code + " state:" + response.state);

        // Only ERR_OK carries a usable code; which path it takes depends on mIsBindPhoneGetCode.
        if (response.errCode == BaseResp.ErrCode.ERR_OK) {
            if (mIsBindPhoneGetCode) {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("WxCode", response.code);
                startActivityForResult(intent, CINT_ACTIVITY_REQUESTCODE_BINGPHONE);
            } else {
                wxLoginToServer(response.code);
            }
        } else {
            ToastUtils.show(CallbackError);
        }

    }

    @SuppressWarnings("unchecked")
    protected void wxLoginToServer(String code) {
        // Posts the WeChat code and tags the request with the API's config value.
        LoginAppMarketApi loginApi = new LoginAppMarketApi().wxLogin(code);

        loginApi.setAssetsSuffix("wxlogin_bindphone");
        EasyHttp.post(this)
                .api(loginApi)
                .tag(loginApi.getCfg())
                .request(new HttpCallback<HttpData<LoginResultVO>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoginResultVO> result) {
                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show(getString(R.string.http_data_empty_error));
                            return;
                        }

                        LoginResultVO loginResultVO = result.getResult();

                        if (loginResultVO.isLoginSucess()) {
                            ApplicationSet.getInstance().setLoginResult(loginResultVO, false);
                            ToastUtils.show("登录成功");
                            finishActivty();
                        } else {
                            ToastUtils.show("登录失败");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            ResultException ex = (ResultException) e;
                            // The error payload is read as HttpData to check its result code.
                            HttpData httpData = (HttpData) ex.getData();

                            // 微信账号未绑定手机号时，重新获取授权码并进入绑定流程
                            if (HttpData.CODE_NOT_FOUND_OBJECT == httpData.getCode()) {
                                // The flag must be set before getWxCode so that the next auth
                                // reply is routed to BindPhoneActivity.
                                mIsBindPhoneGetCode = true;
                                getWxCode();
                                return;
                            }
                        }
                        // Any other failure, including other ResultException codes, just shows the
                        // exception message.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        switch (reqCode) {
            case CINT_ACTIVITY_REQUESTCODE_BINGPHONE: {

                // RESULT_OK from phone binding also closes this screen; other results leave it
                // open so the user can try again.
                if (resultCode == RESULT_OK) {
                    finishActivty();
                }
            }
            break;
            default:
                // Results for any other request code are passed on to the base class.
                super.onActivityResult(reqCode, resultCode, data);
                break;
        }
    }

    /**
     * All successful login paths end here, and because it is protected a subclass can replace what
     * happens after login.
     */
    protected void finishActivty() {
        finish();
    }
}
