/*
 * Requests a page of recommended news; setters return this so paging can be chained, and the
 * defaults ask for page 0 with 4 items.
 */
package cn.calsato.http.request;

/**
 * 获取律政客应用推荐资讯列表
 */
public class GetRecommendNewsListApi extends BaseAppMarketApi{

    /**
     * 页数
     * 非必传
     */
    public int pageNo;

    /**
     * 每页几条数据
     * 非必传
     */
    public int pageSize=4;

    public GetRecommendNewsListApi() {
        super("com.dorroza.lam.web.parse.dto.LamHotRecommendDto@getRecommendNewsList");
    }

    public int getPageNo() {
        return pageNo;
    }

    public GetRecommendNewsListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * There is no bounds check: a size of 0 or a negative number is sent as given.
     */
    public GetRecommendNewsListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
