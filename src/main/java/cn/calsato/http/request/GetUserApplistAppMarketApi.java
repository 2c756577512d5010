/*
 * Requests the apps the user owns, one page at a time; by default a single request asks for up to
 * 100 entries, the stated maximum.
 */
package cn.calsato.http.request;

/**
 * 律政客获取我的应用请求
 */
public class GetUserApplistAppMarketApi extends BaseAppMarketApi {

    //页数
    // 非必传
    public int pageNo;

    //每页数据量
    // 非必传(最大值100支持100以内)
    public int pageSize = CINT_USEAPP_PAGESIZE_MAX;


    /**
     * 读取用户套餐中拥有的应用权限数量最大值
     */
    private static final int CINT_USEAPP_PAGESIZE_MAX = 100;

    /**
     * 律政客获取我的应用服务接口
     */
    public GetUserApplistAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@getUserApplist");
    }

    public int getPageNo() {
        return pageNo;
    }

    public GetUserApplistAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Unlike setPageNo this setter returns void, so it cannot be chained; values above 100 are
     * stored anyway.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
