/*
 * Request for the Alipay payment content of an order. tradetype starts as "APP" and is sent along
 * with the order number; setOrderNo returns this for chaining.
 */
package cn.calsato.http.request;

/**
 * @Desc: 获取支付宝支付内容
 */
public class GetAliPayInfoAppMarketApi extends BaseAppMarketApi {

    //订单编号（1-订单Id）
    public String orderNo;
    //交易类型（0-暂时传默认值APP）
    public String tradetype = "APP";

    public GetAliPayInfoAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@getAliPayInfo");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public GetAliPayInfoAppMarketApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }
}
