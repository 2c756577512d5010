/*
 * Binds each AppInfoVO to one item_knowledge_newapp row, filling the app name, brief and type-name
 * text and loading the app icon with rounded corners. BaseQuickAdapter inflates the layout given
 * to the constructor and calls convert for each row it binds.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class KnowladgeNewAppAdapter extends BaseQuickAdapter<AppInfoVO, BaseViewHolder> {
    public KnowladgeNewAppAdapter(){
        super(R.layout.item_knowledge_newapp);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppInfoVO appInfoVO) {
        baseViewHolder.setText(R.id.ikn_tv_appname,appInfoVO.getAppName())
                .setText(R.id.ikn_tv_appbrief,appInfoVO.getAppBrief())
                .setText(R.id.ikn_tv_apptypename,appInfoVO.getAppTypeName());
        // The radius is passed through GlideUtil.dip2px(getContext(), 8) before use, so the same
        // value is recomputed on every bind.
        GlideUtil.loadRoundedCornersImage(getContext(),
                GlideUtil.dip2px(getContext(),8),appInfoVO.getAppIcon(),
                baseViewHolder.getView(R.id.ikn_iv_appicon));
    }
}
