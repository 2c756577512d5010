/*
 * Request for the category details of an app. It sends appId and appIdentify, each set through a
 * chaining setter, and either one is null if it is never set.
 */
package cn.calsato.http.request;

/**
 * @Desc: app下的分类详情
 */
public class GetAppCatalogueAppMarketApi extends BaseAppMarketApi {

    public String appId;
    public String appIdentify;

    public GetAppCatalogueAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamAppRegisterDto@getAppCatalogue");
    }

    public GetAppCatalogueAppMarketApi setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public GetAppCatalogueAppMarketApi setAppIdentify(String appIdentify) {
        this.appIdentify = appIdentify;
        return this;
    }
}
