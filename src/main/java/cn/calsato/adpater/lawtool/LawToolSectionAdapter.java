/*
 * Fills the sectioned law-tool list. Header entries get their title; module entries get a
 * background colour, name, brief and an icon loaded from the app's assets. The caller supplies the
 * item and header layout ids, so those layouts must contain the ilst and ilsm view ids read here.
 */
package cn.calsato.adpater.lawtool;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LawToolSectionAdapter extends BaseSectionQuickAdapter<LawToolSection, BaseViewHolder> {

    public LawToolSectionAdapter(int layoutResId, int sectionHeadResId, List<LawToolSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, LawToolSection item) {
        helper.setText(R.id.ilst_tv_title, item.getHeadTitle());
    }

    @Override
    protected void convert(BaseViewHolder helper, LawToolSection item) {
        // A module entry without a module is left unbound.
        if (item.getModule() == null)
            return;

        ConstraintLayout cl = helper.getView(R.id.ilsm_cl_module);
        //设置背景色
        cl.setBackgroundColor(item.getModule().getBackGroundColor());
        helper.setText(R.id.ilsm_tv_title, item.getModule().getAppName())
                .setText(R.id.ilsm_tv_brief, item.getModule().getAppBrief());
        // The module's icon string is handed to GlideUtil.loadFromAssets as the image source.
        GlideUtil.loadFromAssets(getContext(), item.getModule().getAppIcon(), (ImageView)helper.getView(R.id.ilsm_iv_icon));
    }
}
