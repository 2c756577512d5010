/*
 * Configures the shared report-condition screen for the case-type statistics page: it sets the
 * report and page type codes, shows the tree and search-reset controls, hides the location block,
 * result list and bottom bar, and reads and writes the tree data on the ApplicationSet singleton.
 * setHotDatas turns the flat item list into a hot-condition panel of three sections, each a header
 * followed by rows holding one or two items, and only then makes the panel visible. Tapping a hot
 * item just shows its name in a toast.
 */
package cn.calsato.ui.fragment.report;

import android.text.TextUtils;
import android.view.View;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.calsato.ReportConditionHotVO;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：LSTJCaseTypeReportConditionFragment
 * @功能：首页全文检索条件-图表模式-来源统计-案件类型
 */
public class LSTJCaseTypeReportConditionFragment extends ReportConditionFragment {

    @Override
    protected void initReportAndPageType() {
        mReportType = "T";
        mSubPageType = "lstj_casetype";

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

        // Starts hidden; setHotDatas shows it only after building a list from non-empty data.
        mLlHot.setVisibility(View.GONE);
        mLlHot.setBackgroundResource(R.drawable.img_report_hot_bg_b);
        mClLocation.setVisibility(View.GONE);

        mRlTreeView.setVisibility(View.VISIBLE);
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
        mTreeParentId = "000";
    }

    @Override
    protected List<DataItemVO> getTreeDataFromApplication() {
        // The list lives on the application-wide singleton, so it outlasts this fragment.
        return ApplicationSet.getInstance().getAJLXDatas();
    }

    @Override
    protected void setTreeDataToApplication(List<DataItemVO> data) {
        ApplicationSet.getInstance().setAJLXDatas(data);
    }

    @Override
    protected void setHotDatas(List<DataItemVO> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // Expects items grouped by parentId, sections in order; a section ends at the first item
        // whose parent differs. Example with parents [A,A,A,B,B,C]: section one gives pair row 1
        // (items 0,1) and single row 3 (item 2); section two gives pair row 1 and stops at C;
        // section three gives single row 1.
        List<ReportConditionHotVO> hotDatas = new ArrayList<>();

        //刑事案件
        int index = 0;
        // The first item's parent defines section one.
        String parentId = data.get(index).getParentId();
        hotDatas.add(new ReportConditionHotVO("刑事"));
        while (true) {
            if (TextUtils.isEmpty(parentId) || index >= data.size()) {
                break;
            }

            DataItemVO vo1 = data.get(index);
            if (parentId == null || !parentId.equals(vo1.getParentId())) {
                parentId = vo1.getParentId();
                break;
            }

            // The last item ends the whole list: parentId becomes null so later loops stop at
            // once, though their headers are still added.
            if (data.size() <= index + 1) {
                //最后一个
                if (index <= 2) {
                    vo1.setHot(true);
                }
                hotDatas.add(new ReportConditionHotVO(index + 1, vo1, null));
                parentId = null;
                break;
            }

            DataItemVO vo2 = data.get(index + 1);
            // Pairs start at even indexes 0, 2, 4, so the pair at 0 marks both items hot and the
            // pair at 2 marks only item 2, giving at most three hot items. Rows are numbered
            // index+1: 1, 3, 5.
            if (parentId.equals(vo2.getParentId())) {
                //相同父节点，成对
                if (index < 2) {
                    vo1.setHot(true);
                    vo2.setHot(true);
                } else if (index == 2) {
                    vo1.setHot(true);
                }

                hotDatas.add(new ReportConditionHotVO(index + 1, vo1, vo2));
                index++;
                index++;
            } else {
                //不成对
                if (index <= 2) {
                    vo1.setHot(true);
                }

                // The next item's parent becomes the next section's parent, and index moves past
                // vo1 so the next loop begins at vo2.
                parentId = vo2.getParentId();
                hotDatas.add(new ReportConditionHotVO(index + 1, vo1, null));
                index++;
                break;
            }
        }

        //民事案件
        int sourceIndex = 1;
        // Numbering restarts at 1 and steps by 2 per pair; sections two and three mark nothing as
        // hot.
        hotDatas.add(new ReportConditionHotVO("民事"));
        while (true) {
            if (TextUtils.isEmpty(parentId) || index >= data.size()) {
                break;
            }

            DataItemVO vo1 = data.get(index);
            if (parentId == null || !parentId.equals(vo1.getParentId())) {
                // Reached after a pair ends the section; carries the new parent into section
                // three.
                parentId = vo1.getParentId();
                break;
            }

            if (data.size() <= index + 1) {
                //最后一个
                hotDatas.add(new ReportConditionHotVO(sourceIndex, vo1, null));
                parentId = null;
                break;
            }

            DataItemVO vo2 = data.get(index + 1);
            if (parentId.equals(vo2.getParentId())) {
                //相同父节点，成对
                hotDatas.add(new ReportConditionHotVO(sourceIndex, vo1, vo2));
                index++;
                index++;
                sourceIndex++;
                sourceIndex++;
            } else {
                //不成对
                parentId = vo2.getParentId();
                hotDatas.add(new ReportConditionHotVO(sourceIndex, vo1, null));
                index++;
                break;
            }
        }

        //行政案件
        sourceIndex = 1;
        hotDatas.add(new ReportConditionHotVO("行政"));
        while (true) {
            if (TextUtils.isEmpty(parentId) || index >= data.size()) {
                break;
            }

            DataItemVO vo1 = data.get(index);
            if (parentId == null || !parentId.equals(vo1.getParentId())) {
                // The last section updates neither parentId nor index because nothing reads them
                // afterwards.
                break;
            }

            if (data.size() <= index + 1) {
                //最后一个
                hotDatas.add(new ReportConditionHotVO(sourceIndex, vo1, null));
                break;
            }

            DataItemVO vo2 = data.get(index + 1);
            if (parentId.equals(vo2.getParentId())) {
                //相同父节点，成对
                hotDatas.add(new ReportConditionHotVO(sourceIndex, vo1, vo2));
                index++;
                index++;
                sourceIndex++;
                sourceIndex++;
            } else {
                //不成对
                hotDatas.add(new ReportConditionHotVO(sourceIndex, vo1, null));
                break;
            }
        }

        // Replaces any earlier hot list.
        mHotAdapter.setList(hotDatas);
        mLlHot.setVisibility(View.VISIBLE);
    }

    @Override
    protected void clickHotCondition(DataItemVO data) {
        if (data == null) {
            return;
        }

        // Only the name is shown; nothing is selected.
        ToastUtils.show(data.getName());
    }
}
