/*
 * Binds app search results to rows with name, brief and a rounded icon; the name is highlighted
 * through the same keyword path as the app list, and the keyword can be replaced after
 * construction.
 */
package cn.calsato.adpater;

import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;

/**
 * @className：AppListHomeSearchResultAdapter
 * @describe：相关应用搜索结果
 */

public class AppListHomeSearchResultAdapter extends BaseQuickAdapter<AppInfoVO, BaseViewHolder> {
    private String mKeyword;
    private static final String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>";
    private static final String CSTR_KEYWORD_SUFFIX = "</font>";

    public AppListHomeSearchResultAdapter(String keyword) {
        super(R.layout.item_applist_homesearchresult);
        this.mKeyword = keyword;
    }

    /**
     * Only stores the keyword; rows already bound keep their old highlighting until the adapter
     * rebinds them.
     */
    public void updateKeyWord(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfoVO item) {
        // With an empty keyword the name is plain text; otherwise it is wrapped with red font tags
        // by proceKeyword and parsed as HTML.
        if (TextUtils.isEmpty(mKeyword)) {
            helper.setText(R.id.iahsr_tv_appname, item.getAppName());
        } else {
            helper.setText(R.id.iahsr_tv_appname, HtmlUtil.fromHtml(StringUtil.proceKeyword(mKeyword,
                    item.getAppName(), "<font color='#ff0000'>", "</font>")));
        }
        helper.setText(R.id.iahsr_tv_appbrief, item.getAppBrief());
        GlideUtil.loadRoundedCornersImage(getContext(), GlideUtil.dip2px(getContext(), 8.0F), item.getAppIcon(),
                helper.getView(R.id.iahsr_iv_appicon));
    }
}
