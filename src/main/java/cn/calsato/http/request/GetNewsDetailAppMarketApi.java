/*
 * Requests the detail of one news item, identified by the id field, which is its only parameter.
 */
package cn.calsato.http.request;

/**
 * 获取律政客资讯详情
 */
public class GetNewsDetailAppMarketApi extends BaseAppMarketApi{
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GetNewsDetailAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamNewsDto@getNewsDetail");
    }
}
