/*
 * Shows a membership order sheet with its name and price, lets the user pick WeChat Pay or Alipay,
 * runs the chosen payment and then asks the server to confirm the order. The order arrives as a
 * serializable intent extra, which Builder can create, and mPayType holds the chosen method until
 * the pay button is pressed. Alipay runs on a worker thread and reports back through MyHandler,
 * while WeChat reports through an RxBus event caught by wxPayResp. Both payment paths, and orders
 * priced at zero, end in getPayResult, which stores the returned user info, sets RESULT_OK and
 * finishes the activity.
 */
package cn.calsato.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.CheckVipOrderAppMarketApi;
import cn.calsato.http.request.GetAliPayInfoAppMarketApi;
import cn.calsato.http.request.GetPayInfoAppMarketApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.WeChatUtil;
import cn.calsato.vo.AliPayInfoVO;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PayInfoVO;
import cn.calsato.vo.PayResult;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.ref.WeakReference;
import java.util.Map;

public class OrderMemberActivity extends BaseActivity {
    /**
     * Intent extra key shared by Builder.build, which writes it, and initView, which reads it;
     * both sides must use this constant.
     */
    public static final String CSTR_EXTRA_ORDER_INFO_STR = "orderInfo";

    /**
     * Values for mPayType; the field starts at 0, which matches neither, until initView selects
     * WeChat.
     */
    public static final int CINT_PAYTYPE_WXPAY = 1;
    public static final int CINT_PAYTYPE_ALIPAY = 2;

    private int mPayType;
    @BindView(R.id.as_v_bg)
    View mVBg;
    @BindView(R.id.aom_tv_type)
    TextView mTvType;
    @BindView(R.id.aom_tv_price)
    TextView mTvPrice;
    @BindView(R.id.aom_tv_pay_method)
    TextView mTvPayMethod;
    @BindView(R.id.aom_tv_pay)
    TextView mTvPay;
    @BindView(R.id.aom_tv_order_to)
    TextView mTvOrderTo;
    @BindView(R.id.clBottom)
    ConstraintLayout mBottom;
    @BindView(R.id.aom_iv_pay_sel_wechat)
    ImageView mIvPaySelWechat;
    @BindView(R.id.aom_iv_pay_sel_alipay)
    ImageView mIvPaySelAlipay;

    private OrderInfoVO mOrderInfoVO;
    private Handler mHandler;

