/*
 * Fetches payment parameters for an order created earlier; tradetype is fixed to "APP" by default,
 * so only orderNo needs setting, through a chainable setter.
 */
package cn.calsato.http.request;

/**
 * 获取律政客支付参数
 */
public class GetPayInfoAppMarketApi extends BaseAppMarketApi{

    // TradeType
    // 如微信 固定传APP
    // 必传
    public String tradetype = "APP";

    // 新建订单返回的OrderNo
    // 必传
    public String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public GetPayInfoAppMarketApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * 获取律政客支付参数服务接口
     */
    public GetPayInfoAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@getPayInfo");
    }
}
