/*
 * Request that checks a product order by order number and payment result. setPayresult
 * Base64-encodes a non-empty result with StringUtil before storing it, while null or empty values
 * are stored as given. Passing an already encoded value encodes it a second time.
 */
package cn.calsato.http.request;

import android.text.TextUtils;

import com.dorroza.lawlib.util.StringUtil;

/**
 * @Desc: 校验订单
 */
public class CheckOrderAppMarketApi extends BaseAppMarketApi {

    //订单（3-订单编号）
    public String orderNo;
    //支付信息（3-返回信息）
    public String payresult;

    public CheckOrderAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@checkOrder");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public CheckOrderAppMarketApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public CheckOrderAppMarketApi setPayresult(String payresult) {
        if (!TextUtils.isEmpty(payresult)){
            payresult = StringUtil.toBase64fromStr(payresult);
        }
        this.payresult = payresult;
        return this;
    }
}
