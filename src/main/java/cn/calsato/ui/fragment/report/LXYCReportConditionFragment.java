/*
 * Configures the tree-based report-condition screen for report type Y by overriding
 * ReportCondition2Fragment. The selectable tree is cached on the ApplicationSet singleton through
 * the ZM getter and setter and rooted at a fixed parent id. The screen opens on the tree with the
 * other result views hidden. Picked nodes become one MainConditionCalsatoApi request. Unlike the
 * case-type screen, it leaves the sub page type empty and always sends child report Y1 with no
 * instance code, so the node ids play no part in the request.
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

public class LXYCReportConditionFragment extends ReportCondition2Fragment {
    @Override
    protected void initReportAndPageType() {
        mReportType = "Y";
        mSubPageType = "";
        mReportTitle = " ";
        mStartLoadDataCount = 2;
    }

    @Override
    protected void initReportSpecialView() {
        initHotView();
    }

    @Override
    protected void initShowAndHideView() {
        mIvSearchReset.setVisibility(View.VISIBLE);
        mEtSearchText.setHint(getString(R.string.rcf_hint_searchinput_lxyc));

        // Only the tree is visible at first; the hot list, result count, results and bottom bar
        // are hidden.
        mLlHot.setVisibility(View.GONE);
        mRvTreeView.setVisibility(View.VISIBLE);
        mTvSearchDataCount.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        mClBottom.setVisibility(View.GONE);
    }

    @Override
    protected String getEmptySearchResultHint() {
        return getString(R.string.rcf_hint_empty_searchinput_lxyc);
    }

    @Override
    protected void setTreeParentId() {
        mTreeParentId = "180606BW44159N9P";
    }

    @Override
    protected List<DataItemVO> getTreeDataFromApplication() {
        // The tree data is read from and written to the ApplicationSet singleton, not held by this
        // fragment.
        return ApplicationSet.getInstance().getZMDatas();
    }

    @Override
    protected void setTreeDataToApplication(List<DataItemVO> datas) {
        ApplicationSet.getInstance().setZMDatas(datas);
    }

    @Override
    protected String getSearchResultCountTxt(int size) {
        return String.format(Locale.getDefault(), getString(R.string.rcf_searcresultcount_lxyc), size);
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(List<DataItemNode> nodeList) {
        // A null or empty selection produces no request.
        if (nodeList == null || nodeList.isEmpty())
            return null;

        // The nodes are copied so that sorting leaves the caller's list as it was.
        List<DataItemNode> list = new ArrayList<>();
        list.addAll(nodeList);
        //依赖DataItemNode的compareTo方法排序
        Collections.sort(list);

        DataItemVO dataItemVO = list.get(0).getData();
        StringBuilder keyword = new StringBuilder().append(dataItemVO.getName());
        StringBuilder selectValues = new StringBuilder().append("{\"Name\":\"").append(dataItemVO.getName()).append("\"}");
        // Names are joined in sorted order. For example, nodes named A and B give keyword A,B and
        // selectValues {"Name":"A"},{"Name":"B"} inside the param JSON.
        for (int i = 1; i < list.size(); i++) {
            dataItemVO = list.get(i).getData();
            keyword.append(",").append(dataItemVO.getName());
            selectValues.append(",").append("{\"Name\":\"").append(dataItemVO.getName()).append("\"}");
        }
        String param = String.format(Locale.getDefault(), "{\"keyword\":\"%s\",\"selectValues\":[%s]}", keyword, selectValues);

        // Every selection maps to child report Y1 with no instance code, whatever the nodes' ids
        // are.
        return new MainConditionCalsatoApi.Builder()
                .build(mReportType, "Y1", param, null);
    }
}
