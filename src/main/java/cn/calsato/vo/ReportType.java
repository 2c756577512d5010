/*
 * Defines the five report types as pairs of a fixed code and a Chinese display name, and registers
 * them in the shared EnumClass list through initDatas. One instance is created lazily and reused.
 * The static is* checks compare a value against a type's code, not its display name, so they work
 * without the instance.
 */
package cn.calsato.vo;

import java.util.ArrayList;

/**
 * <p>
 * 报告类型
 * 
 */
public class ReportType extends EnumClass {
	/** 涉诉调查. */
	public static final String CSTR_REPORTTYPE_INVESTIGATION_ENCODE = "18052586031480M8";
	public static final String CSTR_REPORTTYPE_INVESTIGATION = "涉诉调查";
	/** 找律师. */
	public static final String CSTR_REPORTTYPE_LAWYER_ENCODE = "180525861P6TSRP0";
	public static final String CSTR_REPORTTYPE_LAWYER = "找律师";
	/** 罪刑预测. */
	public static final String CSTR_REPORTTYPE_SENTENCING_ENCODE = "180530BNGKY0FCX4";
	public static final String CSTR_REPORTTYPE_SENTENCING = "罪刑预测";
	/** 诉讼策略. */
	public static final String CSTR_REPORTTYPE_PROPOSA_ENCODE = "180528C3P8Z38N7C";
	public static final String CSTR_REPORTTYPE_PROPOSA = "诉讼策略";
	/** 鉴定机构. */
	public static final String CSTR_REPORTTYPE_EXPERT_ENCODE = "180530BNM7N25494";
	public static final String CSTR_REPORTTYPE_EXPERT = "鉴定机构";

	/**
	 * Single shared instance, created on first use by getInstance.
	 */
	private static ReportType mReportType;

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized ReportType getInstance() {
		if (mReportType == null) {
			mReportType = new ReportType();
		}
		return mReportType;
	}

	@Override
	protected void initDatas() {
		// A new list replaces any earlier contents; entries are added in a fixed order:
		// investigation, lawyer, sentencing, strategy, expert.
		mAllEnums = new ArrayList<>();
		mAllEnums.add(DataDictionaryVO.newInstance(CSTR_REPORTTYPE_INVESTIGATION_ENCODE,
				CSTR_REPORTTYPE_INVESTIGATION));
		mAllEnums.add(DataDictionaryVO.newInstance(CSTR_REPORTTYPE_LAWYER_ENCODE, CSTR_REPORTTYPE_LAWYER));
		mAllEnums.add(DataDictionaryVO.newInstance(CSTR_REPORTTYPE_SENTENCING_ENCODE,
				CSTR_REPORTTYPE_SENTENCING));
		mAllEnums.add(DataDictionaryVO.newInstance(CSTR_REPORTTYPE_PROPOSA_ENCODE, CSTR_REPORTTYPE_PROPOSA));
		mAllEnums.add(DataDictionaryVO.newInstance(CSTR_REPORTTYPE_EXPERT_ENCODE, CSTR_REPORTTYPE_EXPERT));
	}

	/**
	 * 是否为涉诉调查报告
	 * 
	 * @param value
	 *            输入值
	 * @return true 涉诉调查
	 */
	public static boolean isInvestigation(String value) {
		// Matches the code only; passing the display name "涉诉调查" returns false, as does null.
		return CSTR_REPORTTYPE_INVESTIGATION_ENCODE.equals(value);
	}

	/**
	 * 是否为找律师报告
	 * 
	 * @param value
	 *            输入值
	 * @return true 找律师
	 */
	public static boolean isLawyer(String value) {
		return CSTR_REPORTTYPE_LAWYER_ENCODE.equals(value);
	}

	/**
	 * 是否为罪刑预测
	 * 
	 * @param value
	 *            输入值
	 * @return 是否为罪刑预测
	 */
	public static boolean isSentencing(String value) {
		return CSTR_REPORTTYPE_SENTENCING_ENCODE.equals(value);
	}

	/**
	 * 是否为诉讼策略
	 * 
	 * @param value
	 *            输入值
	 * @return 是否为诉讼策略
	 */
	public static boolean isProposa(String value) {
		return CSTR_REPORTTYPE_PROPOSA_ENCODE.equals(value);
	}

	/**
	 * 是否为鉴定机构
	 * 
	 * @param value
	 *            输入值
	 * @return 是否为鉴定机构
	 */
	public static boolean isExpert(String value) {
		return CSTR_REPORTTYPE_EXPERT_ENCODE.equals(value);
	}
}
