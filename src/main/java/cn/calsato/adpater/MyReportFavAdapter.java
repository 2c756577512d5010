/*
 * Lists favourited reports from CollectVO in the same item_download_collect layout as the download
 * list, filling collect date, name and the type name looked up through ReportType. It then marks
 * the idc_tv_collect label as collected with text and an icon.
 */
package cn.calsato.adpater;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.ReportType;
import cn.calsato.vo.calsato.CollectVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

public class MyReportFavAdapter extends BaseQuickAdapter<CollectVO, BaseViewHolder> {
    public MyReportFavAdapter() {
        super(R.layout.item_download_collect);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectVO collectVO) {
        baseViewHolder.setText(R.id.idc_tv_date, TimeUtil.getDateStr(collectVO.getCollectDate()))
                .setText(R.id.idc_tv_title, collectVO.getReportName())
                .setText(R.id.idc_tv_report_type_name, ReportType.getInstance().getEnumWithEnCode(collectVO.getReportTypeId()).getName());
        // Text and icon are set on every bind with no check on the data, so each row in this list
        // shows the collected state.
        TextView tvCollect=baseViewHolder.getView(R.id.idc_tv_collect);
        tvCollect.setText("已收藏");
        //已收藏图标显示在文字上方
        Drawable drawable=getContext().getDrawable(R.drawable.icon_collected);
        // Only the top slot receives the drawable at its intrinsic size; the null start, end and
        // bottom slots clear any other compound drawables.
        tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null,drawable,null,null);
    }
}
