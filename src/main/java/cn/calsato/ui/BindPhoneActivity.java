/*
 * Runs the phone-binding screen: the user enters a phone number, requests an SMS code, then
 * submits the phone, the code and the WxCode value read from the launching intent. A successful
 * code request starts a countdown from CountdownUtil, and the mNowWaitGetCatcha flag blocks new
 * requests until it finishes or a non-ResultException failure resets it. Two text watchers restyle
 * the bind button whenever the phone has 11 characters and the code has 6. The result is
 * RESULT_CANCELED unless binding succeeds, in which case the login result is saved in
 * ApplicationSet and the screen returns RESULT_OK.
 */
package cn.calsato.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetCodeAppMarketApi;
import cn.calsato.http.request.LoginAppMarketApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.LoginResultVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.CountdownUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

/**
 * 绑定手机号界面
 *
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Intent extra key for the code that initView reads into mWxCode and bindPhone sends with the
     * bind request.
     */
    public static final String CSTR_INTENT_PARAM_WXCODE = "WxCode";

    //点击绑定
    @BindView(R.id.ab_tv_bindphone)
    TextView mTvBindPhone;
    //获取短信验证码
    @BindView(R.id.ab_tv_captcha)
    TextView mTvCaptcha;
    //验证码
    @BindView(R.id.ab_et_captcha)
    EditText mEtCaptcha;
    //手机号
    @BindView(R.id.ab_et_phone)
    EditText mEtPhone;
    //微信登录访问码
    private String mWxCode;

    //是否在等待获取手机验证码时间
    private boolean mNowWaitGetCatcha = false;


    /**
     * Defaults the result to cancelled so that backing out reports failure. Each of the two
     * watchers checks both fields, so the button style reflects the combined state whichever field
     * changed.
     */
    @Override
    protected void initView(int position) {
        super.initView(position);

        initCommonToolBar("绑定手机");

        // 默认为取消
        setResult(RESULT_CANCELED);

        //获取访问码
        mWxCode  = getIntent().getStringExtra(CSTR_INTENT_PARAM_WXCODE);

        //是否激活登录按钮
        mEtCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // For example, with 11 phone characters, typing the sixth code character gives 6 == 6
            // && 11 == 11, which enables the button; deleting one disables it. Only lengths are
            // checked here, and bindPhone does the real validation.
            @Override
            public void afterTextChanged(Editable editable) {
                //监听输入的内容， 动态变换登录按钮状态
                setCanLoginStatus(
                        6 == editable.toString().length() && 11 == mEtPhone.getText().toString().length());
            }
        });
        //动态改变登录按钮状态
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                //监听输入的内容， 动态变换登录按钮状态
                setCanLoginStatus(
                        11 == editable.toString().length() && 6 == mEtCaptcha.getText().toString().length());
            }
        });
        //获取焦点
        mEtPhone.requestFocus();
        //显示加载框
        setShowLoading(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    /**
     * 绑定手机事件
     */
    @OnClick({R.id.ab_tv_bindphone})
    public void bindPhone() {
        // Ignores taps that CheckFastClickUtil reports as too quick, so a double tap cannot post
        // two bind requests.
        if( CheckFastClickUtil.isFastClick() ) {
            Logger.w("重复点击!!!");
            return;
        }
        // The phone is validated first, then the code length. On failure, focus moves to the
        // offending field and no request is sent.
        if( !StringUtil.isEffectPhoneNumber(mEtPhone.getText().toString()) ) {
            ToastUtils.show("请输入正确的手机号码");
            mEtPhone.requestFocus();
            return ;
        }
        // Only the length is checked, matching the 6 used by the watchers.
        if( 6 != mEtCaptcha.getText().length() ) {
            ToastUtils.show("请输入正确的验证码");
            mEtCaptcha.requestFocus();
            return ;
        }

        //生成访问接口
        LoginAppMarketApi loginApi = new LoginAppMarketApi().bindPhone(mWxCode, mEtPhone.getText().toString(), mEtCaptcha.getText().toString());
        //设置业务逻辑接口
        loginApi.setAssetsSuffix("bindphone");
        // 提交 Post 请求
        EasyHttp.post(this)
                .api(loginApi)
                .request(new HttpCallback<HttpData<LoginResultVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginResultVO> result) {
                        // An empty payload shows an error but keeps the screen open for retry,
                        // unlike onFail, which finishes it.
                        if( HttpData.isEmptyResult(result) ) {
                            ToastUtils.show(getString(R.string.http_data_empty_error));
                            return ;
                        }
                        if (!result.getResult().isLoginSucess()) {
                            ToastUtils.show("绑定手机失败，请重新重试。");
                            return;
                        }
                        //保存基本信息
                        ApplicationSet.getInstance().setLoginResult(result.getResult(), false);
                        //提示绑定成功
                        ToastUtils.show("绑定手机成功");
                        //往上一级返回成功
                        setResult(RESULT_OK);
                        //退出当前Activity
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Any request failure closes the screen with the result still
                        // RESULT_CANCELED from initView.
                        ToastUtils.show("绑定手机失败，请重新重试。失败原因："+e.getMessage());
                        finish();
                    }
                });
    }

    /**
     * 点击获取验证码
     */
    @OnClick ({R.id.ab_tv_captcha})
    public void getCapture() {
        if( CheckFastClickUtil.isFastClick() ) {
            Logger.w("重复点击!!!");
            return;
        }

        //是否在等待获取手机验证码时间
        if( mNowWaitGetCatcha ) {
            return;
        }
        if( !StringUtil.isEffectPhoneNumber(mEtPhone.getText().toString()) ) {
            ToastUtils.show("请输入正确的手机号码");
            mEtPhone.requestFocus();
            return ;
        }

        //开始获取验证码
        getCaptcha(mEtPhone.getText().toString());
    }

    /**
     * 进行获取手机短信操作
     *
     * @param phone   手机号
     */
    private void getCaptcha(String phone) {
        // Repeats getCapture's flag and phone checks, so this method does not rely on its caller
        // having done them.
        if( mNowWaitGetCatcha ) {
            //是否在等待获取手机验证码时间
            return;
        }
        //手机号码检查
        if( !StringUtil.isEffectPhoneNumber(phone) ) {
            return ;
        }
        //计数器
        final CountdownUtil util = CountdownUtil.getInstance();
        //设置自己的计时器监听器
        util.setCountdownListener(new CountdownUtil.setOnCountDownListener() {
            @Override
            public void onTick(int num) {
                if( null != mTvCaptcha ) {
                    mTvCaptcha.setText(num + "S");
                }
            }
            @Override
            public void onFinish() {
                if( null != mTvCaptcha ) {
                    mTvCaptcha.setText("重新获取");
                }
                //不再等待
                mNowWaitGetCatcha = false;
            }
        });
        //设置正在等待获取手机验证码
        mNowWaitGetCatcha = true;
        //启动计数器
        util.start(60L, 1L);

        //申明要访问的接口
        GetCodeAppMarketApi codeApi = new GetCodeAppMarketApi();
        //设置手机号
        codeApi.setPhone(phone);
        //设置业务逻辑接口
        codeApi.setAssetsSuffix("bindphone");
        // 提交 Post 请求
        EasyHttp.post(this)
                .api(codeApi)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.show(result.getDescription());
                        //获取下一个输入框的焦点
                        mEtCaptcha.requestFocus();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        //业务错误时不停止计时
                        if( e instanceof ResultException ) {
                            /*不做处理，继续计时*/
                        } else {
                            //停止计数器
                            util.stop();
                            //修改定时器的显示信息
                            mTvCaptcha.setText("重新获取");
                            //取消等待获取手机验证码
                            mNowWaitGetCatcha = false;
                        }
                    }
                });
    }

    /**
     * 设置修改登录按钮状态
     *
     * @param nowCanLogin 是否可以登录
     */
    private void setCanLoginStatus(boolean nowCanLogin) {
        // Changes only the button's look. Taps still reach bindPhone, which validates again.
        if( nowCanLogin ) {
            mTvBindPhone.setBackgroundResource(R.drawable.shape_btn_enable);
            mTvBindPhone.setTextColor(getColor(R.color.colorWhite));
        } else {
            mTvBindPhone.setBackgroundResource(R.drawable.shape_btn_disable);
            mTvBindPhone.setTextColor(getColor(R.color.colorMore));
        }
    }

    /**
     * 清除缓存的定时与释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //终止计时器
        CountdownUtil.getInstance().stop();
    }
}
