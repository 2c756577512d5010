/*
 * Shows a payment confirmation screen for the order carried in the launching intent, lets the user
 * pick WeChat or Alipay, and settles the order with the server. initView fills the views from the
 * OrderInfoVO and selects WeChat by default. The pay button either goes straight to the order
 * check, when the price is zero or less, or fetches payment parameters for the selected method.
 * Alipay runs PayTask on a background thread and hands its result map to mHandler on the main
 * thread, while WeChat results arrive through the RxBus tag "wxpay" in wxPayResp. Both success
 * paths end in getPayResult, which asks the server to check the order, adds one to the cached
 * user's order count, posts the order on "paysucessresult" and finishes; Builder makes the
 * launching intent.
 */
package cn.calsato.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.CheckOrderAppMarketApi;
import cn.calsato.http.request.GetAliPayInfoAppMarketApi;
import cn.calsato.http.request.GetPayInfoAppMarketApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.util.WeChatUtil;
import cn.calsato.vo.AliPayInfoVO;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PayInfoVO;
import cn.calsato.vo.PayResult;
import cn.calsato.widget.SpringInterpolator;

import com.alipay.sdk.app.PayTask;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

public class OrderActivity extends BaseActivity {

    /**
     * Intent extra key under which Builder stores the Serializable OrderInfoVO and initView reads
     * it back.
     */
    public final static String CSTR_EXTRA_ORDER_INFO_STR = "orderInfo";

    /**
     * Pay type codes kept in mPayType; selPayType and getPayInfo compare against them.
     */
    public final static int CINT_PAYTYPE_WXPAY = 1;
    public final static int CINT_PAYTYPE_ALIPAY = 2;
    /**
     * Message.what value that marks an Alipay result posted to mHandler by the pay thread, so
     * handleMessage can route it.
     */
    private final static int CINT_ALIPAY_FLAG = 9;

    /**
     * Selected pay type. It starts at the int default 0, which matches neither code, so the first
     * selPayType(CINT_PAYTYPE_WXPAY) call in initView passes the early-return check and draws the
     * checkboxes.
     */
    private int mPayType;

    @BindView(R.id.ao_tv_title)    TextView     mTvTitle;
    @BindView(R.id.ao_tv_orderno)  TextView     mTvOrderNo;
    @BindView(R.id.ao_tv_order_to) TextView     mTvOrderTo;
    @BindView(R.id.ao_tv_type)     TextView     mTvType;
    @BindView(R.id.ao_tv_price)    TextView     mTvPrice;
    @BindView(R.id.ao_tv_service_term) TextView mTvServiceTerm;
    @BindView(R.id.ao_tv_service_begin_time) TextView mTvServiceBeginTime;
    @BindView(R.id.ao_tv_service_end_time)   TextView mTvServiceEndTime;
    @BindView(R.id.ao_tv_pay_method) TextView   mTvPayMethod;
    @BindView(R.id.ao_tv_pay)      TextView     mTvPay;
    @BindView(R.id.ao_iv_icon)     ImageView    mIvIcon;
    @BindView(R.id.ao_iv_pay_sel_wechat) ImageView mIvPaySelWechat;
    @BindView(R.id.ao_iv_pay_sel_alipay) ImageView mIvPaySelAlipay;
    @BindView(R.id.as_v_bg)        View         mVBg;

    @BindView(R.id.clBottom)       ConstraintLayout mBottom;

    /**
     * Order being paid. It is set once in initView, and all three server requests read its order
     * number.
     */
    private OrderInfoVO mOrderInfoVO;

