/*
 * Lists knowledge apps mixed with section title rows in one list. The constructor registers type 0
 * for app rows and type 1 for title rows, each with its own layout. convert branches on the item
 * type. Title rows get only their text, while app rows get name, brief, type name, collect state
 * and a rounded icon.
 */
package cn.calsato.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class KnowladgeAppListAdapter extends BaseMultiItemQuickAdapter<AppInfoVO, BaseViewHolder> {

    public KnowladgeAppListAdapter() {
        super();
        addItemType(0, R.layout.item_applist_app);
        addItemType(1, R.layout.item_knowledge_app_title);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppInfoVO appInfoVO) {
        // Title rows return early because their layout has none of the app views; any type other
        // than 1 is bound as an app row.
        if (appInfoVO.getItemType() == 1) {
            baseViewHolder.setText(R.id.ikat_tv_title, appInfoVO.getAppName());
            return;
        }
        baseViewHolder.setText(R.id.iaa_tv_appname, appInfoVO.getAppName())
                .setText(R.id.iaa_tv_appbrief, appInfoVO.getAppBrief())
                .setText(R.id.iaa_tv_apptypename, appInfoVO.getAppTypeName());
        TextView txtCollect = baseViewHolder.getView(R.id.iaa_tv_collect);
        // The collected look needs both the item's flag and a logged-in user from ApplicationSet,
        // so a collected item seen while logged out shows as not collected; both branches set text
        // and top drawable because rows are recycled.
        if (appInfoVO.isCollected() && ApplicationSet.getInstance().isUserLogin()) {
            txtCollect.setText("已收藏");
            txtCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getContext().getDrawable(R.drawable.icon_collected), null, null);
        } else {
            txtCollect.setText("收藏");
            txtCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getContext().getDrawable(R.drawable.icon_not_collected), null, null);
        }
        ImageView ivBg = baseViewHolder.getView(R.id.iaa_iv_appicon);
        // The corner radius is 8 dp converted to pixels by GlideUtil.dip2px.
        int radius = GlideUtil.dip2px(getContext(), 8F);
        GlideUtil.loadRoundedCornersImage(getContext(), radius, appInfoVO.getAppIcon(), ivBg);
    }
}
