/*
 * Request object for applying for an invoice on app or membership orders. The constructor passes a
 * fixed server method name to BaseAppMarketApi. Each public field is a request value, set through
 * a chained setter that returns this so calls can be joined. Every value, the amount included, is
 * held as a string and passed on unchanged, with no checking or formatting here.
 */
package cn.calsato.http.request;

/**
 * 应用及会员订单申请开票
 */
public class ApplyInvoiceAppMarketApi extends BaseAppMarketApi {

    //开票的订单id，以InvoiceVO.getSpilt()分隔
    public String orderIds;
    //订单类别（会员订单、单篇服务订单）
    public String orderCategary;
    //抬头类型（企业、个人）
    public String companyType;
    //发票抬头
    public String companyName;
    //纳税人识别号
    public String taxIdentity;
    //开票项目
    public String project;
    //开票金额
    public String amount;
    //接收邮箱
    public String email;

    public ApplyInvoiceAppMarketApi() {
        // The method name is fixed, so every instance calls the same server method.
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@applyInvoice");
    }

    public ApplyInvoiceAppMarketApi setOrderIds(String orderIds) {
        this.orderIds = orderIds;
        return this;
    }

    public ApplyInvoiceAppMarketApi setOrderCategary(String orderCategary) {
        this.orderCategary = orderCategary;
        return this;
    }

    public ApplyInvoiceAppMarketApi setCompanyType(String companyType) {
        this.companyType = companyType;
        return this;
    }

    public ApplyInvoiceAppMarketApi setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public ApplyInvoiceAppMarketApi setTaxIdentity(String taxIdentity) {
        this.taxIdentity = taxIdentity;
        return this;
    }

    public ApplyInvoiceAppMarketApi setProject(String project) {
        this.project = project;
        return this;
    }

    public ApplyInvoiceAppMarketApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public ApplyInvoiceAppMarketApi setEmail(String email) {
        this.email = email;
        return this;
    }
}
