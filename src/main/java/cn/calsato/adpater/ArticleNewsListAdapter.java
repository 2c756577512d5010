/*
 * Binds news list rows: title, month-day release date, like, comment and view counts, and a
 * rounded image. The keyword is kept as a list so the title can go through
 * StringUtil.proceKeywords before HTML parsing.
 */
package cn.calsato.adpater;

import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：法律资讯列表适配器
 */

public class ArticleNewsListAdapter extends BaseQuickAdapter<NewsInfoVO, BaseViewHolder> {
    private List<String> mKeywords;

    /**
     * Each call replaces the list with a new one holding just this keyword.
     */
    public void setKeyword(String keyword) {
        mKeywords = new ArrayList<>();
        mKeywords.add(keyword);
    }

    public ArticleNewsListAdapter(String keyword) {
        super(R.layout.item_article_news);
        setKeyword(keyword);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoVO item) {
        String newsTitle = item.getNewsTitle();
        // The title is parsed as HTML even without keywords; the release string is reformatted to
        // "MM-dd", e.g. March 5 shows 03-05; views go through numberToStr while likes and comments
        // are plain numbers.
        helper.setText(R.id.iai_tv_title,
                HtmlUtil.fromHtml((null == mKeywords || mKeywords.isEmpty()) ? newsTitle : StringUtil.proceKeywords(mKeywords, newsTitle,
                        "<font color='#ff0000'>", "</font>")))
                .setText(R.id.iai_tv_date, TimeUtil.dateToString(TimeUtil.strToDate(item.getReleaseTimeStr(), null), "MM-dd", ""))
                .setText(R.id.iai_tv_likes, String.valueOf(item.getLikeCount()))
                .setText(R.id.iai_tv_comment, String.valueOf(item.getCommentCount()))
                .setText(R.id.iai_tv_view, StringUtil.numberToStr(item.getViewCount()));
        // The recommend image is used when present, else the news image, with 12 dp corners.
        GlideUtil.loadRoundedCornersImage(getContext(), GlideUtil.dip2px(getContext(), 12.0F),
                TextUtils.isEmpty(item.getRecommendImg()) ? item.getNewsImg() : item.getRecommendImg(), helper.getView(R.id.iai_iv_icon));
    }
}
