/*
 * Models an invoice record that also serves as an invoice title: company, tax number, email,
 * amount, apply date, status, failure reason, file URL and covered order ids. Status is an int
 * compared with the CINT_STATUS_* values, which drive isInvoiced, isError and the status text.
 * Order ids are one string whose separator depends on the order type, so getOrderNumber must get
 * the same type the string was built with. A static helper parses a JSON list of invoices.
 */
package cn.calsato.vo.calsato;

import android.text.TextUtils;

import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.util.JsonParser;
import com.dorroza.lawlib.vo.BaseVO;
import com.dorroza.lawlib.vo.ResponseVO;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 发票（开票记录及发票抬头）
 */
public class InvoiceVO extends BaseVO {
    private static final long serialVersionUID = -6219377453281107764L;

    /**
     * 开票状态：开票中
     */
    private static final int CINT_STATUS_APPLY = 0;
    /**
     * 开票状态：已开票
     */
    private static final int CINT_STATUS_INVOICED = 1;
    /**
     * 开票状态：开票失败
     */
    private static final int CINT_STATUS_ERROR = 2;

    //发票抬头
    private String companyName;
    //纳税人识别号
    private String taxIdentity;
    //接收邮箱
    private String email;
    //开票金额
    private double amount;
    //申请日期
    private String applyDate;
    //开票状态，参考CINT_STATUS_*
    private int invoiceStatus = CINT_STATUS_APPLY;
    //开票失败原因
    private String errorMsg;
    //电子发票文件地址
    private String invoiceFileUrl;
    //开票包含的订单id，以getSpilt()分隔
    private String orderIds;

    /**
     * 订单id之间的分隔符
     *
     * @param orderType 1：订阅报告订单，2：单篇服务订单，3：会员订单
     */
    public static String getSpilt(int orderType) {
        // Type 1 uses ";"; every other value, including 2, 3 or an unknown type, uses ",".
        return orderType == 1 ? ";" : ",";
    }

    /**
     * 开票包含的订单数
     */
    public int getOrderNumber(int orderType) {
        if (TextUtils.isEmpty(orderIds))
            return 0;
        int count = 0;
        // Pattern.quote keeps the separator literal for the regex split, and blank pieces are not
        // counted; e.g. "a;;b; " with type 1 splits into "a", "", "b", " " and counts 2.
        for (String item : orderIds.split(Pattern.quote(getSpilt(orderType)))) {
            if (!TextUtils.isEmpty(item.trim()))
                count++;
        }
        return count;
    }

    public boolean isInvoiced() {
        return invoiceStatus == CINT_STATUS_INVOICED;
    }

    public boolean isError() {
        return invoiceStatus == CINT_STATUS_ERROR;
    }

    public String getStatusMsg() {
        // Any status other than 1 or 2, such as 5, falls through to the in-progress text.
        if (isInvoiced())
            return "已开票";
        if (isError())
            return "开票失败";
        return "开票中";
    }

    public String getErrorHint() {
        // Falls back to a generic contact-support message when errorMsg is null or empty.
        return TextUtils.isEmpty(errorMsg) ? "开票失败，请联系客服" : errorMsg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxIdentity() {
        return taxIdentity;
    }

    public void setTaxIdentity(String taxIdentity) {
        this.taxIdentity = taxIdentity;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(String strData) {
        this.amount = JavaLangUtil.StrToFloat(strData, 0);
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setInvoiceStatus(String strData) {
        // The status arrives as text; CINT_STATUS_APPLY is passed to the converter as the default
        // value.
        this.invoiceStatus = JavaLangUtil.StrToInteger(strData, CINT_STATUS_APPLY);
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getInvoiceFileUrl() {
        return invoiceFileUrl;
    }

    public void setInvoiceFileUrl(String invoiceFileUrl) {
        this.invoiceFileUrl = invoiceFileUrl;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    @SuppressWarnings("unchecked")
    public static List<InvoiceVO> parseListFormStr(String strData) {
        if (TextUtils.isEmpty(strData))
            return null;
        return (List<InvoiceVO>) JsonParser.parseJsonToList(strData, new ResponseVO());
    }
}
