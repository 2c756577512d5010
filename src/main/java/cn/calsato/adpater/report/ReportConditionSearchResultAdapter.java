/*
 * Lists report-condition search results and highlights the keyword in red inside each display
 * name. When contrast is enabled, each row also gets a button reading 添加对比 or 取消 depending on
 * selection. updateKeyWord sets the keyword and also splits it into single characters, so names
 * lacking the whole keyword still get matching characters highlighted. Display names come from
 * DataItemVO for the report type and sub-page type given at construction.
 */
package cn.calsato.adpater.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportConditionSearchResultAdapter extends BaseQuickAdapter<DataItemVO, BaseViewHolder> {

    private final String mReportType;
    private final String mSubPageType;
    private String mKeyword;
    private boolean mHasContrast;
    /**
     * Wrapped around each matched keyword or character before the string is parsed as HTML.
     */
    private final static String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>", CSTR_KEYWORD_SUFFIX = "</font>";
    /**
     * Null when the keyword is empty; otherwise the distinct characters in first-seen order.
     */
    private List<String> mKeywords;//关键字数组

    public ReportConditionSearchResultAdapter(String reportType, String subPageType, boolean hasContrast) {
        super(R.layout.item_reportcondition_searchresult_contrast);
        mReportType = reportType;
        mSubPageType = subPageType;
        mHasContrast = hasContrast;
    }

    /**
     * Only the keyword state changes; rows already bound keep their old highlighting until they
     * are bound again.
     */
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
            // Works per UTF-16 char, e.g. "ab，ba" gives [a, b], with the full-width comma dropped
            // and the repeats skipped.
            for (int i = 0; i < mKeyword.length(); i++) {
                item = String.valueOf(mKeyword.charAt(i));
                //忽略逗号
                if (!"，".equals(item)
                        && !",".equals(item)
                        && !mKeywords.contains(item)) {
                    mKeywords.add(item);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItemVO item) {
        TextView contrast = helper.getView(R.id.ircti_tv_contrast);
        // Fixed at construction, so the button appears on every row or on none.
        if (mHasContrast) {
            //有对比功能
            contrast.setVisibility(View.VISIBLE);
            //依据选中状态来显示不同的button样式：选中的，显示：取消；没有选中的，显示：添加对比
            if (item.isSel()) {
                contrast.setText("取消");
                contrast.setTextColor(getContext().getColor(R.color.colorCatalogueSubTitle));
            } else {
                contrast.setText("添加对比");
                contrast.setTextColor(getContext().getColor(R.color.colorCatalogue));
            }
        } else {
            //无对比功能
            contrast.setVisibility(View.GONE);
        }
        TextView title = helper.getView(R.id.ircti_tv_title);
        //显示名称
        String showName = item.getShowName(mReportType, mSubPageType);
        // Without a keyword, the name is set as plain text and no HTML parsing happens.
        if (TextUtils.isEmpty(showName) || TextUtils.isEmpty(mKeyword)) {
            title.setText(showName);
        } else {
            //查询内容带关键字
            String html;
            // The whole keyword is tried first; the per-character list applies only when it is
            // absent, e.g. keyword "ab" against "a-b" highlights a and b separately.
            if (showName.contains(mKeyword)) {
                html = StringUtil.proceKeyword(mKeyword, showName, CSTR_KEYWORD_PREFIX, CSTR_KEYWORD_SUFFIX);
            } else {
                html = StringUtil.proceKeywords(mKeywords, showName, CSTR_KEYWORD_PREFIX, CSTR_KEYWORD_SUFFIX);
            }
            title.setText(HtmlUtil.fromHtml(html));
        }
    }
}
