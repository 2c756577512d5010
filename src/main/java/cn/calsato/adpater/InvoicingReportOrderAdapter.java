/*
 * Lists report orders for invoicing with the same row layout as the knowledge-order list. It fills
 * pay date, order name and pay amount, and shows a checked or unchecked box from each OrderVO's
 * select flag.
 */
package cn.calsato.adpater;

import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.vo.calsato.OrderVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 描述：开票订单集合适配器
 */
public class InvoicingReportOrderAdapter extends BaseQuickAdapter<OrderVO, BaseViewHolder> {
    public InvoicingReportOrderAdapter() {
        super(R.layout.item_invoicing_report_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderVO item) {
        // The pay amount gets a space after the ¥ sign and two decimals, so 20 shows as "¥ 20.00".
        baseViewHolder.setText(R.id.iiro_tv_date, item.getPayDate())
                .setText(R.id.iiro_tv_title, item.getOrderName())
                .setText(R.id.iiro_tv_cash, "¥ "+ String.format("%.2f", item.getPayAmount()));
        ImageView imgCheck = baseViewHolder.findView(R.id.iiro_cb_check);
        // Both states set the image explicitly so a recycled row never keeps the other state's
        // check box.
        if (item.isSelect()) {
            imgCheck.setImageResource(R.drawable.icon_checkbox_sel);
        } else {
            imgCheck.setImageResource(R.drawable.icon_checkbox);

        }
    }
}
