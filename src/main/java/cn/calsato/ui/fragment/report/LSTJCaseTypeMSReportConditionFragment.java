/*
 * Configures the report-condition screen for the lstj_casetype page by overriding
 * ReportCondition2Fragment. The selectable tree is cached on the ApplicationSet singleton and
 * rooted at a fixed parent id. The screen opens on the tree alone. getReportKeyApi turns the
 * picked tree nodes into one MainConditionCalsatoApi request: it sorts the nodes and joins their
 * names into a keyword list and a JSON selection array. It then uses the id prefix of the last
 * sorted node to choose the child report type and the instance code.
 */
package cn.calsato.ui.fragment.report;

import android.text.TextUtils;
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

public class LSTJCaseTypeMSReportConditionFragment extends ReportCondition2Fragment {

    private static final String CSTR_XS_ID_START = "xsay";
    /**
     * These prefixes are matched against the last selected node's id in getReportKeyApi. An msay
     * id and an xzay id each lead to T1, each with its own instance code.
     */
    private static final String CSTR_MS_ID_START = "msay";
    private static final String CSTR_XZ_ID_START = "xzay";

    @Override
    protected void initReportAndPageType() {
        mReportType = "T";
        mSubPageType = "lstj_casetype";
        mReportTitle = " ";
        mCheckSelType = true;

        mStartLoadDataCount = 2;
    }

    @Override
    protected void initReportSpecialView() {
        initHotView();
    }

    @Override
    protected void initShowAndHideView() {
        mIvSearchReset.setVisibility(View.VISIBLE);
        mEtSearchText.setHint(getString(R.string.rcf_hint_searchinput_lstj_casetype));

        // Only the tree is visible at first; the hot list, search count, search results and bottom
        // bar are hidden.
        mLlHot.setVisibility(View.GONE);
        mRvTreeView.setVisibility(View.VISIBLE);
        mTvSearchDataCount.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        mClBottom.setVisibility(View.GONE);
    }

    @Override
    protected String getEmptySearchResultHint() {
        return getString(R.string.rcf_hint_empty_searchinput_lstj_casetype);
    }

    @Override
    protected void setTreeParentId() {
        mTreeParentId = "180606BTY0HWDX68";
    }

    @Override
    protected List<DataItemVO> getTreeDataFromApplication() {
        // The tree data lives in the ApplicationSet singleton, read and written through the AJLX
        // getter and setter, so it is kept outside this fragment instance.
        return ApplicationSet.getInstance().getAJLXDatas();
    }

    @Override
    protected void setTreeDataToApplication(List<DataItemVO> datas) {
        ApplicationSet.getInstance().setAJLXDatas(datas);
    }

    @Override
    protected String getSearchResultCountTxt(int size) {
        return String.format(Locale.getDefault(), getString(R.string.rcf_searcresultcount_lstj_casetype), size);
    }

    @Override
    protected boolean checkSameType(DataItemVO d0, DataItemVO d1) {
        // Two items count as the same type when both ids are empty, or when both are longer than
        // four characters and share their first four. For example, msay12 and msay99 match, but
        // msay12 and xzay12 do not. A four-character id such as msay never matches, even itself.
        if (TextUtils.isEmpty(d0.getId()) && TextUtils.isEmpty(d1.getId())) {
            //两个都为空，则返回true
            return true;
        } else if (!TextUtils.isEmpty(d0.getId()) && !TextUtils.isEmpty(d1.getId()) && d0.getId().length() > 4 && d1.getId().length() > 4) {
            //比较前4位
            return d0.getId().substring(0, 4).equals(d1.getId().substring(0, 4));
        } else {
            return false;
        }
    }

    @Override
    protected MainConditionCalsatoApi getReportKeyApi(List<DataItemNode> nodeList) {
        // A null or empty selection produces no request.
        if (nodeList == null || nodeList.isEmpty())
            return null;

        // The nodes are sorted on a copy, so the caller's list keeps its order.
        List<DataItemNode> list = new ArrayList<>();
        list.addAll(nodeList);
        //依赖DataItemNode的compareTo方法排序
        Collections.sort(list);

        DataItemVO dataItemVO = list.get(0).getData();
        StringBuilder keyword = new StringBuilder().append(dataItemVO.getName());
        StringBuilder selectValues = new StringBuilder().append("{\"Name\":\"").append(dataItemVO.getName()).append("\"}");
        // Every node after the first adds a comma before both its name and its JSON object. For
        // example, names A and B give keyword A,B and selectValues {"Name":"A"},{"Name":"B"}.
        for (int i = 1; i < list.size(); i++) {
            dataItemVO = list.get(i).getData();
            keyword.append(",").append(dataItemVO.getName());
            selectValues.append(",").append("{\"Name\":\"").append(dataItemVO.getName()).append("\"}");
        }
        String param = String.format(Locale.getDefault(), "{\"keyword\":\"%s\",\"selectValues\":[%s]}", keyword, selectValues);

        String childReportType = "T1";
        // After the loop, dataItemVO holds the last node in sorted order, so only its id decides
        // the report. An msay id gives T1 with one instance code, an xzay id gives T1 with
        // another, and any other or empty id gives T2.
        String instanceCode;
        if (!TextUtils.isEmpty(dataItemVO.getId())) {
            if (dataItemVO.getId().startsWith(CSTR_MS_ID_START))
                instanceCode = "180606BW7TPA3ZMW";
            else if (dataItemVO.getId().startsWith(CSTR_XZ_ID_START))
                instanceCode = "180614CZ9MG3PCBC";
            else {
                childReportType = "T2";
                instanceCode = "180606BW44159N9P";
            }
        } else {
            childReportType = "T2";
            instanceCode = "180606BW44159N9P";
        }

        return new MainConditionCalsatoApi.Builder()
                .build(mReportType, childReportType, param, instanceCode);
    }

}
