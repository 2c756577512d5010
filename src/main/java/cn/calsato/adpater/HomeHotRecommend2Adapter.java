/*
 * Shows app entries in a home grid: the name, the release time as MM-dd followed by an update
 * suffix, a rounded icon, and a background tint picked by item type. The two tints are parsed once
 * per adapter instance and reused for every row.
 */
package cn.calsato.adpater;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.ColorUtil;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.Date;

public class HomeHotRecommend2Adapter extends BaseQuickAdapter<AppInfoVO, BaseViewHolder> {
    // 配置背景色
    private final int mColor1 = ColorUtil.hexToColor("#fef6f6",Color.WHITE);
    /**
     * Used for every item type other than 0.
     */
    private final int mColor2 = ColorUtil.hexToColor("#fff9f5",Color.WHITE);

    public HomeHotRecommend2Adapter() {
        super(R.layout.item_home_app);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AppInfoVO item) {
        viewHolder.setText(R.id.iha_tv_title,item.getAppName());
        // The release time string is parsed with the current time passed as the second argument,
        // then only month and day are shown.
        Date releaseTime = TimeUtil.strToDate(item.getReleaseTimeStr(),new Date());
        viewHolder.setText(R.id.iha_tv_brief,
                TimeUtil.dateToString(releaseTime,"MM-dd")+"更新");
        ImageView ivIcon = viewHolder.getView(R.id.iha_iv_icon);
        // The corner radius is 5 dp converted by GlideUtil.dip2px against the adapter's context.
        int radius = GlideUtil.dip2px(getContext(), 5);
        GlideUtil.loadRoundedCornersImage(getContext(),radius,item.getAppIcon(), ivIcon);

        ConstraintLayout clmodule = viewHolder.getView(R.id.iha_cl_module);
        // The background is set on every bind so a recycled row never keeps the tint of its
        // previous item.
        int color = item.getItemType() == 0 ? mColor1 : mColor2;
        clmodule.setBackgroundColor(color);



    }


}
