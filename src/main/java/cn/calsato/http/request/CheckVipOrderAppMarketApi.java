/*
 * Request that checks a membership order by order number and payment result. Its payresult setter
 * encodes exactly like the product order check: non-empty values are Base64-encoded through
 * StringUtil, and null or empty ones are kept.
 */
package cn.calsato.http.request;

import android.text.TextUtils;

import com.dorroza.lawlib.util.StringUtil;

/**
 * @Desc: 检查会员订单
 */
public class CheckVipOrderAppMarketApi extends BaseAppMarketApi {

    //订单（3-订单编号）
    public String orderNo;
    //支付信息（3-返回信息）
    public String payresult;

    public CheckVipOrderAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@checkVipOrder");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public CheckVipOrderAppMarketApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public CheckVipOrderAppMarketApi setPayresult(String payresult) {
        if (!TextUtils.isEmpty(payresult)){
            payresult = StringUtil.toBase64fromStr(payresult);
        }
        this.payresult = payresult;
        return this;
    }
}
