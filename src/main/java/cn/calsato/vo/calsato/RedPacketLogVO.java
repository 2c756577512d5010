/*
 * Holds one red-packet record for a user: amount, name, how and when it was obtained, when it
 * expires, its use state and date, and the report type it applies to. Use state is one of three
 * int codes (1 unused, 2 used, 3 extended), and both amount and use state can also be set from
 * text.
 */
package cn.calsato.vo.calsato;

import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.vo.BaseVO;

/**
 * 用户红包记录类
 */

public class RedPacketLogVO extends BaseVO {
    private static final long serialVersionUID = 4912658081244588932L;

    /**
     * 红包状态：未使用
     */
    public static final int USE_STATUS_NOT = 1;

    /**
     * 红包状态：已使用
     */
    public static final int USE_STATUS_END = 2;

    /**
     * 红包状态：已延期
     */
    public static final int USE_STATUS_EXTEND = 3;

    /**
     * 用户编码
     */
    private String userId;

    /**
     * 红包编码
     */
    private String redPacketId;

    /**
     * 红包金额
     */
    private double amount;

    /**
     * 领取时间
     */
    private String obtainDate;

    /**
     * 失效时间
     */
    private String failDate;

    /**
     * 名称
     */
    private String name;

    /**
     * 获得途径
     */
    private String obtainType;

    /**
     * 使用状态
     */
    private int useStatus;

    /**
     * 使用时间
     */
    private String useDate;

    /**
     * 报告类型
     */
    private String reportType;

    /**
     * 报告类型名称
     */
    private String reportTypeName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Text overload: converted by JavaLangUtil.StrToFloat with 0 as the second argument, and the
     * float result is widened into the double field.
     */
    public void setAmount(String strData) {
        this.amount = JavaLangUtil.StrToFloat(strData, 0);
    }

    public String getObtainDate() {
        return obtainDate;
    }

    public void setObtainDate(String obtainDate) {
        this.obtainDate = obtainDate;
    }

    public String getFailDate() {
        return failDate;
    }

    public void setFailDate(String failDate) {
        this.failDate = failDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObtainType() {
        return obtainType;
    }

    public void setObtainType(String obtainType) {
        this.obtainType = obtainType;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    /**
     * A freshly built object holds 0 here, which matches none of the three status codes until a
     * setter runs.
     */
    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Text overload: parsed by JavaLangUtil.StrToInteger with USE_STATUS_NOT (1) as the second
     * argument. The int overload above stores any number as given, with no check that it is 1, 2
     * or 3.
     */
    public void setUseStatus(String strData) {
        this.useStatus = JavaLangUtil.StrToInteger(strData, USE_STATUS_NOT);
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }
}
