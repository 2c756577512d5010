/*
 * Binds AppDetailModule items into a list that uses two row layouts. One row shows a titled text
 * block with an optional expand/collapse toggle; the other is an app card with name, brief, type
 * name and a rounded icon. The constructor pairs each show type with its layout, and convert
 * branches on that same show type, so each row reads only the view ids its own layout holds. The
 * two toggle drawables are loaded on first use and reused for all later rows.
 */
package cn.calsato.adpater.appdetail;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppDetailVO;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.StringUtil;

public class AppDetailContent2Adapter extends BaseMultiItemQuickAdapter<AppDetailModule, BaseViewHolder> {

    /**
     * Stays null until the first row with an extendable label is bound; setDrawbleAndText then
     * loads it together with mExpandDrawable.
     */
    private Drawable mCollapseDrawable;
    private Drawable mExpandDrawable;

    public AppDetailContent2Adapter() {
        // convert looks up views by id from these layouts, so each type constant must stay paired
        // with the layout whose ids its branch reads.
        addItemType(AppDetailModule.CINT_APPDETAIL_SHOWTYPE_NORMAL, R.layout.item_appdetail_content);
        addItemType(AppDetailModule.CINT_APPDETAIL_SHOWTYPE_APP, R.layout.item_knowledge_newapp);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppDetailModule item) {
        // Any show type other than NORMAL takes the app-card branch, so a new type needs its own
        // branch here as well as a registration in the constructor.
        if (item.getShowType() == AppDetailModule.CINT_APPDETAIL_SHOWTYPE_NORMAL) {
            AppDetailVO.LabelContent labelContent = item.getLabelContent();
            // A NORMAL item without a label leaves the row's views unchanged.
            if (labelContent == null)
                return;

            helper.setText(R.id.iac_tv_title, labelContent.getTitle())
                    .setText(R.id.iac_tv_expandable_text, labelContent.getShowTextContent());
            TextView iac_tvExpandCollapse = helper.getView(R.id.iac_tv_expand_collapse);
            // The toggle appears only when the label allows extending; its icon and text then
            // follow isExtend.
            if (labelContent.canShowExtend()) {
                iac_tvExpandCollapse.setVisibility(View.VISIBLE);
                //渲染展开/收起显示：-+
                setDrawbleAndText(iac_tvExpandCollapse, labelContent.isExtend());
            } else {
                iac_tvExpandCollapse.setVisibility(View.GONE);
            }
            TextView expandableText = helper.getView(R.id.iac_tv_expandable_text);
            // Visibility depends on the label's raw value, while the shown text comes from
            // getShowTextContent.
            expandableText.setVisibility(StringUtil.isEmpty(labelContent.getValue()) ? View.GONE : View.VISIBLE);
        } else {
            //新应用
            AppInfoVO appInfoVO = item.getAppInfo();
            if (appInfoVO == null)
                return;

            helper.setText(R.id.ikn_tv_appname, appInfoVO.getAppName())
                    .setText(R.id.ikn_tv_appbrief, appInfoVO.getAppBrief())
                    .setText(R.id.ikn_tv_apptypename, appInfoVO.getAppTypeName());
            // The corner radius is 8 dp converted to pixels for the current context.
            GlideUtil.loadRoundedCornersImage(getContext(),
                    GlideUtil.dip2px(getContext(), 8), appInfoVO.getAppIcon(), helper.getView(R.id.ikn_iv_appicon));
        }

    }

    /**
     * When expanded, the end icon is icon_close and the text is the collapse string; otherwise the
     * icon is icon_open and the text is the expand string.
     */
    private void setDrawbleAndText(TextView expandCollapse, boolean isExpand) {
        // Both drawables are fetched together, so checking one is enough; the same Drawable
        // instances are then shared by every toggle view.
        if (mExpandDrawable == null) {
            mExpandDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_close);
            mCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_open);
        }
        // Set the image on the TextView
        expandCollapse.setCompoundDrawablesWithIntrinsicBounds(null, null,
                isExpand ? mExpandDrawable : mCollapseDrawable, null);
        // Set the text for the TextView
        expandCollapse.setText(isExpand ? getContext().getResources().getString(R.string.collapse) :
                getContext().getResources().getString(R.string.expand));
    }
}
