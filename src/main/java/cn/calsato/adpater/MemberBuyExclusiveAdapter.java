/*
 * Renders a table of membership privileges, one MemberExclusiveInfoVO per row. Each row shows the
 * privilege name and, depending on the ordinary price, either that price or the imi_iv_sel image,
 * never both; rows alternate between a shaded and a clear background by position.
 */
package cn.calsato.adpater;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calsato.R;
import cn.calsato.vo.MemberExclusiveInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MemberBuyExclusiveAdapter extends BaseQuickAdapter<MemberExclusiveInfoVO, BaseViewHolder> {

    public MemberBuyExclusiveAdapter() {
        super(R.layout.item_member_interests);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberExclusiveInfoVO memberExclusiveInfoVO) {
        ConstraintLayout imiCv = baseViewHolder.findView(R.id.imi_cl);
        TextView tvPrice = baseViewHolder.findView(R.id.imi_tv_price);
        ImageView ivSel = baseViewHolder.findView(R.id.imi_iv_sel);
        // A non-empty ordinary price shows the price and hides the image; null or empty does the
        // reverse. Both branches set both views because a recycled row keeps its earlier
        // visibility.
        if(!TextUtils.isEmpty(memberExclusiveInfoVO.getOrdinaryPrice())){
            tvPrice.setText(memberExclusiveInfoVO.getOrdinaryPrice());
            //普通用户显示对应的价值
            tvPrice.setVisibility(View.VISIBLE);
            ivSel.setVisibility(View.INVISIBLE);
        }else{
            //普通用户不具有该权益
            tvPrice.setVisibility(View.INVISIBLE);
            ivSel.setVisibility(View.VISIBLE);
        }
        //付费会员也显示交叉间灰色
        imiCv.setBackground(baseViewHolder.getLayoutPosition()%2==0?getContext().getDrawable(R.color.color_buymeber_bg):null);
        //权益文本
        baseViewHolder.setText(R.id.imi_tv_recommended, memberExclusiveInfoVO.getPrivilegeName());
    }
}
