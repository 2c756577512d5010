/*
 * Describes one report download record (report type, report id, name and download date) with plain
 * accessors. A static helper turns a JSON string into a list of these records through JsonParser.
 */
package cn.calsato.vo.calsato;

import android.text.TextUtils;

import com.dorroza.lawlib.util.JsonParser;
import com.dorroza.lawlib.vo.BaseVO;
import com.dorroza.lawlib.vo.ResponseVO;

import java.util.List;

/**
 * 报告下载记录
 */
public class DownloadVO extends BaseVO {
    private static final long serialVersionUID = -610754382245997034L;
    //报告类型
    private String reportTypeId;
    //报告ID
    private String userReportInfoId;
    //报告名称
    private String reportName;
    //下载日期
    private String downloadDate;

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

    public String getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(String downloadDate) {
        this.downloadDate = downloadDate;
    }

    @SuppressWarnings("unchecked")
    public static List<DownloadVO> parseListFormStr(String strData) {
        // Null or empty input returns null rather than an empty list, so callers need a null
        // check.
        if (TextUtils.isEmpty(strData))
            return null;
        // The parser gets a fresh ResponseVO and its result is cast unchecked; the element type is
        // not verified here.
        return (List<DownloadVO>) JsonParser.parseJsonToList(strData, new ResponseVO());
    }
}
