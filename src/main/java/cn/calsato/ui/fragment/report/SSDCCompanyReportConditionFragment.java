/*
 * Configures the LocationReportConditionFragment search screen for report type "D" with location
 * turned off and company search. Each keyword and page index goes into a
 * GetInLawCompanyDataCalsatoApi request. A picked item becomes a MainConditionCalsatoApi request
 * under sub-code "D1".
 */
package cn.calsato.ui.fragment.report;

import cn.calsato.R;
import cn.calsato.http.request.calsato.BaseCalsatoApi;
import cn.calsato.http.request.calsato.GetInLawCompanyDataCalsatoApi;
import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.vo.calsato.DataItemVO;

import java.util.Locale;

/**
 *  商事登筹企业报告
 */
public class SSDCCompanyReportConditionFragment extends LocationReportConditionFragment {

    @Override
    protected void initReportAndPageType() {
        mReportTitle = " ";
        mReportType="D";
        mSubPageType="ssdc_company";
        mHasLocation = false;

        // The same layout serves as both the empty view and the loading view.
        mLoadingLayout.setEmpty(R.layout.common_loadinglayout_ssdc);
        mLoadingLayout.setLoading(R.layout.common_loadinglayout_ssdc);
    }

    @Override
    protected String getEmptySearchInputHint() {
        return  getString(R.string.rcf_hint_empty_searchinput_ssdc_company);
    }

    @Override
    protected String getSearchTextEmptyHint() {
        return getString(R.string.rcf_hint_searchinput_ssdc_company);
    }

    @Override
    protected String getSearchResultCountTxt(int dataCount) {
        return String.format(Locale.getDefault(),getString(R.string.rcf_searcresultcount_ssdc_company),dataCount);
    }

    @Override
    protected BaseCalsatoApi getDataRequestApi(String keyword, int pageindex) {
        // The builder takes the page index first and the keyword second, the reverse of this
        // method's parameters.
        return new GetInLawCompanyDataCalsatoApi.Builder().build(pageindex, keyword);
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(DataItemVO data) {
        // The item's name serves as both the keyword and the single select value; name X gives
        // {"keyword":"X","selectValues":[{"Name":"X"}]}.
        String select="{\"keyword\":\""+data.getName()+"\",\"selectValues\":[{\"Name\":\""+data.getName()+"\"}]}";
        return new MainConditionCalsatoApi.Builder().build(mReportType,"D1",select,null);
    }

    @Override
    protected String getDataVOStr() {
        return "LawCompanyDataVo";
    }
}
