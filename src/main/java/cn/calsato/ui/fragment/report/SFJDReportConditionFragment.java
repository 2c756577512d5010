/*
 * Fills in the hooks of ReportCondition2Fragment for report type "S". It sets the type and a
 * starting load count of two. It shows the tree view and the search reset button, and hides the
 * hot list, the search result views and the bottom bar. The tree's item list is kept on the
 * ApplicationSet singleton. When nodes are picked, getReportKeyApi sorts a copy of them, joins
 * their names into a keyword and a JSON array of name objects, and wraps both in a
 * MainConditionCalsatoApi request with sub-code "S1".
 */
package cn.calsato.ui.fragment.report;

import android.view.View;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.treenode.DataItemNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 司法鉴定报告
 */
public class SFJDReportConditionFragment extends ReportCondition2Fragment {

    @Override
    protected void initReportAndPageType() {
        mReportType = "S";
        mSubPageType = "";
        mReportTitle = " ";

        //起始加载2个数据
        mStartLoadDataCount=2;
    }

    @Override
    protected void initReportSpecialView() {
        initHotView();
    }

    @Override
    protected void initShowAndHideView() {
        mIvSearchReset.setVisibility(View.VISIBLE);
        mEtSearchText.setHint(getString(R.string.rcf_hint_searchinput_sfjd));

        mLlHot.setVisibility(View.GONE);
        mRvTreeView.setVisibility(View.VISIBLE);

        mTvSearchDataCount.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);

        mClBottom.setVisibility(View.GONE);
    }

    @Override
    protected String getEmptySearchResultHint() {
        return  getString(R.string.rcf_hint_empty_searchinput_sfjd);
    }

    @Override
    protected void setTreeParentId() {
        // Fixed id of the parent node whose children make up this screen's tree; the SSJY screen
        // uses a different id.
        mTreeParentId="180619AZT77AGNF8";
    }

    @Override
    protected List<DataItemVO> getTreeDataFromApplication() {
        // The cached tree list is held by the app-wide singleton through the JDNR getter and
        // setter pair, not by this fragment.
        return ApplicationSet.getInstance().getJDNRDatas();
    }

    @Override
    protected void setTreeDataToApplication(List<DataItemVO> data) {
        ApplicationSet.getInstance().setJDNRDatas(data);
    }

    @Override
    protected String getSearchResultCountTxt(int dataCount) {
        return String.format(Locale.getDefault(),getString(R.string.rcf_searcresultcount_sfjd),dataCount);
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(List<DataItemNode> selectNodes)
    {
        // A null or empty selection produces null instead of a request.
        if (selectNodes != null && !selectNodes.isEmpty()) {

            //数据排序
            List<DataItemNode> selectNodesSort = new ArrayList<>();
            // Sorting a copy leaves the caller's list in its own order; Collections.sort uses
            // DataItemNode's natural ordering, so that type must be Comparable.
            selectNodesSort.addAll(selectNodes);
            Collections.sort(selectNodesSort);

            DataItemVO firstData = selectNodesSort.get(0).getData();
            StringBuilder keyword = new StringBuilder();
            keyword.append(firstData.getName());

            StringBuilder selectValues = new StringBuilder();
            // Example: sorted names A then B give keyword A,B and the final select
            // {"keyword":"A,B","selectValues":[{"Name":"A"},{"Name":"B"}]}.
            selectValues.append("{\"Name\":\"")
                    .append(firstData.getName())
                    .append("\"}");

            DataItemVO data;
            // Starts at 1 because the first name was already written without a leading comma; each
            // later name gets one.
            for (int i = 1; i < selectNodesSort.size(); i++) {
                data = selectNodesSort.get(i).getData();
                keyword.append(",").append(data.getName());
                selectValues.append(",")
                        .append("{\"Name\":\"")
                        .append(data.getName())
                        .append("\"}");
            }

            String select = String.format(Locale.getDefault(), "{\"keyword\":\"%s\",\"selectValues\":[%s]}", keyword, selectValues);
            return new MainConditionCalsatoApi.Builder().build(mReportType,"S1",select,null);
        }
        return null;
    }
}
