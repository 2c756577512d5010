/*
 * Renders selectable membership price cards from MemberPriceVO. Each card shows name and price
 * plus optional discount, hot, assistant and original-price labels, each hidden with GONE when its
 * source is false or null. The isSelect flag picks the selected or plain background and title
 * colour; convert only reads it, so a change shows after the row is bound again.
 */
package cn.calsato.adpater;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calsato.R;
import cn.calsato.vo.MemberPriceVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MemberBuySuperVipAdapter extends BaseQuickAdapter<MemberPriceVO, BaseViewHolder> {
    public MemberBuySuperVipAdapter() {
        super(R.layout.item_member_vip);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberPriceVO memberPriceVO) {
        ConstraintLayout imvCl=baseViewHolder.findView(R.id.imv_cl);
        TextView imvTvSuperVip=baseViewHolder.findView(R.id.imv_tv_super_vip);
        TextView imvTvPreferential=baseViewHolder.findView(R.id.imv_tv_preferential);
        ImageView imvTvBuymemberHot=baseViewHolder.findView(R.id.imv_tv_buymember_hot);
        TextView imvTvDouble=baseViewHolder.findView(R.id.imv_tv_double_preferential);
        TextView imvTvOriginalPrice=baseViewHolder.findView(R.id.imv_tv_original_price);
        imvTvPreferential.setVisibility(memberPriceVO.isHasDiscount()?View.VISIBLE:View.GONE);
        // Only a hot value of exactly 1 shows the hot image; 0 or any other value hides it.
        imvTvBuymemberHot.setVisibility(memberPriceVO.getHot()==1?View.VISIBLE:View.GONE);
        imvTvDouble.setVisibility(memberPriceVO.getAssistantIdent()==null?View.GONE:View.VISIBLE);
        // Null assistant text becomes an empty string, so a hidden view holds no text left from a
        // recycled row.
        imvTvDouble.setText(memberPriceVO.getAssistantIdent()==null?"":memberPriceVO.getAssistantIdent());
        //原价
        imvTvOriginalPrice.setText(memberPriceVO.getOriginalPrice()==null?"":"¥"+memberPriceVO.getOriginalPrice());
        imvTvOriginalPrice.setVisibility(memberPriceVO.getOriginalPrice()==null?View.GONE:View.VISIBLE);
        baseViewHolder.setText(R.id.imv_tv_super_vip, memberPriceVO.getMemberName())
                .setText(R.id.imv_tv_price,memberPriceVO.getPrice());
        if(memberPriceVO.isSelect()){
            //选择
            imvCl.setBackground(getContext().getDrawable(R.drawable.shape_member_vip_bg_sel));
            imvTvSuperVip.setTextColor(getContext().getColor(R.color.color_buymember_selborder));
        }else {
            imvCl.setBackground(getContext().getDrawable(R.drawable.shape_member_vip_bg));
            imvTvSuperVip.setTextColor(getContext().getColor(R.color.text_color_content));
        }
        //设置中划线
        imvTvOriginalPrice.setPaintFlags(imvTvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
