package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.OrderInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Shows member orders in the item_report_order layout, reusing its date, title and cash views for
 * the OrderInfoVO pay time, app name and a status-plus-amount line.
 */
public class MyOrderMemberAdapter extends BaseQuickAdapter<OrderInfoVO, BaseViewHolder> {
    public MyOrderMemberAdapter() {
        super(R.layout.item_report_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderInfoVO orderInfoVO) {
        baseViewHolder.setText(R.id.iro_tv_date, orderInfoVO.getPayTimeStr())
                .setText(R.id.iro_tv_title, orderInfoVO.getAppName())
                .setText(R.id.iro_tv_cash,orderInfoVO.getOrderStatusName().equals("已支付") ? "已支付\n¥ "+String.format("%.2f",orderInfoVO.getOrderPrice()) : "待支付\n¥ "+String.format("%.2f",orderInfoVO.getOrderPrice()));
    }
}
