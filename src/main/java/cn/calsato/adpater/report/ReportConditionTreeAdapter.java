/*
 * Binds each DataItemVO of a flat, level-indented tree list into the item_reportcondition_treeitem
 * row through BaseQuickAdapter. convert indents the icon by level, highlights the stored keyword
 * in the title, and styles parents (open or closed icon, level-based title, count hidden)
 * differently from leaves (selection icon, count shown). updateKeyWord only stores the keyword, so
 * rows already on screen keep their old title until they are bound again.
 */
package cn.calsato.adpater.report;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.ScreenUtil;
import com.dorroza.lawlib.util.StringUtil;

import java.util.Locale;

/**
 * @类名：ReportConditionTreeAdapter
 * @功能：首页全文检索条件-图表模式-条件类型-综合搜索-树型列表项
 */
public class ReportConditionTreeAdapter extends BaseQuickAdapter<DataItemVO, BaseViewHolder> {

    /**
     * Keyword to highlight in titles; null or empty means names are shown as plain text.
     */
    private String mKeyword;

    public ReportConditionTreeAdapter() {
        super(R.layout.item_reportcondition_treeitem);
    }

    /**
     * 获取关键词，用于搜索结果中关键词标红
     */
    public void updateKeyWord(String keyword) {
        mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, DataItemVO item) {

        //层级缩进
        ImageView ivImg = holder.getView(R.id.ircti_iv_img);
        // The cast requires the icon's layout params to be MarginLayoutParams. The start margin is
        // level × 12dp, so level 2 gives 24dp converted to pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivImg.getLayoutParams();
        params.setMarginStart(item.getLevel() * ScreenUtil.dp2px(getContext(), 12));
        ivImg.setLayoutParams(params);

        TextView tvTitle = holder.getView(R.id.ircti_tv_title);
        TextView tvCount = holder.getView(R.id.ircti_tv_count);

        if (TextUtils.isEmpty(mKeyword)) {
            tvTitle.setText(item.getName());
        } else {
            // Matches are wrapped in the red font tags below and the result is parsed as HTML.
            tvTitle.setText(HtmlUtil.fromHtml(StringUtil.proceKeyword(mKeyword, item.getName(), CSTR_KEYWORD_PREFIX, CSTR_KEYWORD_SUFFIX)));
        }

        if (item.getHasChild()) {
            ivImg.setImageResource(item.isOpen() ? R.drawable.icon_report_treeview_open_red : R.drawable.icon_report_treeview_close);
            tvCount.setVisibility(View.GONE);

            // Only level 0 gets the title color and 16sp; any deeper parent gets the subtitle
            // color and 15sp.
            tvTitle.setTextColor(getContext().getColor(item.getLevel() < 1 ? R.color.color_report_title : R.color.color_report_subtitle));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getLevel() < 1 ? 16 : 15);
        } else {
            ivImg.setImageResource(item.isSel() ? R.drawable.icon_report_treeview_sel : R.drawable.icon_report_treeview_nosel);
            // Default-locale digits in parentheses, e.g. a count of 37 shows "(37)".
            tvCount.setText(String.format(Locale.getDefault(), "(%d)", item.getDataCount()));
            tvCount.setVisibility(View.VISIBLE);

            // Leaves keep the same text color whether selected or not.
            tvTitle.setTextColor(getContext().getColor(R.color.color_report_text));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Prefix and suffix that proceKeyword places around each keyword match.
     */
    private final static String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>";
    private final static String CSTR_KEYWORD_SUFFIX = "</font>";
}
