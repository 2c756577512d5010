/*
 * Models one report order: name, creation and payment dates, amount paid and paid flag. The
 * numeric and boolean fields are set from text through JavaLangUtil converters. A transient
 * selection flag sits beside the parsed data, and a static helper parses a JSON string into a list
 * of orders, returning null for empty input.
 */
package cn.calsato.vo.calsato;

import android.text.TextUtils;

import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.util.JsonParser;
import com.dorroza.lawlib.vo.BaseVO;
import com.dorroza.lawlib.vo.ResponseVO;

import java.util.List;

/**
 * 报告订单
 */
public class OrderVO extends BaseVO {
    private static final long serialVersionUID = 1418807263549937216L;
    //订单名称
    private String orderName;
    //下单日期
    private String createDate;
    //付款日期
    private String payDate;
    //付款金额
    private double payAmount;
    //付款状态
    private boolean payStatus;

    /**
     * Transient, so Java serialization skips it and a deserialized order starts unselected.
     */
    private transient boolean mSelect;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String strData) {
        // Text is converted with 0 as the default argument, and the float result is widened into
        // the double field.
        this.payAmount = JavaLangUtil.StrToFloat(strData, 0);
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String strData) {
        this.payStatus = JavaLangUtil.StrToBool(strData, false);
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    @SuppressWarnings("unchecked")
    public static List<OrderVO> parseListFormStr(String strData) {
        if (TextUtils.isEmpty(strData))
            return null;
        return (List<OrderVO>) JsonParser.parseJsonToList(strData, new ResponseVO());
    }
}
