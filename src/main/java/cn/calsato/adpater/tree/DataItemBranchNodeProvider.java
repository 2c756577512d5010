/*
 * Binds tree rows that have children (view type 1) from a DataItemNode. Top-level rows (level 0)
 * get a fixed title colour at 16sp and hide the selection icon. Deeper rows use 15sp, change
 * colour with the item's selection and show the matching selection icon. The arrow icon reflects
 * whether the node is expanded and is indented by its depth.
 */
package cn.calsato.adpater.tree;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.treenode.DataItemNode;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.ScreenUtil;

public class DataItemBranchNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must equal the type DataItemNodeTreeAdapter returns for nodes with children, or these
        // rows get no provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_dataitembranch;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        DataItemNode dataItemNode = (DataItemNode) baseNode;
        DataItemVO entity = dataItemNode.getData();

        TextView tvTitle = baseViewHolder.findView(R.id.ind_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(entity.getName());
            // Level 0 always uses the title colour whatever the selection; below that, selected
            // items use the selected colour and others the subtitle colour.
            tvTitle.setTextColor(getContext().getColor(dataItemNode.getLevel() < 1 ? R.color.color_report_title : entity.isSel() ? R.color.color_report_seltext : R.color.color_report_subtitle));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, dataItemNode.getLevel() < 1 ? 16f : 15f);
        }

        ImageView ivImg = baseViewHolder.findView(R.id.ind_iv_img);
        if (ivImg != null) {
            ivImg.setImageResource(dataItemNode.isExpanded() ? R.drawable.icon_report_treeview_open_red : R.drawable.icon_report_treeview_close);
            // Indents by 18dp per level: a level 2 node gets 36dp of left padding, converted to
            // pixels, while other padding is kept.
            ivImg.setPadding(dataItemNode.getLevel() * ScreenUtil.dip2px(getContext(), 18f), ivImg.getPaddingTop(), ivImg.getPaddingRight(), ivImg.getPaddingBottom());
        }

        ImageView imageView = baseViewHolder.findView(R.id.ind_iv_imgsel);
        if (imageView != null) {
            imageView.setVisibility(dataItemNode.getLevel() < 1 ? View.GONE : View.VISIBLE);
            imageView.setImageResource(entity.isSel() ? R.drawable.icon_report_treeview_ms_sel : R.drawable.icon_report_treeview_ms_nosel);
        }
    }
}
