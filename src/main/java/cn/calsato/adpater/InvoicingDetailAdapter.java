/*
 * Binds invoice detail rows with the apply date, the amount and the company name.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.calsato.InvoiceVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class InvoicingDetailAdapter extends BaseQuickAdapter<InvoiceVO, BaseViewHolder> {
    public InvoicingDetailAdapter() {
        super(R.layout.item_invocing_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InvoiceVO item) {
        // The amount is formatted to two decimals after the ¥ sign, so 100 shows as ¥100.00.
        baseViewHolder.setText(R.id.iid_tv_date, item.getApplyDate())
                .setText(R.id.iid_tv_amount, String.format("¥%.2f", item.getAmount()))
                .setText(R.id.iid_tv_name, item.getCompanyName());
    }
}
