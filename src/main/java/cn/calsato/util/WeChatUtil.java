/*
 * Starts a WeChat app payment. It creates an IWXAPI for the given app id and stops with a toast
 * when WeChat is not installed. Otherwise it copies the server-issued prepay fields from PayInfoVO
 * into a PayReq and sends it.
 */
package cn.calsato.util;

import android.content.Context;

import cn.calsato.vo.PayInfoVO;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtil {
    public static void payWeb(Context context, String appId, PayInfoVO payInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        // Fixed package value that WeChat's app payment request expects.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getSign();
        api.sendReq(req);
    }
}
