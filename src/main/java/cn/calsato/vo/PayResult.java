/*
 * Reads the result map returned by the payment SDK into three strings and answers whether the
 * payment succeeded and what error text to show. Only the keys "resultStatus", "result" and "memo"
 * are read; any other keys are ignored.
 */
package cn.calsato.vo;

import android.text.TextUtils;

import java.util.Map;

/**
 * 定义读取支付宝回调的类
 */

public class PayResult {
	/** 结果状态 */
	private String resultStatus;
	/** 响应的结果 */
	private String result;
	/** 详细的回调信息 */
	private String memo;

	public PayResult(Map<String, String> rawResult) {
		// A null map leaves all three fields null, so isPaySucess returns false and getError falls
		// through to the generic message.
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("resultStatus={");
		sb.append(resultStatus);
		sb.append("};memo={");
		sb.append(memo);
		sb.append("};result={");
		sb.append(result);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Success is decided only by the exact status string "9000"; every other value, including
	 * null, counts as a failure.
	 */
	public boolean isPaySucess() {
		return "9000".equals(resultStatus);
	}

	public String getError() {
		// Status "4000" gets a fixed prompt asking the user to confirm the payment app is
		// installed; every other status returns the memo followed by the status code.
		if ("4000".equals(resultStatus)) {
			return "请确认是否已经安装支付宝";
		}
		return memo + " 错误码：" + resultStatus;
	}

	/**
	 * @return the resultStatus
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
}
