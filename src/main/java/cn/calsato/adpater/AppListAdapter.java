/*
 * Binds app summaries to list rows: name, brief, type name, collect state and a rounded icon. With
 * a keyword, the name is passed with red font tags through StringUtil.proceKeyword and rendered as
 * HTML; without one it is set as plain text.
 */
package cn.calsato.adpater;

import android.text.TextUtils;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;

public class AppListAdapter extends BaseQuickAdapter<AppInfoVO, BaseViewHolder> {
    private final String mKeyword;
    private final boolean mShowTypeName;
    private static final String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>";
    private static final String CSTR_KEYWORD_SUFFIX = "</font>";

    /**
     * Defaults to false for the type-name flag and no keyword, so names render as plain text.
     */
    public AppListAdapter() {
        this(false, null);
    }

    public AppListAdapter(boolean showTypeName) {
        this(showTypeName, null);
    }

    public AppListAdapter(boolean showTypeName, String keyword) {
        super(R.layout.item_applist_app);
        this.mShowTypeName = showTypeName;
        this.mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfoVO item) {
        // An empty or null keyword skips the HTML path entirely.
        if (TextUtils.isEmpty(mKeyword)) {
            helper.setText(R.id.iaa_tv_appname, item.getAppName());
        } else {
            helper.setText(R.id.iaa_tv_appname, HtmlUtil.fromHtml(StringUtil.proceKeyword(mKeyword,
                    item.getAppName(), "<font color='#ff0000'>", "</font>")));
        }
        helper.setText(R.id.iaa_tv_appbrief, item.getAppBrief())
                .setText(R.id.iaa_tv_apptypename, item.getAppTypeName());
        //收藏
        TextView tvCollect = helper.getView(R.id.iaa_tv_collect);
        // A row shows as collected only when the item is marked collected and a user is logged in,
        // so logged-out users see the uncollected label and icon.
        if (item.isCollected() && ApplicationSet.getInstance().isUserLogin()) {
            tvCollect.setText("已收藏");
            // The icon goes in the top slot, above the label.
            tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    getContext().getDrawable(R.drawable.icon_collected), null, null);
        } else {
            tvCollect.setText("收藏");
            tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    getContext().getDrawable(R.drawable.icon_not_collected), null, null);
        }
        // Corner radius is 8 dp converted to pixels for the current display before the icon is
        // loaded.
        GlideUtil.loadRoundedCornersImage(getContext(), GlideUtil.dip2px(getContext(), 8.0F), item.getAppIcon(),
                helper.getView(R.id.iaa_iv_appicon));
    }
}
