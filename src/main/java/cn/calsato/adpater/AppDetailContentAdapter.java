/*
 * Shows titled text sections whose expand/collapse toggle appears only when the item allows it;
 * the toggle's icon and label follow the item's expanded flag, and both icons are loaded once in
 * the constructor from the given context.
 */
package cn.calsato.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.calsato.R;
import cn.calsato.vo.AppDetailVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AppDetailContentAdapter extends BaseQuickAdapter<AppDetailVO.LabelContent, BaseViewHolder> {
    private static final int CINT_COLLAPSE_LINE = 5;
    private Drawable mExpandDrawable, mCollapseDrawable;

    public AppDetailContentAdapter(Context mContext) {
        super(R.layout.item_appdetail_content);
        mExpandDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_close);
        mCollapseDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_open);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppDetailVO.LabelContent item) {
        helper.setText(R.id.iac_tv_title, item.getTitle())
                .setText(R.id.iac_tv_expandable_text, item.getShowTextContent());
        TextView btnToggle = helper.getView(R.id.iac_tv_expand_collapse);
        // Visibility is set in both branches since a reused row may carry the other state.
        if (item.canShowExtend()) {
            btnToggle.setVisibility(View.VISIBLE);
            setDrawbleAndText(btnToggle, item.isExtend());
        } else {
            btnToggle.setVisibility(View.GONE);
        }
    }

    /**
     * An expanded item gets the close icon and the collapse label, a collapsed one the open icon
     * and the expand label, with the icon drawn right of the text.
     */
    private void setDrawbleAndText(TextView tv, boolean isExpand) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, isExpand ? mExpandDrawable : mCollapseDrawable, null);
        tv.setText(isExpand ? getContext().getResources().getString(R.string.collapse) :
                getContext().getResources().getString(R.string.expand));
    }
}
