/*
 * Shows each selected condition node as one title holding its data's name, or an empty string when
 * the node has no data.
 */
package cn.calsato.adpater.report;

import cn.calsato.R;
import cn.calsato.vo.treenode.DataItemNode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReportConditionSelItem2Adapter extends BaseQuickAdapter<DataItemNode, BaseViewHolder> {

    public ReportConditionSelItem2Adapter() {
        super(R.layout.item_reportcondition_selvalue);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItemNode item) {
        // Setting empty text instead of returning early means a recycled row never keeps a
        // previous name.
        helper.setText(R.id.irs_tv_title, item.getData() == null ? "" : item.getData().getName());
    }
}
