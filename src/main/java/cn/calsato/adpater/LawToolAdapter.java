/*
 * Binds AppModuleInfoVO tool entries to item_lawtool rows, showing name, brief, a new badge and an
 * icon. The icon value goes to GlideUtil.loadFromAssets rather than the rounded-corner loader the
 * other adapters use.
 */
package cn.calsato.adpater;

import android.view.View;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppModuleInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LawToolAdapter extends BaseQuickAdapter<AppModuleInfoVO, BaseViewHolder> {
    public LawToolAdapter() {
        super(R.layout.item_lawtool);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppModuleInfoVO appInfoVO) {
        baseViewHolder
                .setText(R.id.il_tv_title, appInfoVO.getAppName())
                .setText(R.id.il_tv_brief, appInfoVO.getAppBrief());
        ((TextView)baseViewHolder.getView(R.id.il_tv_new)).setVisibility(appInfoVO.isNewFlag() ? View.VISIBLE : View.INVISIBLE);

        GlideUtil.loadFromAssets(getContext(),appInfoVO.getAppIcon(),
                baseViewHolder.getView(R.id.il_iv_icon));
    }
}
