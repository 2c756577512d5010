/*
 * Lists red packet records in one of two layouts, chosen at construction by a use status: 1 picks
 * the unused layout and any other value the used layout. convert builds a date line from either
 * the use date or the expiry date, then fills amount and report type name. It finally decorates
 * the row using the same status.
 */
package cn.calsato.adpater;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.vo.calsato.RedPacketLogVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.Date;

public class EnvelopeStatusAdapter extends BaseQuickAdapter<RedPacketLogVO, BaseViewHolder> {

    /**
     * Status given to the constructor: 1 means the unused list, 2 picks the used icon, and any
     * other value picks the time-limit icon.
     */
    private int mUseStatus;

    public EnvelopeStatusAdapter(int useStatus) {
        super(useStatus == 1 ? R.layout.item_envelope_unused : R.layout.item_envelope_used);
        mUseStatus = useStatus;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RedPacketLogVO item) {
        Date failDate = TimeUtil.strToDate(item.getFailDate(),new Date());
        String dateStr;
        // An empty use date means the packet is still unused, so the line shows the expiry date;
        // otherwise it shows the use date; both are formatted as yyyy-MM-dd.
        if (TextUtils.isEmpty(item.getUseDate())) {
            dateStr = String.format("有限期至%s",TimeUtil.dateToString(failDate,"yyyy-MM-dd",null));
        } else {
            Date useDate = TimeUtil.strToDate(item.getUseDate(),null);
            dateStr = "使用日期" + TimeUtil.dateToString(useDate,"yyyy-MM-dd",null);
        }
        viewHolder
                .setText(R.id.iue_tv_cash, StringUtil.formatFloatRemoveZero(item.getAmount()))
                .setText(R.id.iue_tv_title, String.format("仅限购买%s",item.getReportTypeName()))
                .setText(R.id.iue_tv_date, dateStr);
        //设置红包状态
        if (mUseStatus == 1) {
            //即将到期
            int day = TimeUtil.compareDay(new Date(),failDate);
            View llRed = viewHolder.findView(R.id.iue_ll_red);
            // When compareDay between now and the expiry date returns less than 3, for example 2,
            // the alternate background is applied; 3 or more keeps the normal one.
            if (day < 3) {
                llRed.setBackground(getContext().getDrawable(R.drawable.icon_re_useable_bg2));
            } else {
                llRed.setBackground(getContext().getDrawable(R.drawable.icon_re_useable_bg));
            }
        } else {
            ImageView ivUsedStatus = viewHolder.findView(R.id.iue_iv_usestatus);
            int imgId = mUseStatus == 2 ? R.drawable.icon_re_used : R.drawable.icon_re_timelimit;
            ivUsedStatus.setImageResource(imgId);
        }
    }
}
