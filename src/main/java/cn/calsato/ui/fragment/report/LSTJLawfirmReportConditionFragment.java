/*
 * Configures the location-aware report-condition screen for law firms. It sets the page flags and
 * texts, pages law-firm search results by keyword, province and city, and turns one picked firm
 * into a T9 MainConditionCalsatoApi request. In that request the keyword and the single selected
 * Name are both the firm's name.
 */
package cn.calsato.ui.fragment.report;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.calsato.BaseCalsatoApi;
import cn.calsato.http.request.calsato.GetLawFirmDataCalsatoApi;
import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.vo.UserLocationVO;
import cn.calsato.vo.calsato.DataItemVO;

import java.util.Locale;

public class LSTJLawfirmReportConditionFragment extends LocationReportConditionFragment{

    @Override
    protected void initReportAndPageType() {
        mReportTitle = " ";
        mReportType = "T";
        mSubPageType = "lstj_lawfirm";
        // Location and contrast are both on here, unlike the lawyer screen, which turns location
        // off.
        mHasLocation = true;
        mHasContrast = true;
        mContrastToastTitleText = "律所对比";
    }

    @Override
    protected String getSearchTextEmptyHint() {
        return getString(R.string.rcf_hint_searchinput_lstj_lawfirm);
    }

    @Override
    protected String getSearchResultCountTxt(int count) {
        return String.format(Locale.getDefault(), getString(R.string.rcf_searcresultcount_lstj_lawfirm), count);
    }

    @Override
    protected String getEmptySearchInputHint() {
        return getString(R.string.rcf_hint_empty_searchinput_lstj_lawfirm);
    }

    @Override
    protected BaseCalsatoApi getDataRequestApi(String keyword, int pageIdx) {
        UserLocationVO userLocationVO = ApplicationSet.getInstance().getUserLocation();
        String province = null;
        String city = null;

        // Province and city stay null when no location is stored or when the whole country is
        // selected, so they are sent only for a specific region.
        if (userLocationVO != null && !userLocationVO.isWholeCountry()){
            province = userLocationVO.getSelProvince();
            city = userLocationVO.getSelCity();
        }

        return new GetLawFirmDataCalsatoApi.Builder().build(pageIdx, keyword, province, city);
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(DataItemVO dataItemVO) {
        // The same name fills both slots. For example, firm A gives
        // {"keyword":"A","selectValues":[{"Name":"A"}]}.
        String param = String.format(Locale.getDefault(), "{\"keyword\":\"%s\",\"selectValues\":[{\"Name\":\"%s\"}]}",
                dataItemVO.getName(), dataItemVO.getName());

        // No instance code is passed for this report.
        return new MainConditionCalsatoApi.Builder().build(mReportType, "T9", param, null);
    }

    @Override
    protected String getDataVOStr() {
        return "LawFirmDataVo";
    }
}
