/*
 * Request for one page of invoice records of app and membership orders; pageSize defaults to 20,
 * and each setter returns this so calls chain.
 */
package cn.calsato.http.request;

/**
 * 应用及会员订单的开票记录
 */
public class GetInvoiceListMarketApi extends BaseAppMarketApi {

    //页数
    public int pageNo;
    //每页条目数
    public int pageSize = 20;
    //订单类别（会员订单、单篇服务订单）
    // 非必传
    public String orderCategary;

    public GetInvoiceListMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@getInvoiceList");
    }

    public GetInvoiceListMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * No check is made on the value; leaving it unset keeps the category null.
     */
    public GetInvoiceListMarketApi setOrderCategary(String orderCategary) {
        this.orderCategary = orderCategary;
        return this;
    }
}
