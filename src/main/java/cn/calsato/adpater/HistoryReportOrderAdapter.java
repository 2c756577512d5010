/*
 * Binds invoice records for the invoicing history list, one row per InvoiceVO with apply date,
 * amount and status message.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.calsato.InvoiceVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 描述：查询历史开票订单集合适配器
 */
public class HistoryReportOrderAdapter extends BaseQuickAdapter<InvoiceVO, BaseViewHolder> {
    public HistoryReportOrderAdapter() {
        super(R.layout.item_history_report_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InvoiceVO item) {
        // The amount is formatted to two decimals after the ¥ sign, so 12.5 shows as ¥12.50.
        baseViewHolder.setText(R.id.ihro_tv_date, item.getApplyDate())
                .setText(R.id.ihro_tv_cash, String.format("¥%.2f", item.getAmount()))
                .setText(R.id.ihro_tv_invoicing, item.getStatusMsg());
    }
}
