/*
 * Binds AppInfoVO rows in two layouts keyed by item type: type 0 uses item_knowledge_usedesk_app
 * and type 1 its _first variant. Both layouts must hold ikua_tv_appname and ikua_iv_appicon, since
 * convert fills every type the same way.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class KnowledgeUserDeskAppAdapter extends BaseMultiItemQuickAdapter<AppInfoVO, BaseViewHolder> {

    public KnowledgeUserDeskAppAdapter(){
        //绑定布局
        addItemType(0, R.layout.item_knowledge_usedesk_app);
        addItemType(1, R.layout.item_knowledge_usedesk_app_first);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppInfoVO appInfoVO) {
        baseViewHolder.setText(R.id.ikua_tv_appname,appInfoVO.getAppName());
        GlideUtil.loadRoundedCornersImage(getContext(),
                GlideUtil.dip2px(getContext(), 6),
                appInfoVO.getAppIcon(),
                baseViewHolder.getView(R.id.ikua_iv_appicon));
    }
}
