/*
 * Works like the company search screen, but searches people through GetInLawPersonalDataCalsatoApi
 * and builds the report request under sub-code "D2". Its select JSON adds the picked person's sex
 * and birthday to the name object when those fields hold text.
 */
package cn.calsato.ui.fragment.report;

import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.http.request.calsato.BaseCalsatoApi;
import cn.calsato.http.request.calsato.GetInLawPersonalDataCalsatoApi;
import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.vo.calsato.DataItemVO;

import java.util.Locale;

/**
 * Description:商事登筹个人报告
 */
public class SSDCPersonalReportConditionFragment extends LocationReportConditionFragment {

    @Override
    protected void initReportAndPageType() {
        mReportTitle = " ";
        mReportType="D";
        mSubPageType="ssdc_personal";
        mHasLocation = false;

        mLoadingLayout.setEmpty(R.layout.common_loadinglayout_ssdc);
        mLoadingLayout.setLoading(R.layout.common_loadinglayout_ssdc);
    }

    @Override
    protected String getEmptySearchInputHint() {
        return  getString(R.string.rcf_hint_empty_searchinput_ssdc_personal);
    }

    @Override
    protected String getSearchTextEmptyHint() {
        return getString(R.string.rcf_hint_searchinput_ssdc_personal);
    }

    @Override
    protected String getSearchResultCountTxt(int dataCount) {
        return String.format(Locale.getDefault(),getString(R.string.rcf_searcresultcount_ssdc_personal),dataCount);
    }

    @Override
    protected BaseCalsatoApi getDataRequestApi(String keyword, int pageindex) {
        return new GetInLawPersonalDataCalsatoApi.Builder().build(pageindex, keyword);
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(DataItemVO data) {
        StringBuilder select =new StringBuilder();
        // Writes the keyword and the start of the array with the name, leaving the name object
        // open so optional fields can follow.
        select.append("{\"keyword\":\"")
                .append(data.getName())
                .append("\",\"selectValues\":[{\"Name\":\"")
                .append(data.getName())
                .append("\"");

        // Each optional field is added only when it is neither null nor empty; name X, sex M and
        // an empty birthday give {"keyword":"X","selectValues":[{"Name":"X","Sex":"M"}]}.
        if(!TextUtils.isEmpty(data.getSex()))select.append(",\"Sex\":\"").append(data.getSex()).append("\"");
        if(!TextUtils.isEmpty(data.getBirthDay()))select.append(",\"BirthDay\":\"").append(data.getBirthDay()).append("\"");

        // Closes the name object, then the array, then the outer object.
        select.append("}]}");

        return new MainConditionCalsatoApi.Builder().build(mReportType,"D2", select.toString(),null);
    }

    @Override
    protected String getDataVOStr() {
        return "LawPersonalDataVo";
    }
}
