/*
 * Shows each hot report condition as a title, with a hot badge on rows whose index is below 3.
 */
package cn.calsato.adpater.report;

import android.view.View;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReportConditionHot2Adapter extends BaseQuickAdapter<DataItemVO, BaseViewHolder> {

    public ReportConditionHot2Adapter() {
        super(R.layout.item_reportcondition_hot2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItemVO item) {
        // Indexes 0, 1 and 2 (and any negative index) show the badge; GONE is set explicitly so a
        // recycled row does not keep it.
        helper.getView(R.id.irh2_iv_hotimg).setVisibility(item.getIndex() < 3 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.irh2_tv_title, item.getName());
    }

}
