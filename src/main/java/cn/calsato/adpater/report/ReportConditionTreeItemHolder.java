/*
 * Builds the view for one node of a TreeNode tree from a DataItemVO, using the same row layout as
 * the list adapter. createNodeView inflates the row, keeps the node data, icon and title in
 * fields, and styles the row as a parent (open or closed icon, level-based title, count hidden) or
 * a leaf (selection icon and color, count shown). toggle reuses those fields, so it needs
 * createNodeView to have run on this holder first.
 */
package cn.calsato.adpater.report;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;

import com.unnamed.b.atv.model.TreeNode;

import java.util.Locale;

/**
 * @类名：ReportConditionTreeItemHolder
 * @功能：首页全文检索条件-图表模式-条件类型-综合搜索-树型列表项
 */
public class ReportConditionTreeItemHolder extends TreeNode.BaseNodeViewHolder<DataItemVO> {

    private ImageView mIvImg;
    private TextView mTvTitle;

    /**
     * Kept so toggle can re-read the has-child and selection state later.
     */
    private DataItemVO mData;

    public ReportConditionTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode treeNode, DataItemVO data) {

        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        mData = data;
        // Inflated without a parent, so the root's layout attributes are not applied at this
        // point.
        final View view = layoutInflater.inflate(R.layout.item_reportcondition_treeitem, null, false);
        mIvImg = view.findViewById(R.id.ircti_iv_img);
        mTvTitle = view.findViewById(R.id.ircti_tv_title);
        TextView tvCount = view.findViewById(R.id.ircti_tv_count);

        // Plain name only; no keyword highlighting here.
        mTvTitle.setText(data.getName());

        if (data.getHasChild()) {
            mIvImg.setImageResource(data.isOpen() ? R.drawable.icon_report_treeview_open_red : R.drawable.icon_report_treeview_close);
            tvCount.setVisibility(View.GONE);

            mTvTitle.setTextColor(context.getColor(data.getLevel() < 1 ? R.color.color_report_title : R.color.color_report_subtitle));
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getLevel() < 1 ? 16 : 15);
        } else {
            mIvImg.setImageResource(data.isSel() ? R.drawable.icon_report_treeview_sel : R.drawable.icon_report_treeview_nosel);
            tvCount.setText(String.format(Locale.getDefault(), "(%d)", data.getDataCount()));
            tvCount.setVisibility(View.VISIBLE);

            // Unlike the list adapter, selected leaves get their own text color.
            mTvTitle.setTextColor(context.getColor(data.isSel() ? R.color.color_report_seltext : R.color.color_report_text));
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        return view;
    }

    @Override
    public TreeNode.BaseNodeViewHolder<DataItemVO> toggle(boolean active) {
        // For parents only the icon follows the active flag. For leaves the flag is ignored and
        // selection is re-read from mData, so isSel must already be updated for the change to
        // show.
        if (mData.getHasChild()) {
            mIvImg.setImageResource(active ? R.drawable.icon_report_treeview_open_red : R.drawable.icon_report_treeview_close);
        } else {
            mIvImg.setImageResource(mData.isSel() ? R.drawable.icon_report_treeview_sel : R.drawable.icon_report_treeview_nosel);
            mTvTitle.setTextColor(context.getColor(mData.isSel() ? R.color.color_report_seltext : R.color.color_report_text));
        }
        return this;
    }
}
