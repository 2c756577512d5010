/*
 * Binds each NewsInfoVO to an item_knowledge_themes row, showing the news title and loading the
 * news image with a corner radius taken from GlideUtil.dip2px(getContext(), 5). BaseQuickAdapter
 * creates rows from the constructor's layout; convert only fills them.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class KnowladgeThemesAdapter extends BaseQuickAdapter<NewsInfoVO, BaseViewHolder> {
    public KnowladgeThemesAdapter() {
        super(R.layout.item_knowledge_themes);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsInfoVO newsInfoVO) {
        baseViewHolder.setText(R.id.ikt_tv_title,newsInfoVO.getNewsTitle());
        GlideUtil.loadRoundedCornersImage(getContext(),
                GlideUtil.dip2px(getContext(),5),
                newsInfoVO.getNewsImg(),
                baseViewHolder.getView(R.id.ikt_iv_img));
    }
}
