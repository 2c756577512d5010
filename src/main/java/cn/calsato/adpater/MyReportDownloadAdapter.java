/*
 * Lists downloaded reports from DownloadVO in item_download_collect rows: the download date via
 * TimeUtil.getDateStr, the report name, and a type name looked up from the shared ReportType
 * instance by the report's type id. The favourites list binds the same layout.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.ReportType;
import cn.calsato.vo.calsato.DownloadVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

public class MyReportDownloadAdapter extends BaseQuickAdapter<DownloadVO, BaseViewHolder> {
    public MyReportDownloadAdapter() {
        super(R.layout.item_download_collect);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DownloadVO downloadVO) {
        baseViewHolder.setText(R.id.idc_tv_date, TimeUtil.getDateStr(downloadVO.getDownloadDate()))
                .setText(R.id.idc_tv_title, downloadVO.getReportName())
                .setText(R.id.idc_tv_report_type_name, ReportType.getInstance().getEnumWithEnCode(downloadVO.getReportTypeId()).getName());
    }
}
