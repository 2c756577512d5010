/*
 * One app or membership order as returned by the server; every server field is read-only, and the
 * only mutable state is the local selection flag.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 应用及会员订单
 */
public class OrderInfoVO extends BaseVO {
    private static final long serialVersionUID = -4372095186457230418L;
    //订单编号
    private String orderNo;
    //订单金额
    private double orderPrice;
    //商品原价
    private double price;
    //订单状态名称（已支付、待支付）
    private String orderStatusName;
    //支付方式
    private String payment;
    //支付时间
    private String payTimeStr;
    //应用id
    private String appId;
    //应用名称（会员订单为会员名称）
    private String appName;
    //应用图标
    private String appIcon;
    //应用类型名称
    private String appTypeName;
    //会员类别名称
    private String memberName;
    //服务开始时间
    private String serviceBeginTimeStr;
    //服务结束时间
    private String serviceEndTimeStr;
    //是否续费订单
    private boolean renewOrder;

    /**
     * transient keeps the selection out of Java serialization and, by Gson's default, out of JSON,
     * so a reloaded order always starts unselected.
     */
    private transient boolean mSelect;

    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getPayment() {
        return payment;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getServiceBeginTimeStr() {
        return serviceBeginTimeStr;
    }

    public String getServiceEndTimeStr() {
        return serviceEndTimeStr;
    }

    /**
     * A plain boolean that stays false when never filled.
     */
    public boolean isRenewOrder() {
        return renewOrder;
    }

    /**
     * Selection is kept per object, so orders built from a new response all start unselected.
     */
    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
