/*
 * Requests a page of membership prices; unlike an int field left at its default of 0, pageNo
 * starts at 1 here, with 20 items per page.
 */
package cn.calsato.http.request;

/**
 * 获取会员价格列表
 */
public class ListLamVipPriceAppMarketApi extends BaseAppMarketApi{

    /**
     * 页数
     * 非必传
     */
    public int pageNo = 1;

    /**
     * 每页几条数据
     * 非必传
     */
    public int pageSize=20;

    public ListLamVipPriceAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamVipPriceDto@list");
    }

    public int getPageNo() {
        return pageNo;
    }

    public ListLamVipPriceAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Chainable; the size is sent exactly as given, without any bounds check.
     */
    public ListLamVipPriceAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
