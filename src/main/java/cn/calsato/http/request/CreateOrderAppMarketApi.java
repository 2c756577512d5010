/*
 * Request that creates a product order for the given appId. setAppId returns void, so unlike most
 * setters here it cannot be chained.
 */
package cn.calsato.http.request;

/**
 * @Desc: 会员-产品订单创建
 */
public class CreateOrderAppMarketApi extends BaseAppMarketApi {
    //规则id
    public String appId;

    public CreateOrderAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@createOrder");
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