    /**
     * Handler built with no Looper argument, so it runs on the thread that creates the activity.
     * The Alipay thread uses it to bring the SDK result back to that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the Map returned by PayTask.payV2 and is cast unchecked. On success,
                // the SDK result string is sent to the server check as the pay result. Otherwise a
                // toast shows the SDK error text.
                case CINT_ALIPAY_FLAG:
                    // 支付宝支付
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String authResult = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    boolean sucess = payResult.isPaySucess();
                    if (sucess) {
                        getPayResult(authResult);
                    } else {
                        ToastUtils.show("支付失败：" + payResult.getError());
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView(int startType) {
        super.initView(startType);

        // Null when the activity is started without Builder.orderInfo, because build then adds no
        // extra.
        final OrderInfoVO orderInfoVO = (OrderInfoVO) getIntent().getSerializableExtra(CSTR_EXTRA_ORDER_INFO_STR);

        mOrderInfoVO = orderInfoVO;
        // The return stops the rest of the setup from dereferencing a null order.
        if (orderInfoVO == null) {
            hintAndExit("请传入订单信息");
            return;
        }
        // The header text switches between renewal and purchase confirmation.
        if (mOrderInfoVO.isRenewOrder())
            mTvOrderTo.setText("续费确认");
        else
            mTvOrderTo.setText("购买确认");
        mTvTitle.setText(mOrderInfoVO.getAppName());
        // %S upper-cases the whole formatted value, so an order number "ab12" is shown as "AB12".
        mTvOrderNo.setText(String.format("订单编号:%S", mOrderInfoVO.getOrderNo()));
        GlideUtil.loadRoundedCornersImage(mContext, GlideUtil.dip2px(mContext, 8), mOrderInfoVO.getAppIcon(), mIvIcon);
        // Two decimals, so a price of 9.5 is shown as ¥9.50.
        mTvPrice.setText(String.format("¥%.2f", mOrderInfoVO.getOrderPrice()));
        mTvType.setText(mOrderInfoVO.getAppTypeName());
        mTvServiceBeginTime.setText(mOrderInfoVO.getServiceBeginTimeStr());
        // TextUtils.isEmpty covers both null and "", and either one is shown as a fixed
        // placeholder.
        mTvServiceEndTime.setText(TextUtils.isEmpty(mOrderInfoVO.getServiceEndTimeStr()) ? "无" : mOrderInfoVO.getServiceEndTimeStr());
        // A negative price shows 0.00 on the button, so -3 shows ¥0.00, while 12 shows ¥12.00.
        if (mOrderInfoVO.getOrderPrice() < 0) {
            mTvPay.setText("确认支付¥0.00");
        } else {
            mTvPay.setText(String.format("确认支付¥%.2f", mOrderInfoVO.getOrderPrice()));
        }
        selPayType(CINT_PAYTYPE_WXPAY);
        setShowLoading(true);
    }

    @Override
    protected void setStatusBarStatus() {
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setLightStatusBar(this, true);
            StatusBarUtils.setStatusBarColor(this, R.color.colorTransparent5);
        } else {
            StatusBarUtils.setStatusBarColor(this, R.color.black);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order;
    }

    @OnClick({R.id.ao_iv_close, R.id.ao_iv_pay_sel_wechat, R.id.ao_iv_pay_wechat, R.id.ao_iv_pay_sel_alipay, R.id.ao_iv_pay_alipay, R.id.ao_tv_pay})
    public void onClick(View view) {
        // A click that CheckFastClickUtil reports as too fast is logged and dropped before any
        // branch runs.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        switch (view.getId()) {
            case R.id.ao_iv_close:
                // Close plays the exit animation, and finish follows after it.
                dismiss();
                break;
            // Each pay method has a checkbox id and a second id, and both lead to the same
            // selection.
            case R.id.ao_iv_pay_sel_alipay:
            case R.id.ao_iv_pay_alipay:
                selPayType(CINT_PAYTYPE_ALIPAY);
                break;
            case R.id.ao_iv_pay_sel_wechat:
            case R.id.ao_iv_pay_wechat:
                selPayType(CINT_PAYTYPE_WXPAY);
                break;
            case R.id.ao_tv_pay:
                // A price of zero or less skips payment and checks the order right away with a
                // null pay result. A positive price fetches payment parameters for the selected
                // method.
                if (mOrderInfoVO.getOrderPrice() <= 0) {
                    getPayResult(null);
                } else {
                    getPayInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the type is already selected. Otherwise it swaps the two checkbox
     * drawables so that only the chosen method shows as selected.
     */
    private void selPayType(int payType) {
        if (mPayType == payType) {
            return;
        }
        mPayType = payType;
        if (payType == CINT_PAYTYPE_ALIPAY) {
            mIvPaySelAlipay.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox_sel));
            mIvPaySelWechat.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox));
        } else {
            mIvPaySelWechat.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox_sel));
            mIvPaySelAlipay.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox));
        }
    }

    /**
     * Brings the background to alpha 0.5 and slides the panel, header, title and icon back to
     * translationY 0, with start delays of 0, 50, 100 and 150 ms. The title and icon use a spring
     * interpolator.
     */
    private void startAnimation() {
        mVBg.animate().alpha(0.5f).setDuration(300).start();
        mBottom.animate().translationY(0).setDuration(250).start();
        mTvOrderTo.animate().translationY(0).setStartDelay(50).setDuration(250).start();
        mTvTitle.animate().translationY(0).setStartDelay(100).setDuration(350).setInterpolator(new SpringInterpolator()).start();
        mIvIcon.animate().translationY(0).setStartDelay(150).setDuration(350).setInterpolator(new SpringInterpolator()).start();
    }

    public final void dismiss() {
        stopAnimation();
    }

    /**
     * Fades the background over 300 ms and slides the header and bottom panel down by the panel's
     * height. That slide starts after 250 ms and lasts 250 ms, so it ends at 500 ms, the same
     * delay as the finish. overridePendingTransition(0, 0) suppresses the window transition, so
     * only these animations are seen.
     */
    private void stopAnimation() {
        mVBg.animate().alpha(0f).setDuration(300).start();
        mTvOrderTo.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
        mBottom.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
        mBottom.postDelayed(() -> {
            finish();
            overridePendingTransition(0, 0);
        }, 500);
    }

    /**
     * Dispatches on mPayType; any value other than the two codes does nothing.
     */
    private void getPayInfo() {
        if (mPayType == CINT_PAYTYPE_WXPAY) {
            processWxPay();
        } else if (mPayType == CINT_PAYTYPE_ALIPAY) {
            processAliPay();
        }
    }

    private void processAliPay() {
        // Asks the server for the Alipay order string of this order number. An empty result only
        // shows a toast.
        GetAliPayInfoAppMarketApi getAliPayInfoAppMarketApi = new GetAliPayInfoAppMarketApi().setOrderNo(mOrderInfoVO.getOrderNo());
        EasyHttp.post(this)
                .tag("getAliPayInfo")
                .api(getAliPayInfoAppMarketApi)
                .request(new HttpCallback<HttpData<AliPayInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<AliPayInfoVO> data) {
                        if (HttpData.isEmptyResult(data)) {
                            ToastUtils.show("无法获取订单支付宝支付信息");
                            return;
                        }
                        AliPayInfoVO payInfoVO = (AliPayInfoVO) data.getResult();
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                        // rather than the main thread. The second argument true asks the SDK to
                        // show its loading view.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderActivity.this);
                                Map<String, String> result = alipay.payV2(payInfoVO.getSign(), true);
                                Log.i("msp", result.toString());

                                // The message carries the result map tagged CINT_ALIPAY_FLAG, so
                                // the main-thread handler can pick it up.
                                Message msg = new Message();
                                msg.what = CINT_ALIPAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("支付宝支付失败:" + e.getMessage());
                    }
                });
    }

    private void processWxPay() {
        // Fetches WeChat pay parameters and hands them to WeChatUtil.payWeb with the app id from
        // resources. The outcome does not come back in this callback but through the "wxpay" RxBus
        // event.
        GetPayInfoAppMarketApi wxPayInfoApi = new GetPayInfoAppMarketApi().setOrderNo(mOrderInfoVO.getOrderNo());
        EasyHttp.post(this)
                .tag("getPayInfo")
                .api(wxPayInfoApi)
                .request(new HttpCallback<HttpData<PayInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<PayInfoVO> data) {
                        if (HttpData.isEmptyResult(data)) {
                            ToastUtils.show("无法获取订单微信支付信息");
                            return;
                        }
                        PayInfoVO payInfoVO = (PayInfoVO) data.getResult();
                        WeChatUtil.payWeb(mContext, getString(R.string.open_wx_appid), payInfoVO);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("微信支付失败:" + e.getMessage());
                    }
                });
    }

    private void getPayResult(String payResult) {
        // payResult is null on the WeChat and zero-price paths and holds the Alipay result string
        // on the Alipay path. It is sent to the server together with the order number.
        CheckOrderAppMarketApi checkOrderAppMarketApi = new CheckOrderAppMarketApi().setOrderNo(mOrderInfoVO.getOrderNo()).setPayresult(payResult);
        EasyHttp.post(this)
                .tag("getPayResult")
                .api(checkOrderAppMarketApi)
                .request(new HttpCallback<HttpData<OrderInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderInfoVO> data) {
                        if (HttpData.isEmptyResult(data)) {
                            ToastUtils.show("无法获取订单支付情况信息");
                            return;
                        }
                        final OrderInfoVO orderInfoVO = (OrderInfoVO) data.getResult();
                        // Adds one to the cached user's order count and stores the user back
                        // before the success event is posted.
                        CalsatoUserInfoVO userInfoVO = ApplicationSet.getInstance().getUserVO();
                        userInfoVO.setOrderCount(userInfoVO.getOrderCount() + 1);
                        ApplicationSet.getInstance().setUserVO(userInfoVO, false);
                        // The verified order is posted on "paysucessresult" before finish, so
                        // subscribers get it while this screen closes.
                        RxBus.get().post("paysucessresult", orderInfoVO);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("获取订单支付情况信息失败:" + e.getMessage());
                    }
                });
    }

    /**
     * Handles the WeChat response posted on "wxpay". ERR_OK triggers the order check and a user
     * cancel shows a toast. Any other code shows a toast with errStr and errCode.
     */
    @Subscribe(tags = {
            @Tag("wxpay")})
    public void wxPayResp(Object sender) {
        BaseResp resp = (BaseResp) sender;
        if (sender == null) return;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getPayResult(null);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.show("您已经取消支付!");
        } else {
            ToastUtils.show("微信支付失败：" + resp.errStr + " Code:" + resp.errCode);
        }
    }

    /**
     * Builds the launching intent. The order extra is added only when orderInfo was set, and
     * without it initView exits through hintAndExit.
     */
    public static final class Builder {

        private OrderInfoVO mOrderInfoVO;

        public Builder orderInfo(final OrderInfoVO orderInfoVO) {
            this.mOrderInfoVO = orderInfoVO;
            return this;
        }

        public Intent build(final Context context) {
            final Intent intent = new Intent(context, OrderActivity.class);
            if (mOrderInfoVO != null) {
                intent.putExtra(OrderActivity.CSTR_EXTRA_ORDER_INFO_STR, mOrderInfoVO);
            }
            return intent;
        }
    }
}
