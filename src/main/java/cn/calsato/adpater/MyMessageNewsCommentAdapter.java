/*
 * Lists comments made on the user's comments. Each row shows the commenter's name and round
 * avatar, the quoted original comment prefixed by its author's name, the reply text, the like
 * count, the comment date and the news picture with rounded corners of dip2px(12).
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsOperMsgInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

public class MyMessageNewsCommentAdapter extends BaseQuickAdapter<NewsOperMsgInfoVO, BaseViewHolder> {
    public MyMessageNewsCommentAdapter(){
        super(R.layout.item_message_news_comment);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsOperMsgInfoVO newsOperMsgInfoVO) {
        // The quoted line joins the two fields as "author: text", with a colon and a space between
        // them.
        baseViewHolder.setText(R.id.imnc_tv_name,newsOperMsgInfoVO.getCommentUserName())
                .setText(R.id.imnc_tv_be_comments_content,newsOperMsgInfoVO.getBeCommentUserName()+": "+newsOperMsgInfoVO.getBeCommentContent())
                .setText(R.id.imnc_tv_content,newsOperMsgInfoVO.getCommentContent())
                .setText(R.id.imnc_tv_likes,String.valueOf(newsOperMsgInfoVO.getCommentLikeCount()))
                .setText(R.id.imnc_tv_date,TimeUtil.dateToString(TimeUtil.strToDate(newsOperMsgInfoVO.getCommentTime(),null),
                        "yyyy-MM-dd",null));
        // icon_user_def is passed as the avatar's default drawable.
        GlideUtil.loadCircleImage(getContext(),
                newsOperMsgInfoVO.getCommentUserPhoto(),
                baseViewHolder.getView(R.id.imnc_iv_be_photo),R.drawable.icon_user_def);

        GlideUtil.loadRoundedCornersImage(getContext(),GlideUtil.dip2px(getContext(),12),
                newsOperMsgInfoVO.getNewsPhoto(),
                baseViewHolder.getView(R.id.imnc_iv_icon));
    }
}
