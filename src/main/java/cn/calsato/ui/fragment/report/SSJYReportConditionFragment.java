/*
 * Fills in the hooks of ReportCondition2Fragment for report type "J", starting with two loaded
 * items. It shows the tree view and the reset button, and hides the hot list, the result views and
 * the bottom bar. The tree's item list is cached on ApplicationSet under the SSJYAJLX getter and
 * setter. Picked tree nodes are turned by getReportKeyApi into a sorted, comma-joined keyword plus
 * a JSON array of name objects, sent as a MainConditionCalsatoApi request with sub-code "J1".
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

public class SSJYReportConditionFragment extends ReportCondition2Fragment {

    @Override
    protected void initReportAndPageType() {
        mReportType = "J";
        mSubPageType = "";
        mReportTitle = " ";

        //起始加载2个数据
        mStartLoadDataCount=2;
    }

    @Override
    protected void initReportSpecialView() {
        //初始化热点选择
        initHotView();
    }

    @Override
    protected void initShowAndHideView() {
        mIvSearchReset.setVisibility(View.VISIBLE);
        mEtSearchText.setHint(getString(R.string.rcf_hint_searchinput_ssjy));

        mLlHot.setVisibility(View.GONE);
        mRvTreeView.setVisibility(View.VISIBLE);

        mTvSearchDataCount.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);

        mClBottom.setVisibility(View.GONE);
    }

    @Override
    protected String getEmptySearchResultHint() {
        return  getString(R.string.rcf_hint_empty_searchinput_ssjy);
    }

    @Override
    protected void setTreeParentId() {
        // Fixed id of the parent node whose children fill this screen's tree; the SFJD screen uses
        // a different id.
        mTreeParentId="180606BW7TPA3ZMW";
    }

    @Override
    protected List<DataItemVO> getTreeDataFromApplication() {
        // The singleton holds this list so it is shared beyond this fragment, and the setter below
        // writes it back.
        return ApplicationSet.getInstance().getSSJYAJLXDatas();
    }

    @Override
    protected void setTreeDataToApplication(List<DataItemVO> data) {
        ApplicationSet.getInstance().setSSJYAJLXDatas(data);
    }

    @Override
    protected String getSearchResultCountTxt(int dataCount) {
        return String.format(Locale.getDefault(),getString(R.string.rcf_searcresultcount_ssjy),dataCount);
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(List<DataItemNode> selectNodes)
    {
        // A null or empty selection yields null, with no request built.
        if (selectNodes != null && !selectNodes.isEmpty()) {

            //数据排序
            List<DataItemNode> selectNodesSort = new ArrayList<>();
            // The copy is sorted by DataItemNode's natural ordering, so the list passed in keeps
            // its order.
            selectNodesSort.addAll(selectNodes);
            Collections.sort(selectNodesSort);

            DataItemVO firstData = selectNodesSort.get(0).getData();
            StringBuilder keyword = new StringBuilder();
            keyword.append(firstData.getName());

            StringBuilder selectValues = new StringBuilder();
            // Example: nodes sorted as A, B, C give keyword A,B,C and selectValues
            // {"Name":"A"},{"Name":"B"},{"Name":"C"} inside the brackets of the final string.
            selectValues.append("{\"Name\":\"")
                    .append(firstData.getName())
                    .append("\"}");

            DataItemVO data;
            // Index 0 is handled above without a separator, so the loop starts at 1 and puts a
            // comma before each later name.
            for (int i = 1; i < selectNodesSort.size(); i++) {
                data = selectNodesSort.get(i).getData();
                keyword.append(",").append(data.getName());
                selectValues.append(",")
                        .append("{\"Name\":\"")
                        .append(data.getName())
                        .append("\"}");
            }

            String select = String.format(Locale.getDefault(), "{\"keyword\":\"%s\",\"selectValues\":[%s]}", keyword, selectValues);
            return new MainConditionCalsatoApi.Builder().build(mReportType,"J1",select,null);
        }
        return null;
    }
}
