/*
 * Shows report orders from OrderVO in item_report_order with date, order name and a two-line
 * payment cell. Paid orders get plain text; unpaid ones are built as HTML so the pending label can
 * be coloured.
 */
package cn.calsato.adpater;

import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.calsato.OrderVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;

public class MyOrderReportAdapter extends BaseQuickAdapter<OrderVO, BaseViewHolder> {

    /**
     * Opening and closing tags wrapped around the pending label to render it red once
     * HtmlUtil.fromHtml parses the string.
     */
    private final static String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>";
    private final static String CSTR_KEYWORD_SUFFIX = "</font>";


    public MyOrderReportAdapter() {
        super(R.layout.item_report_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderVO orderVO) {
        baseViewHolder.setText(R.id.iro_tv_date, orderVO.getCreateDate())
                .setText(R.id.iro_tv_title, orderVO.getOrderName());

        TextView textView=baseViewHolder.getView(R.id.iro_tv_cash);
        if(orderVO.isPayStatus()){
            textView.setText(String.format("已支付\n¥%.2f",orderVO.getPayAmount()));
        }else {

            // HTML ignores the newline used in the paid branch, so <br> breaks the line here; an
            // amount of 12.5 gives the red label above ¥12.50.
            textView.setText(HtmlUtil.fromHtml(String.format(CSTR_KEYWORD_PREFIX+"待支付"+CSTR_KEYWORD_SUFFIX+"<br>¥%.2f",orderVO.getPayAmount())));
        }
    }
}
