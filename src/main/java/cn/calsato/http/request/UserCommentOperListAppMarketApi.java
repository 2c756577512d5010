/*
 * Builds the request for a paged list of comment operations. It passes a fixed identifier string
 * to the BaseAppMarketApi constructor and carries pageNo, pageSize and opertype as public fields.
 * Each setter returns this, so calls can be chained, as in new
 * UserCommentOperListAppMarketApi().setPageNo(1).setOpertype(2).
 */
package cn.calsato.http.request;

/**
 *    @I主要功能：
 *       意见列表
 */
public class UserCommentOperListAppMarketApi extends BaseAppMarketApi {

    public UserCommentOperListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamNewsCommentDto@userCommentOperList");
    }

    /* 当前页*/
    public int pageNo;
    public int getPageNo() {
        return pageNo;
    }

    /**
     * pageNo stays 0 unless set, because that is the int field default, while pageSize starts at
     * 20.
     */
    public UserCommentOperListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /* 页面大小*/
    public int pageSize = 20;
    public int getPageSize() {
        return pageSize;
    }

    public UserCommentOperListAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /* 操作类型*/
    public int opertype;
    public int getOpertype() {
        return opertype;
    }

    /**
     * opertype is 0 if it is never set.
     */
    public UserCommentOperListAppMarketApi setOpertype(int opertype) {
        this.opertype = opertype;
        return this;
    }
}
