/*
 * Requests a page of home-page recommendations, by default page 0 with 4 items, with chainable
 * setters for both values.
 */
package cn.calsato.http.request;

/**
 * 获取律政客首页推荐列表
 */
public class ListHomeRecommendAppMarketApi extends BaseAppMarketApi {
    public int pageNo;

    public int pageSize = 4;

    public int getPageNo() {
        return pageNo;
    }

    public ListHomeRecommendAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ListHomeRecommendAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * The constructor only names the target service; the paging fields keep their defaults until
     * set.
     */
    public ListHomeRecommendAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamHomeRecommendDto@list");
    }

}
