/*
 * Requests a page of hot apps, with chainable setters for page number and page size.
 */
package cn.calsato.http.request;

/**
 * 获取律政客热点应用列表
 */
public class GetHotAppListAppMarketApi extends BaseAppMarketApi{

    /**
     * 页数
     * 非必传
     */
    public int pageNo;

    /**
     * 每页几条数据
     * 非必传
     */
    public int pageSize=20;

    /**
     * Unless changed, the request asks for page 0 with 20 entries; the constructor only selects
     * the hot-list service.
     */
    public GetHotAppListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamHotRecommendDto@getHotAppList");
    }

    public int getPageNo() {
        return pageNo;
    }

    public GetHotAppListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public GetHotAppListAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
