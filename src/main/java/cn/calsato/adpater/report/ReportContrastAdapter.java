/*
 * Lists the items chosen for comparison, one title per row. Each title is the display name
 * DataItemVO gives for the report type and sub-page type fixed at construction.
 */
package cn.calsato.adpater.report;

import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReportContrastAdapter extends BaseQuickAdapter<DataItemVO, BaseViewHolder> {

    private final String mReportType;
    private final String mSubPageType;

    public ReportContrastAdapter(String reportType, String subPageType) {
        super(R.layout.item_reportcontrast);
        mReportType = reportType;
        mSubPageType = subPageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItemVO item) {
        TextView title = helper.getView(R.id.irc_tv_title);
        // Both keys are final, so every row resolves its name against the same pair, and a
        // different report type needs a new adapter.
        title.setText(item.getShowName(mReportType, mSubPageType));
    }
}
