/*
 * Binds news search results to rows showing only the title, highlighted with red font tags when a
 * keyword is set; updateKeyWord replaces the keyword for later bindings.
 */
package cn.calsato.adpater;

import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.vo.NewsInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;

/**
 * @className：ArticleHomeSearchResultListAdapter
 * @describe：APP首页法律资讯结果
 */

public class ArticleHomeSearchResultListAdapter extends BaseQuickAdapter<NewsInfoVO, BaseViewHolder> {
    private String mKeyword;
    private static final String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>";
    private static final String CSTR_KEYWORD_SUFFIX = "</font>";

    public ArticleHomeSearchResultListAdapter(String keyword) {
        super(R.layout.item_article_homesearchresult);
        this.mKeyword = keyword;
    }

    /**
     * Rows bound earlier are not refreshed by this call.
     */
    public void updateKeyWord(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoVO item) {
        String newTitle = item.getNewsTitle();
        // An empty or null keyword leaves the title unformatted; otherwise it goes through
        // proceKeyword and then fromHtml.
        if (TextUtils.isEmpty(mKeyword)) {
            helper.setText(R.id.iahsr_tv_title, newTitle);
        } else {
            helper.setText(R.id.iahsr_tv_title, HtmlUtil.fromHtml(StringUtil.proceKeyword(mKeyword, newTitle,
                    "<font color='#ff0000'>", "</font>")));
        }
    }
}
