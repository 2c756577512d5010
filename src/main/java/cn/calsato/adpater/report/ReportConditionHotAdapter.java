/*
 * Renders hot report conditions as two row kinds. Type 1 shows a category title followed by a
 * full-width colon; every other type shows one or two condition names side by side, each with its
 * own hot badge. The second slot is hidden when the item has no second entry.
 */
package cn.calsato.adpater.report;

import android.view.View;

import cn.calsato.R;
import cn.calsato.vo.calsato.ReportConditionHotVO;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReportConditionHotAdapter extends BaseMultiItemQuickAdapter<ReportConditionHotVO, BaseViewHolder> {

    public ReportConditionHotAdapter() {
        addItemType(0, R.layout.item_reportcondition_hot_title_nocount);
        addItemType(1, R.layout.item_reportcondition_hot_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportConditionHotVO item) {
        // Any type other than 1 takes the paired-name branch.
        if (item.getItemType() == 1) {
            helper.setText(R.id.ircht_tv_title, item.getTitle() + "：");
        } else {
            // getData1 is dereferenced without a check, so every non-title item must carry a first
            // entry.
            helper.setText(R.id.ircht_tv_title, item.getData1().getName());
            helper.getView(R.id.ircht_iv_hotimg).setVisibility(item.getData1().isHot() ? View.VISIBLE : View.GONE);
            if (item.getData2() == null) {
                // Both the second title and its badge are hidden here, and the title is made
                // visible again in the other branch, because rows are recycled between items with
                // and without a second entry.
                helper.getView(R.id.ircht_tv_title2).setVisibility(View.GONE);
                helper.getView(R.id.ircht_iv_hotimg2).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ircht_tv_title2).setVisibility(View.VISIBLE);
                helper.setText(R.id.ircht_tv_title2, item.getData2().getName());
                helper.getView(R.id.ircht_iv_hotimg2).setVisibility(item.getData2().isHot() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
