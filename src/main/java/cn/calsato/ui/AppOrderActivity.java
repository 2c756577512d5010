/*
 * Shows a purchase or renewal confirmation for one order passed in the launching Intent, lets the
 * user choose WeChat or Alipay, and confirms the payment with the server. Pressing pay either
 * calls getPayResult directly for an order priced at zero or less, or fetches payment parameters
 * for the chosen method. The Alipay result returns through MyHandler and the WeChat result through
 * the "wxpay" RxBus tag; both end in getPayResult. getPayResult has the server check the order,
 * raises the cached order count, posts "paysucessresult" and closes the screen. initView must run
 * first because it creates mHandler and loads mOrderInfoVO.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AppOrderActivity extends BaseActivity {

  /**
   * These are the values stored in mPayType. The field's default of 0 matches neither, so no
   * method counts as selected until selPayType runs.
   */
  public final static int CINT_PAYTYPE_WXPAY = 1;
  public final static int CINT_PAYTYPE_ALIPAY = 2;
  public final static String CSTR_EXTRA_ORDER_INFO_STR = "orderInfo";
  /**
   * This is the what code of the Message that carries the Alipay result map. MyHandler ignores
   * every other code.
   */
  private final static int CINT_ALIPAY_FLAG = 0x09;

  @BindView(R.id.clBottom)
  ConstraintLayout mBottom;

  @BindView(R.id.as_v_bg)
  View mVBg;

  @BindView(R.id.ao_tv_order_to)
  TextView mTvOrderTo;

  @BindView(R.id.ao_tv_title)
  TextView mTvTitle;

  @BindView(R.id.ao_tv_orderno)
  TextView mTvOrderNo;

  @BindView(R.id.ao_iv_icon)
  ImageView mIvIcon;

  @BindView(R.id.ao_tv_price)
  TextView mTvPrice;

  @BindView(R.id.ao_tv_type)
  TextView mTvType;

  @BindView(R.id.ao_tv_service_begin_time)
  TextView mTvServiceBeginTime;

  @BindView(R.id.ao_tv_service_end_time)
  TextView mTvServiceEndTime;

  @BindView(R.id.ao_tv_service_term)
  TextView mTvServiceTerm;

  @BindView(R.id.ao_iv_pay_sel_wechat)
  ImageView mIvPaySelWechat;

  @BindView(R.id.ao_iv_pay_sel_alipay)
  ImageView mIvPaySelAlipay;

  @BindView(R.id.ao_tv_pay_method)
  TextView mTvPayMethod;

  @BindView(R.id.ao_tv_pay)
  TextView mTvPay;

  private OrderInfoVO mOrderInfoVO;
  private int mPayType;
  private Handler mHandler;

  /**
   * Holds the activity weakly, so a pending Alipay message does not keep a closed activity in
   * memory. If the activity has been collected, the message is dropped.
   */
  private static class MyHandler extends Handler {
    private final WeakReference<AppOrderActivity> activityWeakReference;

    public MyHandler(Looper looper, AppOrderActivity activity) {
      super(looper);
      activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final AppOrderActivity activity = activityWeakReference.get();
      if(activity == null) return ;
      if(msg.what == CINT_ALIPAY_FLAG){
        // msg.obj is the map returned by PayTask.payV2 in processAliPay. On success, its result
        // string goes to getPayResult, which asks the server to check the order.
        PayResult payResult = new PayResult((Map<String, String>)msg.obj);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        if(payResult.isPaySucess()){
          activity.getPayResult(resultInfo);
        }else{
          ToastUtils.show("支付失败："+payResult.getError());
        }
      }
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_order;
  }

  @Override
  protected void initView(int pDelay) {
    super.initView(pDelay);
    // The handler is bound to the looper of the thread running initView. Alipay results sent from
    // the worker thread are therefore handled on that thread.
    mHandler = new MyHandler(Looper.myLooper(), this);
    mOrderInfoVO = (OrderInfoVO)getIntent().getSerializableExtra(CSTR_EXTRA_ORDER_INFO_STR);
    // A missing order extra ends the screen here. Builder.build leaves the extra out when no order
    // was set, which leads to this branch.
    if(mOrderInfoVO == null){
      hintAndExit("请传入订单信息");
      return ;
    }
    if (mOrderInfoVO.isRenewOrder()) {
      mTvOrderTo.setText("续费确认");
    } else {
      mTvOrderTo.setText("购买确认");
    }
    mTvTitle.setText(mOrderInfoVO.getAppName());
    // The %S format upper-cases the order number, so "ab12" is shown as "AB12".
    mTvOrderNo.setText(String.format("订单编号:%S", mOrderInfoVO.getOrderNo()));
    GlideUtil.loadRoundedCornersImage(mContext,
        GlideUtil.dip2px(mContext, 8),
        mOrderInfoVO.getAppIcon(),
        mIvIcon);
    // The price is formatted to two decimals, so 9.5 is shown as ¥9.50.
    mTvPrice.setText(String.format("¥%.2f", mOrderInfoVO.getOrderPrice()));
    mTvType.setText(mOrderInfoVO.getAppTypeName());
    mTvServiceBeginTime.setText(mOrderInfoVO.getServiceBeginTimeStr());
    mTvServiceEndTime.setText(TextUtils.isEmpty(mOrderInfoVO.getServiceEndTimeStr()) ? "无" : mOrderInfoVO.getServiceEndTimeStr());
    //支付
    if (mOrderInfoVO.getOrderPrice() < 0) {
      mTvPay.setText("确认支付¥0.00");
    } else {
      mTvPay.setText(String.format("确认支付¥%.2f", mOrderInfoVO.getOrderPrice()));
    }

    //默认微信支付
    selPayType(CINT_PAYTYPE_WXPAY);

    setShowLoading(true);
  }

  @Override
  protected void setStatusBarStatus() {
    ImmersionBar.with(this).statusBarDarkFont(false).init();
  }

  @OnClick({R.id.ao_iv_pay_wechat,
      R.id.ao_iv_pay_sel_wechat,
      R.id.ao_iv_pay_sel_alipay,
      R.id.ao_iv_pay_alipay,
      R.id.ao_iv_close,
      R.id.ao_tv_pay})
  public void onClick(View view) {
    // Fast repeated taps are dropped before any branch, so one press cannot start two payment
    // requests.
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }
    switch (view.getId()) {
      case R.id.ao_iv_pay_wechat:
      case R.id.ao_iv_pay_sel_wechat:
        selPayType(CINT_PAYTYPE_WXPAY);
        break;
      case R.id.ao_iv_pay_alipay:
      case R.id.ao_iv_pay_sel_alipay:
        selPayType(CINT_PAYTYPE_ALIPAY);
        break;
      case R.id.ao_iv_close:
        dismiss();
        break;
      case R.id.ao_tv_pay:
        //判断金额是否为0，无需支付，直接获取支付信息即可
        if(mOrderInfoVO.getOrderPrice() <= 0f){
          getPayResult(null);
        }else{
          getPayInfo();
        }
        break;
    }
  }

  private void selPayType(int pPayType) {
    // Choosing the method that is already selected does nothing, so the checkbox images change
    // only on a real switch.
    if (mPayType == pPayType) {
      return;
    }
    mPayType = pPayType;
    if(pPayType == CINT_PAYTYPE_ALIPAY){
      mIvPaySelAlipay.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox_sel));
      mIvPaySelWechat.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox));
    }else{
      mIvPaySelWechat.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox_sel));
      mIvPaySelAlipay.setImageDrawable(mContext.getDrawable(R.drawable.icon_checkbox));
    }
  }

  /**
   * Moves the panel and header back to translationY 0 with start delays of 0, 50, 100 and 150 ms,
   * and fades the background to half alpha.
   */
  private void startAnimation() {
    mVBg.animate().alpha(0.5f).setDuration(300).start();
    mBottom.animate().translationY(0).setDuration(250).start();
    mTvOrderTo.animate().translationY(0).setStartDelay(50).setDuration(250).start();
    mTvTitle.animate().translationY(0).setStartDelay(100).setDuration(350)
        .setInterpolator(new SpringInterpolator()).start();
    mIvIcon.animate().translationY(0).setStartDelay(150).setDuration(350)
        .setInterpolator(new SpringInterpolator()).start();
  }

  public final void dismiss() {
    stopAnimation();
  }

  /**
   * The panel and header slide down by the panel's height, starting after 250 ms and lasting 250
   * ms. finish is therefore posted 500 ms later, after the slide ends.
   * overridePendingTransition(0, 0) removes the window transition so only this slide is seen.
   */
  private void stopAnimation() {
    mVBg.animate().alpha(0).setDuration(300).start();
    mTvOrderTo.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
    mBottom.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
    mBottom.postDelayed(() -> {
      finish();
      overridePendingTransition(0, 0);
    }, 500);
  }

  /**
   * Does nothing when mPayType matches neither constant.
   */
  private void getPayInfo(){
    if(mPayType == CINT_PAYTYPE_WXPAY){
      processWxPay();
    }else if(mPayType == CINT_PAYTYPE_ALIPAY){
      processAliPay();
    }
  }

  private void processAliPay(){
    GetAliPayInfoAppMarketApi getPayInfoApi = new GetAliPayInfoAppMarketApi()
        .setOrderNo(mOrderInfoVO.getOrderNo());
    EasyHttp.post(this)
        .tag("getAliPayInfo")
        .api(getPayInfoApi)
        .request(new HttpCallback<HttpData<AliPayInfoVO>>(this) {
          @Override
          public void onSucceed(HttpData<AliPayInfoVO> result) {
            if(HttpData.isEmptyResult(result)){
              ToastUtils.show("无法获取订单支付宝支付信息");
              return ;
            }
            AliPayInfoVO aliPayInfoVO = result.getResult();
            // payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result
            // map is sent back to mHandler in a Message tagged CINT_ALIPAY_FLAG. The second
            // argument, true, asks the SDK to show its loading view.
            Runnable payRun = () -> {
              PayTask alipay = new PayTask(AppOrderActivity.this);
              Map<String,String> res = alipay.payV2(aliPayInfoVO.getSign(), true);
              Log.i("msp", res.toString());
              Message message = new Message();
              message.what = CINT_ALIPAY_FLAG;
              message.obj = res;
              mHandler.sendMessage(message);
            };
            Thread thread = new Thread(payRun);
            thread.start();
          }

          @Override
          public void onFail(Exception e) {
            ToastUtils.show("支付宝支付失败:"+e.getMessage());
          }
        });
  }

  private void processWxPay(){
    GetPayInfoAppMarketApi getPayInfoApi = new GetPayInfoAppMarketApi()
        .setOrderNo(mOrderInfoVO.getOrderNo());
    EasyHttp.post(this)
        .tag("getPayInfo")
        .api(getPayInfoApi)
        .request(new HttpCallback<HttpData<PayInfoVO>>(this) {
          @Override
          public void onSucceed(HttpData<PayInfoVO> result) {
            if(HttpData.isEmptyResult(result)){
              ToastUtils.show("无法获取订单微信支付信息");
              return ;
            }
            PayInfoVO payInfoVO = result.getResult();
            // This only launches the WeChat payment. The outcome arrives later in wxPayResp.
            WeChatUtil.payWeb(mContext,
                getString(R.string.open_wx_appid),
                payInfoVO);
          }

          @Override
          public void onFail(Exception e) {
            ToastUtils.show("微信支付失败:"+e.getMessage());
          }
        });
  }

  /**
   * pAlipayResult is null for zero-priced and WeChat orders and holds the Alipay result string
   * otherwise. On success the server replies with the order.
   */
  private void getPayResult(String pAlipayResult){
    CheckOrderAppMarketApi checkOrderApi = new CheckOrderAppMarketApi()
        .setOrderNo(mOrderInfoVO.getOrderNo())
        .setPayresult(pAlipayResult);
    EasyHttp.post(this)
        .tag("getPayResult")
        .api(checkOrderApi)
        .request(new HttpCallback<HttpData<OrderInfoVO>>(this) {
          @Override
          public void onSucceed(HttpData<OrderInfoVO> result) {
            if(HttpData.isEmptyResult(result)){
              ToastUtils.show("无法获取订单支付情况信息");
              return ;
            }
            OrderInfoVO orderInfoVO = result.getResult();
            CalsatoUserInfoVO calsatoUserInfoVO = ApplicationSet.getInstance().getUserVO();
            // The cached order count is raised by one without fetching it again, then saved with
            // setUserVO.
            calsatoUserInfoVO.setOrderCount(calsatoUserInfoVO.getOrderCount()+1);
            ApplicationSet.getInstance().setUserVO(calsatoUserInfoVO,false);
            // Subscribers on the "paysucessresult" tag receive the order returned by the server
            // before this screen closes.
            RxBus.get().post("paysucessresult",orderInfoVO);
            finish();
          }

          @Override
          public void onFail(Exception e) {
            ToastUtils.show("获取订单支付情况信息失败:"+e.getMessage());
          }
        });
  }

  /**
   * Receives the WeChat response posted on the "wxpay" tag. In the WeChat SDK's BaseResp codes,
   * errCode 0 means success and -2 means the user cancelled. Only success goes on to getPayResult.
   */
  @Subscribe(tags = {@Tag("wxpay")})
  public void wxPayResp(Object pResp) {
    BaseResp resp = (BaseResp) pResp;
    if (pResp == null) return;
    if (resp.errCode == 0) {
      getPayResult(null);
    } else if (resp.errCode == -2) {
      ToastUtils.show("您已经取消支付!");
    } else {
      ToastUtils.show("微信支付失败：" + resp.errStr + " Code:" + resp.errCode);
    }
  }

  /**
   * Builds the Intent that starts this activity. If orderInfo is never set, the Intent lacks the
   * extra and initView rejects it.
   */
  public static final class Builder{
    private OrderInfoVO mOrderInfoVO;

    public Builder orderInfo(OrderInfoVO pOrderInfoVO){
      mOrderInfoVO = pOrderInfoVO;
      return this;
    }

    public Intent build(Context pContext){
      Intent intent = new Intent(pContext, AppOrderActivity.class);
      if(mOrderInfoVO != null){
        intent.putExtra(CSTR_EXTRA_ORDER_INFO_STR,mOrderInfoVO);
      }
      return intent;
    }
  }
}
