/*
 * Request for one page of app and membership orders, filtered by keyword, category, invoice status
 * or invoice; each setter returns this for chaining.
 */
package cn.calsato.http.request;

/**
 * 应用及会员订单列表
 */
public class GetOrderListAppMarketApi extends BaseAppMarketApi {

    //页数
    public int pageNo;
    //每页条目数
    public int pageSize = 20;
    //关键字
    public String keyword;
    //订单类别（会员订单、单篇服务订单）
    public String orderCategary;
    //开票状态
    // 非必传，"0"：可开票的订单
    public String invoiceStatus;
    //发票id
    // 非必传，查询该发票包含的订单
    public String invoiceId;

    public GetOrderListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@getOrderList");
    }

    public GetOrderListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public GetOrderListAppMarketApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public GetOrderListAppMarketApi setOrderCategary(String orderCategary) {
        this.orderCategary = orderCategary;
        return this;
    }

    public GetOrderListAppMarketApi setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
        return this;
    }

    /**
     * 查询发票包含的订单时，一次取回全部订单
     */
    public GetOrderListAppMarketApi setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
        // Forces pageSize to 100 whenever an invoice id is set, so one page holds up to 100 orders
        // of that invoice; a later direct change to pageSize overrides it.
        this.pageSize = 100;
        return this;
    }
}
