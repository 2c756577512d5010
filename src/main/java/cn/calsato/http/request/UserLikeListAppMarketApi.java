/*
 * Builds the paged request for the user's like list. A fixed identifier goes to BaseAppMarketApi,
 * and pageNo and pageSize are public fields with chainable setters.
 */
package cn.calsato.http.request;

/**
 *    @I主要功能：
 *       我的点赞列表
 */
public class UserLikeListAppMarketApi extends BaseAppMarketApi {

    public UserLikeListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamNewsCommentDto@userLikeList");
    }

    /* 当前页*/
    public int pageNo;
    public int getPageNo() {
        return pageNo;
    }

    /**
     * pageNo is 0 until set, because that is the int default, while pageSize starts at 20.
     */
    public UserLikeListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /* 页面大小*/
    public int pageSize = 20;
    public int getPageSize() {
        return pageSize;
    }

    public UserLikeListAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

}
