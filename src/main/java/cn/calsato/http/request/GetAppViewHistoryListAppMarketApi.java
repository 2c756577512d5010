/*
 * Requests one page of the user's recently viewed apps; setters return this so page number and
 * size can be chained before the request is sent.
 */
package cn.calsato.http.request;

/**
 * 律政客获取用户浏览历史应用列表
 */
public class GetAppViewHistoryListAppMarketApi extends BaseAppMarketApi{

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
     * pageNo starts at 0 unless set, while pageSize defaults to 20.
     */
    public GetAppViewHistoryListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamAppRegisterDto@getAppViewHistoryList");
    }

    public int getPageNo() {
        return pageNo;
    }

    public GetAppViewHistoryListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public GetAppViewHistoryListAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
