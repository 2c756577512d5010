/*
 * Renders catalogue rows in four layouts keyed by item type; types 0 and 3 also get indentation,
 * color, weight and a recommendation icon, while types 1 and 2 only get a title.
 */
package cn.calsato.adpater;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.AppCatalogueVO;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * @className：AppDetailCatalogueAdapter
 * @describe：appDetailActivity 的catalogue的联动指导
 */

public class AppDetailCatalogueAdapter extends BaseMultiItemQuickAdapter<AppCatalogueVO, BaseViewHolder> {
    /**
     * Its leading characters serve as indentation text; at 15 characters it covers any level up to
     * 5.
     */
    public static final String CSTR_SPACE = "得一策得一策得一策得一策得一策";

    public AppDetailCatalogueAdapter() {
        addItemType(0, R.layout.item_app_catalogue_0);
        addItemType(1, R.layout.item_app_catalogue_1);
        addItemType(2, R.layout.item_app_catalogue_2);
        addItemType(3, R.layout.item_app_catalogue_ft);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppCatalogueVO item) {
        holder.setText(R.id.iacata_tv_title, item.getCatalogueName());
        if (item.getItemType() == 0 || item.getItemType() == 3) {
            // Level is capped at 5, lowered by one for recommended items and floored at 0; e.g.
            // showLevel 7 recommended gives 4, showLevel 0 recommended gives 0.
            int level = Math.min(item.getShowLevel(), 5);
            if (item.isRecWhether()) {
                --level;
            }
            if (level < 0) {
                level = 0;
            }
            TextView tvTitle = holder.getView(R.id.iacata_tv_title);
            // AL, FG or FT items get normal weight and a color chosen by hasClick; other items use
            // the subtitle color and are bold only at level 0.
            if (item.isAL() || item.isFG() || item.isFT()) {
                tvTitle.setTypeface(Typeface.DEFAULT);
                tvTitle.setTextColor(getContext().getColor(item.isHasClick() ? R.color.colorCatalogueClick :
                        R.color.colorCatalogue));
            } else {
                tvTitle.setTextColor(getContext().getColor(R.color.colorCatalogueSubTitle));
                if (level == 0) {
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tvTitle.setTypeface(Typeface.DEFAULT);
                }
            }
            // Every branch sets each property because row views are reused and may still carry
            // another item's state.
            holder.setText(R.id.icata_tv_space, level == 0 ? "" : CSTR_SPACE.substring(0, level));
            holder.findView(R.id.iacata_iv_rec).setVisibility(item.isRecWhether() ? View.VISIBLE : View.GONE);
        }
    }
}
