/*
 * Configures the report-condition screen for lawyers. It supplies the page flags and texts, pages
 * lawyer search results by keyword alone, and turns one picked lawyer into a T15
 * MainConditionCalsatoApi request. That request carries the lawyer's name and, when known, the law
 * firm.
 */
package cn.calsato.ui.fragment.report;

import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.http.request.calsato.BaseCalsatoApi;
import cn.calsato.http.request.calsato.GetLawyerDataCalsatoApi;
import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.vo.calsato.DataItemVO;

import java.util.Locale;

public class LSTJLawyerReportConditionFragment extends LocationReportConditionFragment{

    @Override
    protected void initReportAndPageType() {
        mReportTitle = " ";
        mReportType = "T";
        mSubPageType = "lstj_lawyer";
        // Location is off for lawyers, and the data request below accordingly takes no province or
        // city.
        mHasLocation = false;
        mHasContrast = true;
        mContrastToastTitleText = "律师对比";
    }

    @Override
    protected String getSearchTextEmptyHint() {
        return getString(R.string.rcf_hint_searchinput_lstj_lawyer);
    }

    @Override
    protected String getSearchResultCountTxt(int count) {
        return String.format(Locale.getDefault(), getString(R.string.rcf_searcresultcount_lstj_lawyer), count);
    }

    @Override
    protected String getEmptySearchInputHint() {
        return getString(R.string.rcf_hint_empty_searchinput_lstj_lawyer);
    }

    @Override
    protected BaseCalsatoApi getDataRequestApi(String keyword, int pageIdx) {
        return new GetLawyerDataCalsatoApi.Builder().build(pageIdx, keyword);
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(DataItemVO dataItemVO) {
        StringBuilder param = new StringBuilder();
        param.append("{\"keyword\":\"").append(dataItemVO.getName()).append("\",\"selectValues\":[{\"Name\":\"")
                .append(dataItemVO.getName()).append("\"");

        // The law firm is added as Org only when it is not empty. For example, lawyer A at firm B
        // gives {"keyword":"A","selectValues":[{"Name":"A","Org":"B"}]}; without a firm, the
        // object closes right after Name.
        if (!TextUtils.isEmpty(dataItemVO.getLawFirmName()))
            param.append(",\"Org\":\"").append(dataItemVO.getLawFirmName()).append("\"}]}");
        else
            param.append("}]}");

        return new MainConditionCalsatoApi.Builder().build(mReportType, "T15", param.toString(), null);
    }

    @Override
    protected String getDataVOStr() {
        return "LawyerDataVo";
    }
}
