/*
 * Request that asks the server whether the app with the given identifier can be bought for the
 * given phone. Both setters return this so calls can be chained.
 */
package cn.calsato.http.request;

/**
 * @Desc: 检查是否可以购买App
 */
public class CheckAppAppMarketApi extends BaseAppMarketApi {

    public String appIdentify;
    public String phone;

    public CheckAppAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@checkApp");
    }

    public CheckAppAppMarketApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CheckAppAppMarketApi setAppIdentify(String appIdentify) {
        this.appIdentify = appIdentify;
        return this;
    }
}