    /**
     * Message.what used to route the Alipay result from the worker thread to MyHandler.
     */
    private static final int CINT_ALIPAY_FLAG = 9;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ordermember;
    }

    @Override
    protected void setStatusBarStatus() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView(int pintMode) {
        super.initView(pintMode);

        // Created here so that later Alipay results can be posted back to this activity.
        mHandler = new MyHandler(OrderMemberActivity.this);
        mOrderInfoVO = (OrderInfoVO) getIntent().getSerializableExtra(CSTR_EXTRA_ORDER_INFO_STR);
        // Without an order every later step would dereference null, so the sheet exits before
        // touching the views.
        if (mOrderInfoVO == null) {
            hintAndExit("请传入订单信息");
            return;
        }
        mTvType.setText(mOrderInfoVO.getMemberName());
        // Formats the price with two decimals, for example 19.9 becomes "¥19.90".
        mTvPrice.setText(String.format("¥%.2f", mOrderInfoVO.getPrice()));

        // Because mPayType is still 0 here, this call passes the equality check and draws the
        // WeChat checkbox as selected.
        selPayType(CINT_PAYTYPE_WXPAY);

        setShowLoading(true);
    }

    @OnClick({R.id.aom_tv_pay, R.id.aom_iv_close, R.id.aom_iv_pay_sel_alipay, R.id.aom_iv_pay_sel_wechat, R.id.aom_iv_pay_alipay, R.id.aom_iv_pay_wechat})
    public void onClick(View iv) {
        // Taps that arrive too soon after the previous one are dropped, so a double tap on the pay
        // button cannot start two payment requests.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        switch (iv.getId()) {
            case R.id.aom_tv_pay:
                // An order priced at zero or less skips payment entirely and goes straight to
                // server confirmation with no certificate data.
                if (mOrderInfoVO.getPrice() <= 0) {
                    getPayResult(null);
                } else
                    getPayInfo();
                break;
            // The payment icon and its checkbox share one action, so tapping either one selects
            // that method.
            case R.id.aom_iv_pay_wechat:
            case R.id.aom_iv_pay_sel_wechat:
                selPayType(CINT_PAYTYPE_WXPAY);
                break;
            case R.id.aom_iv_pay_alipay:
            case R.id.aom_iv_pay_sel_alipay:
                selPayType(CINT_PAYTYPE_ALIPAY);
                break;
            case R.id.aom_iv_close:
                dismiss();
        }
    }

    private void selPayType(int pintPayType) {
        // Re-selecting the current method does nothing, which avoids reloading the same drawables.
        if (mPayType == pintPayType)
            return;
        mPayType = pintPayType;
        if (mPayType == CINT_PAYTYPE_ALIPAY) {
            mIvPaySelAlipay.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox_sel));
            mIvPaySelWechat.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox));
        } else {
            mIvPaySelWechat.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox_sel));
            mIvPaySelAlipay.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox));
        }
    }

    public final void dismiss() {
        stopAnimation();
    }

    /**
     * Background fades over 300 ms while the label and bottom panel slide down by the panel's
     * height, starting after 250 ms and ending at 500 ms.
     */
    private void stopAnimation() {
        mVBg.animate().alpha(0).setDuration(300).start();
        mTvOrderTo.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
        mBottom.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
        // Finishing is posted to match the 500 ms end of the slide; passing 0, 0 turns off the
        // default exit transition so only this animation is seen.
        mBottom.postDelayed(() -> {
            finish();
            overridePendingTransition(0, 0);
        }, 500);
    }

    /**
     * If mPayType matches neither constant, pressing pay does nothing.
     */
    private void getPayInfo() {
        if (mPayType == CINT_PAYTYPE_WXPAY)
            processWxPay();
        else if (mPayType == CINT_PAYTYPE_ALIPAY)
            processAliPay();
    }

    /**
     * Fetches a signed Alipay order string for this order number, then hands it to the Alipay SDK.
     */
    private void processAliPay() {
        GetAliPayInfoAppMarketApi aliPayInfoAppMarketApi = new GetAliPayInfoAppMarketApi().setOrderNo(mOrderInfoVO.getOrderNo());
        EasyHttp.post(this)
                .tag("getAliPayInfo_member")
                .api(aliPayInfoAppMarketApi)
                .request(new HttpCallback<HttpData<AliPayInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<AliPayInfoVO> result) {
                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show("无法获取订单支付宝支付信息");
                            return;
                        }
                        AliPayInfoVO payInfoVO = result.getResult();
                        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new
                        // thread and the result map travels back to the main thread as a message.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> stringMap = new PayTask(OrderMemberActivity.this).payV2(payInfoVO.getSign(), true);
                                Log.i("msp", stringMap.toString());
                                Message msg = new Message();
                                msg.what = CINT_ALIPAY_FLAG;
                                msg.obj = stringMap;
                                // MyHandler reads this map in handleMessage under
                                // CINT_ALIPAY_FLAG.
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

    /**
     * Fetches WeChat payment parameters and starts the payment; the outcome comes back later
     * through wxPayResp, not through this callback.
     */
    private void processWxPay() {
        GetPayInfoAppMarketApi getPayInfoAppMarketApi = new GetPayInfoAppMarketApi().setOrderNo(mOrderInfoVO.getOrderNo());
        EasyHttp.post(this)
                .tag("getPayInfo_member")
                .api(getPayInfoAppMarketApi)
                .request(new HttpCallback<HttpData<PayInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<PayInfoVO> result) {
                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show("无法获取订单微信支付信息");
                            return;
                        }
                        PayInfoVO payInfoVO = result.getResult();
                        WeChatUtil.payWeb(mContext, getString(R.string.open_wx_appid), payInfoVO);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("微信支付失败:" + e.getMessage());
                    }
                });
    }

    /**
     * Asks the server whether this order is paid; pstrCertificateData is the Alipay result string,
     * or null for WeChat and free orders.
     */
    private void getPayResult(String pstrCertificateData) {
        CheckVipOrderAppMarketApi checkVipOrderAppMarketApi = new CheckVipOrderAppMarketApi().setOrderNo(mOrderInfoVO.getOrderNo())
                .setPayresult(pstrCertificateData);
        EasyHttp.post(this)
                .tag("getPayResult")
                .api(checkVipOrderAppMarketApi)
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> result) {
                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show("无法获取订单支付情况信息");
                            return;
                        }
                        // The confirmed user info replaces the app-wide user, so other screens see
                        // the new membership.
                        ApplicationSet.getInstance().setUserVO(result.getResult(), false);
                        // RESULT_OK is set only here, after the server confirms; closing with the
                        // X leaves the caller without it.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("获取订单支付情况信息失败:" + e.getMessage());
                    }
                });
    }

    /**
     * Builds the launch intent for this activity.
     */
    public static final class Builder {
        private OrderInfoVO mOrderInfoVO;

        public Builder orderInfo(OrderInfoVO pobjOrderInfoVO) {
            mOrderInfoVO = pobjOrderInfoVO;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, OrderMemberActivity.class);
            // When no order is given the extra is left out, and initView then exits at once.
            if (mOrderInfoVO != null)
                intent.putExtra(CSTR_EXTRA_ORDER_INFO_STR, mOrderInfoVO);
            return intent;
        }
    }

    /**
     * Holds the activity weakly so that an Alipay result arriving after the screen is gone does
     * not keep it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<OrderMemberActivity> activityWeakReference;

        public MyHandler(OrderMemberActivity activity) {
            activityWeakReference = new WeakReference<OrderMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderMemberActivity activity = activityWeakReference.get();
            // The activity was already collected, so there is nothing to update.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case CINT_ALIPAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultString = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only on success is the Alipay result string forwarded to the server for
                    // confirmation; any other status shows the SDK's error text.
                    if (payResult.isPaySucess()) {
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        activity.getPayResult(resultString);
                        return;
                    } else {
                        // 其他状态值则为支付失败
                        ToastUtils.show("支付失败：" + payResult.getError());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Receives WeChat payment responses posted on the RxBus tag "wxpay".
     */
    @Subscribe(tags = {@Tag("wxpay")})
    public void wxPayResp(Object objResp) {
        BaseResp resp = (BaseResp) objResp;
        if (objResp == null)
            return;
        // In the WeChat SDK, errCode 0 means paid and -2 means the user cancelled; paid orders are
        // confirmed with the server with no certificate data.
        if (resp.errCode == 0)
            getPayResult(null);
        else if (resp.errCode == -2)
            ToastUtils.show("您已经取消支付!");
        else
            ToastUtils.show("微信支付失败：" + resp.errStr + " Code:" + resp.errCode);
    }
}
