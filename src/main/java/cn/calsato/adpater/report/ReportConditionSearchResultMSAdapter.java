/*
 * Lists tree-node search results for multi-select report conditions. Each row shows the node's
 * display name, bold when selected, a selected or unselected check image, and the node's data
 * count in brackets. Keyword highlighting works as in ReportConditionSearchResultAdapter:
 * updateKeyWord stores the keyword and its distinct characters, and convert highlights the whole
 * keyword if present, otherwise each character.
 */
package cn.calsato.adpater.report;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.treenode.DataItemNode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportConditionSearchResultMSAdapter extends BaseQuickAdapter<DataItemNode, BaseViewHolder> {

    private final String mReportType;
    private final String mSubPageType;
    private String mKeyword;
    private final static String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>", CSTR_KEYWORD_SUFFIX = "</font>";
    /**
     * Null while the keyword is empty; otherwise its distinct characters, leaving out ASCII and
     * full-width commas.
     */
    private List<String> mKeywords;//关键字数组

    public ReportConditionSearchResultMSAdapter(String reportType, String subPageType) {
        super(R.layout.item_reportcondition_searchresult);
        mReportType = reportType;
        mSubPageType = subPageType;
    }

    public void updateKeyWord(String keyword) {
        mKeyword = keyword;
        //拆分成为单字，防止没有查询结果
        processKeyword();
    }

    /**
     * 拆分成为单字的数组（忽略逗号），防止没有查询结果
     */
    private void processKeyword() {
        if (TextUtils.isEmpty(mKeyword)) {
            mKeywords = null;
        } else {
            mKeywords = new ArrayList<>();
            String item;
            // E.g. keyword "a,ab" yields [a, b]: the comma is skipped and the repeated a is kept
            // once.
            for (int i = 0; i < mKeyword.length(); i++) {
                item = String.valueOf(mKeyword.charAt(i));
                //忽略逗号
                if (!item.equals("，")
                        && !item.equals(",")
                        && !mKeywords.contains(item)) {
                    mKeywords.add(item);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItemNode item) {
        // All row content comes from the wrapped DataItemVO; the node only supplies it.
        DataItemVO node = item.getData();
        ImageView img = helper.getView(R.id.ircti_iv_img);
        TextView title = helper.getView(R.id.ircti_tv_title);
        //显示名称
        String showName = node.getShowName(mReportType, mSubPageType);
        //是否选中
        title.setTypeface(node.isSel() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (TextUtils.isEmpty(showName) || TextUtils.isEmpty(mKeyword)) {
            title.setText(showName);
        } else {
            //查询内容带关键字
            String html;
            // contains is an exact, case-sensitive match, so the per-character fallback is used
            // whenever the keyword appears only split up or not at all.
            if (showName.contains(mKeyword)) {
                html = StringUtil.proceKeyword(mKeyword, showName, CSTR_KEYWORD_PREFIX, CSTR_KEYWORD_SUFFIX);
            } else {
                html = StringUtil.proceKeywords(mKeywords, showName, CSTR_KEYWORD_PREFIX, CSTR_KEYWORD_SUFFIX);
            }
            title.setText(HtmlUtil.fromHtml(html));
        }
        //显示图片
        int img_res = node.isSel() ? R.drawable.icon_report_treeview_ms_sel : R.drawable.icon_report_treeview_ms_nosel;
        img.setImageResource(img_res);
        // A count of 42 shows as (42), formatted with the device's default locale.
        helper.setText(R.id.ircti_tv_count, String.format(Locale.getDefault(), "(%d)", node.getDataCount()));
    }
}
