/*
 * Request for one recommended app's details by id; note that the chaining setter is spelled setid.
 */
package cn.calsato.http.request;

/**
 * @Desc: 推荐应用详情
 */
public class GetAppDetailAppMarketApi extends BaseAppMarketApi {

    public String id;

    public GetAppDetailAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamAppRegisterDto@getAppDetail");
    }

    public GetAppDetailAppMarketApi setid(String id) {
        this.id = id;
        return this;
    }
}
