/*
 * Binds leaf rows, those without children (view type 2), from a DataItemNode. It shows the item
 * name, coloured by selection, and a selection icon indented by the node's depth. It also shows
 * the item's data count in brackets.
 */
package cn.calsato.adpater.tree;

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

import java.util.Locale;

public class DataItemLeafNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must equal the type DataItemNodeTreeAdapter returns for nodes without children.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_dataitemleaf;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        DataItemNode dataItemNode = (DataItemNode) baseNode;
        DataItemVO entity = dataItemNode.getData();

        //标题
        TextView tvTitle = baseViewHolder.findView(R.id.ind_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(entity.getName());
            tvTitle.setTextColor(getContext().getColor(entity.isSel() ? R.color.color_report_seltext : R.color.color_report_text));
        }

        //图标
        ImageView ivImg = baseViewHolder.findView(R.id.ind_iv_img);
        if (ivImg != null) {
            ivImg.setImageResource(entity.isSel() ? R.drawable.icon_report_treeview_ms_sel : R.drawable.icon_report_treeview_ms_nosel);
            // Same 18dp-per-level indent as branch rows, so leaves line up under their parents.
            ivImg.setPadding(dataItemNode.getLevel() * ScreenUtil.dip2px(getContext(), 18f), ivImg.getPaddingTop(), ivImg.getPaddingRight(), ivImg.getPaddingBottom());
        }

        //数量
        TextView tvCount = baseViewHolder.findView(R.id.ind_tv_count);
        if (tvCount != null) {
            // A count of 5 is shown as "(5)". The view is forced visible in case the layout hides
            // it by default.
            tvCount.setText(String.format(Locale.getDefault(), "(%d)", entity.getDataCount()));
            tvCount.setVisibility(View.VISIBLE);
        }
    }
}
