/*
 * Lists likes on the user's comments, showing the liker's name and round avatar with icon_user_def
 * as default, the liked comment text, the like date and the news picture with rounded corners.
 * Unlike the comment list, rows carry no reply text or like count.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsOperMsgLikeInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

public class MyMessageNewsLikeAdapter extends BaseQuickAdapter<NewsOperMsgLikeInfoVO, BaseViewHolder> {
    public MyMessageNewsLikeAdapter(){
        super(R.layout.item_message_news_like);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsOperMsgLikeInfoVO newsOperMsgLikeInfoVO) {
        baseViewHolder.setText(R.id.imnl_tv_name,newsOperMsgLikeInfoVO.getLikeUserName())
                .setText(R.id.imnl_tv_be_comments_content,newsOperMsgLikeInfoVO.getCommentContent())
                .setText(R.id.imnl_tv_date,TimeUtil.dateToString(TimeUtil.strToDate(newsOperMsgLikeInfoVO.getLikeTime(),null),"yyyy-MM-dd",null));
        GlideUtil.loadCircleImage(getContext(),
                newsOperMsgLikeInfoVO.getLikeUserPhoto(),
                baseViewHolder.getView(R.id.imnl_iv_be_photo),R.drawable.icon_user_def);

        GlideUtil.loadRoundedCornersImage(getContext(),GlideUtil.dip2px(getContext(),12),
                newsOperMsgLikeInfoVO.getNewsPhoto(),
                baseViewHolder.getView(R.id.imnl_iv_icon));
    }
}
