/*
 * Binds home hot-recommend entries as a title plus an icon. GlideUtil loads the icon with rounded
 * corners of 5 dp, converted to pixels by GlideUtil.dip2px against the adapter's context.
 */
package cn.calsato.adpater;

import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HomeHotRecommendAdapter extends BaseQuickAdapter<AppInfoVO, BaseViewHolder> {

    public HomeHotRecommendAdapter() {
        super(R.layout.item_homepage_hotrecommend);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AppInfoVO item) {
        viewHolder.setText(R.id.ihhc_tv_title,item.getAppName());
        ImageView ivIcon = viewHolder.getView(R.id.ihhc_iv_img);
        int radius = GlideUtil.dip2px(getContext(), 5);
        GlideUtil.loadRoundedCornersImage(getContext(),radius,item.getAppIcon(), ivIcon);

    }


}
