/*
 * Lists hot-theme news with the search keyword highlighted in each title, a MM-dd release date and
 * a rounded cover image. setKeyword replaces the keyword list, which convert reads on every bind.
 */
package cn.calsato.adpater;

import android.text.TextUtils;
import android.widget.ImageView;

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

public class HotThemesListAdapter extends BaseQuickAdapter<NewsInfoVO, BaseViewHolder> {
    /**
     * After construction this always holds exactly one entry, because setKeyword builds a fresh
     * single-element list on each call.
     */
    private List<String> mKeywords;

    public void setKeyword(String keyword) {
        mKeywords = new ArrayList<>();
        mKeywords.add(keyword);
    }

    public HotThemesListAdapter(String keyWord) {
        super(R.layout.item_hotthemes);
        setKeyword(keyWord);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewsInfoVO item) {
        String title = item.getNewsTitle();
        if (mKeywords != null && !mKeywords.isEmpty()) {
            // Matches are wrapped in the font tag pair, and the whole title then goes through
            // HtmlUtil.fromHtml so the tags render as styling.
            title = StringUtil.proceKeywords(mKeywords,title,"<font color='#ff0000'>", "</font>");
        }
        CharSequence htmlTitle = HtmlUtil.fromHtml(title);
        viewHolder.setText(R.id.iht_tv_title, htmlTitle).setText(R.id.iht_tv_date, TimeUtil.dateToString(TimeUtil.strToDate(item.getReleaseTimeStr(),null),"MM-dd",""));
        int radius = GlideUtil.dip2px(getContext(),12);
        // Prefers the recommend image and falls back to the news image only when the recommend
        // image is null or empty; the corner radius is 12 dp in pixels.
        GlideUtil.loadRoundedCornersImage(getContext(), radius, TextUtils.isEmpty(item.getRecommendImg()) ?item.getNewsImg() : item.getRecommendImg(), (ImageView) viewHolder.getView(R.id.iht_iv_icon));
    }

}
