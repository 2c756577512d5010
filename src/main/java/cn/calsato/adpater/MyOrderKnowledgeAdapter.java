/*
 * Renders a purchased-app order card from OrderInfoVO: order number, app name and icon, paid
 * amount, payment method, pay time and service period. All text except the amount arrives
 * preformatted from the value object.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.OrderInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyOrderKnowledgeAdapter extends BaseQuickAdapter<OrderInfoVO, BaseViewHolder> {
    public MyOrderKnowledgeAdapter(){
        super(R.layout.item_knowledge_order);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderInfoVO orderInfoVO) {

        baseViewHolder.setText(R.id.iko_tv_order_number,"订单编号   "+orderInfoVO.getOrderNo());
        baseViewHolder.setText(R.id.iko_tv_shop_name,orderInfoVO.getAppName());
        // "%.2f" rounds to two decimals, e.g. 19.9 shows as ¥19.90; without a Locale argument the
        // default locale picks the decimal mark.
        baseViewHolder.setText(R.id.iko_tv_payment_amount,String.format("¥%.2f",orderInfoVO.getOrderPrice()));
        baseViewHolder.setText(R.id.iko_tv_payment_method,orderInfoVO.getPayment());
        baseViewHolder.setText(R.id.iko_tv_payment_time,orderInfoVO.getPayTimeStr());
        // The period reads begin 至 end, e.g. start and end date strings joined by that character.
        baseViewHolder.setText(R.id.iko_tv_service_term,orderInfoVO.getServiceBeginTimeStr()+"至"+orderInfoVO.getServiceEndTimeStr());
        GlideUtil.loadRoundedCornersImage(getContext(),GlideUtil.dip2px(getContext(),8),orderInfoVO.getAppIcon(),baseViewHolder.getView(R.id.iko_iv_shop));
    }
}
