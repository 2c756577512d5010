/*
 * Holds one saved-report ("collect") record for a user: the report and its type, its name, when it
 * was collected and un-collected, and two flags for collected and paid state. Both flags can be
 * set from a boolean or from text, and either way the result lands in the same boolean field.
 */
package cn.calsato.vo.calsato;

import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.vo.BaseVO;

/**
 * 收藏VO
 */

public class CollectVO extends BaseVO {
    private static final long serialVersionUID = -8018706498740468070L;

    protected String oid;

    /**
     * 报告类型
     */
    private String reportTypeId;

    /**
     * 报告ID
     */
    private String userReportInfoId;

    /**
     * 报告名称
     */
    private String reportName;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 收藏日期
     */
    private String collectDate;

    /**
     * 取消收藏日期
     */
    private String cancelCollectDate;

    /**
     * 收藏状态
     */
    private boolean currentStatus;

    /**
     * 付款状态
     */
    private boolean payStatus;

    public String getReportTypeId() {
        return reportTypeId;
    }

    public void setReportTypeId(String reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    public String getUserReportInfoId() {
        return userReportInfoId;
    }

    public void setUserReportInfoId(String userReportInfoId) {
        this.userReportInfoId = userReportInfoId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    public String getCancelCollectDate() {
        return cancelCollectDate;
    }

    public void setCancelCollectDate(String cancelCollectDate) {
        this.cancelCollectDate = cancelCollectDate;
    }

    public boolean isCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(boolean currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Text overload of the collected flag: the string goes through JavaLangUtil.StrToBool with
     * false passed as its second argument, and the result replaces whatever the boolean overload
     * stored.
     */
    public void setCurrentStatus(String strData) {
        this.currentStatus = JavaLangUtil.StrToBool(strData, false);
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Same text conversion as setCurrentStatus(String), applied to the payment flag; both
     * overloads write the one field, so whichever runs last wins.
     */
    public void setPayStatus(String strData) {
        this.payStatus = JavaLangUtil.StrToBool(strData, false);
    }
    /**
     * Static accessor for this class's serialization id; it reads the constant and touches no
     * instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
