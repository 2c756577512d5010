/*
 * Lists ReportDownFileInfoVO entries in item_download_report rows with their display title and
 * download time formatted to the second as yyyy-MM-dd HH:mm:ss. Unlike the download list, no
 * report type name is shown.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.ReportDownFileInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

public class MyReportDownloadLocalAdapter extends BaseQuickAdapter<ReportDownFileInfoVO, BaseViewHolder> {

    public MyReportDownloadLocalAdapter() {
        super(R.layout.item_download_report);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportDownFileInfoVO reportDownFileInfoVO) {
        baseViewHolder
                .setText(R.id.idr_tv_date,TimeUtil.dateToString(reportDownFileInfoVO.getDownTime(),"yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.idr_tv_title,reportDownFileInfoVO.getShowTitle());
    }
}
