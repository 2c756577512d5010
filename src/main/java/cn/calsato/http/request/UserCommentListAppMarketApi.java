/*
 * Requests a page of the user's own past comments, page 0 with 20 items unless changed through the
 * chainable setters.
 */
package cn.calsato.http.request;

/**
 * 获取用户历史评论列表
 */

public class UserCommentListAppMarketApi extends BaseAppMarketApi{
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


    public UserCommentListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamNewsCommentDto@userCommentList");
    }

    public int getPageNo() {
        return pageNo;
    }

    public UserCommentListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The size is sent as given; nothing checks for zero or negative values.
     */
    public UserCommentListAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
