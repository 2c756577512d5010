/*
 * Holds the result of an app license check and turns it into a user message: isError compares the
 * code with CheckAppUtil.CODE_SUCESS, and checkApp compares the server day with the service end
 * day. getSucessCheckInfo builds a ready success record for one fixed phone string.
 */
package com.dorroza.lawlib.vo;

import android.text.TextUtils;

import com.dorroza.lawlib.util.CheckAppUtil;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.Date;

public class CheckAppInfoVO extends BaseVO {
	private static final long serialVersionUID = 2510201406976746988L;
	private String description; // 当前检测异常说明
	private int code; // 当前检测结果代码
	private String appName;
	private String appIdentify;
	private String serverTimeStr;// yyyy-MM-dd HH:mm:ss
	private String serviceEndTimeStr;// yyyy-MM-dd
	private UserInfoVO userInfoVO;
	private String lawAppMarketVer;//法律应用市场版本号

	public boolean isError() {
		return CheckAppUtil.CODE_SUCESS != getCode();
	}

	public String checkApp() {
		// No end date means the app was never bought; otherwise an empty string signals a valid
		// service.
		if (TextUtils.isEmpty(getServiceEndTimeStr())) {
			return "您还未购买本应用，无使用权限。";
		} else {
			// The server time is reformatted as yyyy-MM-dd and compared as text with the end date;
			// both are zero-padded in that order, so text order matches day order, only a later
			// day gives the renewal message, and the end day itself still passes.
			if (TimeUtil.dateToString(
					TimeUtil.strToDate(serverTimeStr, new Date()),
					"yyyy-MM-dd", "").compareTo(getServiceEndTimeStr()) > 0) {
				return "服务日期截止" + serviceEndTimeStr + ",请到法律应用市场中进行续费";
			} else {
				return "";
			}
		}
	}

	public static CheckAppInfoVO getSucessCheckInfo(String phone) {
		// Only the exact phone string 10000000000 gets a record; its server and end dates are both
		// today, so checkApp on it returns an empty string.
		if ("10000000000".equals(phone)) {
			CheckAppInfoVO checkAppInfoVO = new CheckAppInfoVO();
			checkAppInfoVO.setCode(CheckAppUtil.CODE_SUCESS);
			checkAppInfoVO.setAppName("测试应用");
			checkAppInfoVO.setAppIdentify("com.dorroza.app");
			checkAppInfoVO.setServerTimeStr(TimeUtil.dateToString(new Date(),
					"yyyy-MM-dd HH:mm:ss"));
			checkAppInfoVO.setServiceEndTimeStr(TimeUtil.dateToString(
					new Date(), "yyyy-MM-dd"));
			return checkAppInfoVO;
		} else {
			return null;
		}

	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIdentify() {
		return appIdentify;
	}

	public void setAppIdentify(String appIdentify) {
		this.appIdentify = appIdentify;
	}

	public String getServiceEndTimeStr() {
		return serviceEndTimeStr;
	}

	public void setServiceEndTimeStr(String serviceEndTimeStr) {
		this.serviceEndTimeStr = serviceEndTimeStr;
	}

	public String getServerTimeStr() {
		return serverTimeStr;
	}

	public void setServerTimeStr(String serverTimeStr) {
		this.serverTimeStr = serverTimeStr;
	}

	public UserInfoVO getUserInfoVO() {
		return userInfoVO;
	}

	public void setUserInfoVO(UserInfoVO userInfoVO) {
		this.userInfoVO = userInfoVO;
	}

	public String getLawAppMarketVer() {
		return lawAppMarketVer;
	}

	public void setLawAppMarketVer(String lawAppMarketVer) {
		this.lawAppMarketVer = lawAppMarketVer;
	}
}
