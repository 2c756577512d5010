/*
 * Shows one row per saved invoice title, with the company name and the taxpayer identification
 * number, each behind a fixed label.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.calsato.InvoiceVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class InvoicingBillHistoryAdapter extends BaseQuickAdapter<InvoiceVO, BaseViewHolder> {
    public InvoicingBillHistoryAdapter() {
        super(R.layout.item_invoicing_bill_history);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InvoiceVO item) {
        baseViewHolder.setText(R.id.iibh_tv_invoice, "发票抬头："+item.getCompanyName())
                .setText(R.id.iibh_tv_taxpayer, "纳税人识别号："+item.getTaxIdentity());
    }
}
