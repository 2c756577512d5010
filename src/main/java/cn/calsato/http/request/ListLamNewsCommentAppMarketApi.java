/*
 * Requests a page of comments on a news item, or the replies under one comment when commontId is
 * set, in an order chosen by sortType. The two sort constants are marked @HttpIgnore so they are
 * not sent as request fields, and sortType defaults to the descending-time value 0. All setters
 * return this so a request can be built in one chain.
 */
package cn.calsato.http.request;

import com.hjq.http.annotation.HttpIgnore;

/**
 * 律政客评论列表请求
 */
public class ListLamNewsCommentAppMarketApi extends BaseAppMarketApi {

    //页数
    // 非必传
    public int pageNo;

    //每页数据量
    // 非必传 默认20条
    public int pageSize = 20;

    //资讯的id
    // 必传
    public String id;

    //评论的id
    // 非必传 加载下一级评论需要传评论id
    public String commontId;

    // 排序类型
    // 参考：CINT_SORTTYPE_TIME_*
    public int sortType = CINT_SORTTYPE_TIME_DESC;

    /**
     * 排序类型（时间降序
     */
    @HttpIgnore
    public final static int CINT_SORTTYPE_TIME_DESC = 0;

    /**
     * 排序类型（时间升序
     */
    @HttpIgnore
    public final static int CINT_SORTTYPE_TIME_ASC = 1;

    public int getPageNo() {
        return pageNo;
    }

    public ListLamNewsCommentAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ListLamNewsCommentAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getId() {
        return id;
    }

    public ListLamNewsCommentAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }

    public String getCommontId() {
        return commontId;
    }

    /**
     * Leave this null for top-level comments; set it to load the next level of replies under that
     * comment.
     */
    public ListLamNewsCommentAppMarketApi setCommontId(String commontId) {
        this.commontId = commontId;
        return this;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Expects CINT_SORTTYPE_TIME_DESC (0) or CINT_SORTTYPE_TIME_ASC (1); other values are stored
     * without checking.
     */
    public ListLamNewsCommentAppMarketApi setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    /**
     * 律政客评论列表服务接口
     */
    public ListLamNewsCommentAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamNewsCommentDto@list");
    }
}
