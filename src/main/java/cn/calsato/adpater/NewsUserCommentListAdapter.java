/*
 * Binds each NewsOperMsgInfoVO into item_new_user_comment: commenter name, comment text, like
 * count, news title and date, plus the commenter's circular avatar and the news picture with
 * rounded corners.
 */
package cn.calsato.adpater;

import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsOperMsgInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

public class NewsUserCommentListAdapter extends BaseQuickAdapter<NewsOperMsgInfoVO, BaseViewHolder> {

    public NewsUserCommentListAdapter() {
        super(R.layout.item_new_user_comment);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsOperMsgInfoVO vo) {
        baseViewHolder.setText(R.id.inuc_tv_name, vo.getCommentUserName())
                .setText(R.id.inuc_tv_content, vo.getCommentContent())
                .setText(R.id.inuc_tv_likes, vo.getCommentLikeCount() + "")
                .setText(R.id.inuc_tv_news_title, vo.getNewsTitle())
                .setText(R.id.inuc_tv_date, TimeUtil.dateToString(TimeUtil.strToDate(vo.getCommentTime(), null), "yyyy-MM-dd", null));
        GlideUtil.loadCircleImage(getContext(), vo.getCommentUserPhoto(), (ImageView) baseViewHolder.getView(R.id.inuc_iv_be_photo), R.drawable.icon_user_def);
        // The 12 dp corner radius is converted to pixels before it is passed to the image loader.
        GlideUtil.loadRoundedCornersImage(getContext(), GlideUtil.dip2px(getContext(), 12), vo.getNewsPhoto(), (ImageView) baseViewHolder.getView(R.id.inuc_iv_icon));
    }
}
