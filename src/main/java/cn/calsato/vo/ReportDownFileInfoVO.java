/*
 * Keeps the history of downloaded report PDFs for one list name. The list is read from and written
 * to a file whose name comes from datalistFileName; getReportDownFileList loads it and
 * addDownHistory writes it back. Callers load the list first, use hasInDownList to check a title,
 * and pass the same list to addDownHistory. getSaveFileName makes the target path for a new
 * download.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import cn.calsato.config.Constants;

import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * <p>
 * 下载报告文件历史信息
 * 
 */
public class ReportDownFileInfoVO extends BaseVO {
	/**
	 * Also passed to dataListFileName when building the history file name, so changing it can make
	 * previously saved history unreadable.
	 */
	private static final long serialVersionUID = -5803154803082161159L;
	/** 报告标题. */
	private String reportTitle;
	/** 下载文件全路径. */
	private String fullFilePath;
	/** 下载时间. */
	private Date downTime;
	/** 页面标题. */
	private String pageTitle;

	/**
	 * 判断下载文件存储在列表中
	 * 
	 * @param downfileList
	 *            下载列表
	 * @param reportTitle
	 *            报告标题
	 * @return true 已在列表中
	 */
	public static boolean hasInDownList(List<ReportDownFileInfoVO> downfileList, String reportTitle) {
		// A null or empty list, or an empty title, returns false without scanning.
		if (downfileList == null || downfileList.isEmpty()) {
			return false;
		}
		if (TextUtils.isEmpty(reportTitle)) {
			return false;
		}
		// Linear scan with exact, case-sensitive equality on reportTitle; page titles are not
		// compared.
		for (ReportDownFileInfoVO temp : downfileList) {
			if (reportTitle.equals(temp.getReportTitle())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加下载历史
	 * 
	 * @param context
	 *            上下文
	 * @param realname
	 *            列表文件名标识
	 * @param downfileList
	 *            下载列表
	 * @param newOne
	 *            新的下载记录
	 */
	public static boolean addDownHistory(Context context, String realname,
			List<ReportDownFileInfoVO> downfileList, ReportDownFileInfoVO newOne) {
		// Inserting at index 0 keeps the newest record first. The caller's list is changed in
		// place and then saved whole. No duplicate check is made here, and the method returns true
		// regardless of what saveVOList does.
		downfileList.add(0, newOne);
		saveVOList(downfileList, datalistFileName(context, realname));
		return true;
	}

	/**
	 * 负责获取对应报告文件列表
	 * 
	 * @param context
	 *            上下文
	 * @return 返回列表
	 */
	public static List<ReportDownFileInfoVO> getReportDownFileList(Context context, String realname) {
		// A null from loadVOList becomes a new empty list, so callers can add to the result
		// without a null check.
		List<ReportDownFileInfoVO> ret = loadVOList(datalistFileName(context, realname));
		if (ret == null) {
			ret = new ArrayList<>();
		}
		return ret;
	}

	/**
	 * 获取下载列表文件名称
	 * 
	 * @param context
	 *            上下文
	 * @return 列表名称
	 */
	public static String datalistFileName(Context context, String realName) {
		return dataListFileName(context, serialVersionUID, realName);
	}

	/**
	 * 获取新的存储文件全路径
	 * 
	 * @param context
	 *            上下文
	 * @param fileNamePrefix
	 *            文件名前缀
	 * @return 返回文件全路径
	 */
	public static String getSaveFileName(Context context, String fileNamePrefix) {
		// The path is the data directory, a slash, the prefix, a 14-digit timestamp in
		// yyyyMMddHHmmss form, and ".pdf". Two calls with the same prefix within the same second
		// produce the same path.
		String savedir = Constants.getDataStoreDir(context);
		String saveFileName = savedir + "/" + fileNamePrefix
				+ TimeUtil.dateToString(new Date(), "yyyyMMddHHmmss")
				+ ".pdf";
		return saveFileName;
	}

	public String getFullFilePath() {
		return fullFilePath;
	}

	public void setFullFilePath(String fullFilePath) {
		this.fullFilePath = fullFilePath;
	}

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public Date getDownTime() {
		return downTime;
	}

	public void setDownTime(Date downTime) {
		this.downTime = downTime;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	/**
	 * 获取展示标题
	 * 
	 * @return 返回标题
	 */
	public String getShowTitle() {
		// The report title is preferred; when it is null or empty the page title is shown instead.
		if (TextUtils.isEmpty(reportTitle)) {
			return pageTitle;
		}
		return reportTitle;
	}
}
