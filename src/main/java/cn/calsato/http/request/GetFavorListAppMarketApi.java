/*
 * Request for one page of the user's favourites; pageNo stays 0 until setPageNo is called, and
 * pageSize defaults to 20.
 */
package cn.calsato.http.request;

/**
 * 我的收藏列表
 */
public class GetFavorListAppMarketApi extends BaseAppMarketApi {

    //页数
    public int pageNo;
    //每页条目数
    public int pageSize = 20;

    public GetFavorListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserMycollectDto@getFavorList");
    }

    public GetFavorListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }
}
