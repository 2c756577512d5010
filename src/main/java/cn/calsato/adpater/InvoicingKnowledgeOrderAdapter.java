/*
 * Lists paid orders for invoicing with pay time, app name, price and a check box icon for
 * selection. The selection flag lives on each OrderInfoVO, so the icon changes only when that flag
 * is changed and the row is bound again.
 */
package cn.calsato.adpater;

import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.vo.OrderInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class InvoicingKnowledgeOrderAdapter extends BaseQuickAdapter<OrderInfoVO, BaseViewHolder> {
    public InvoicingKnowledgeOrderAdapter() {
        super(R.layout.item_invoicing_report_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderInfoVO item) {
        // The price is shown with a space after the ¥ sign and two decimals, so 9.9 appears as "¥
        // 9.90".
        baseViewHolder.setText(R.id.iiro_tv_date, item.getPayTimeStr())
                .setText(R.id.iiro_tv_title, item.getAppName())
                .setText(R.id.iiro_tv_cash, "¥ "+ String.format("%.2f", item.getOrderPrice()));
        ImageView imgCheck = baseViewHolder.findView(R.id.iiro_cb_check);
        // Both branches set an image because a recycled row may still show the icon of its
        // previous state.
        if (item.isSelect()) {
            imgCheck.setImageResource(R.drawable.icon_checkbox_sel);
        } else {
            imgCheck.setImageResource(R.drawable.icon_checkbox);
        }
    }
}
