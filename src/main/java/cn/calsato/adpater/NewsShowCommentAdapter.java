/*
 * Binds news comment rows into item_news_showcomment, filling in the name, text, like and reply
 * counts, a relative time and a circular avatar. The comment passed to the constructor controls
 * the reply count: without one the count is shown, with one it is hidden. The two like icons are
 * loaded on the first bind and reused by every later row, and each item's like flag picks between
 * them.
 */
package cn.calsato.adpater;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsCommentVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

public class NewsShowCommentAdapter extends BaseQuickAdapter<NewsCommentVO, BaseViewHolder> {
    private NewsCommentVO mParentCommentVO;
    public NewsShowCommentAdapter(NewsCommentVO vo) {
        super(R.layout.item_news_showcomment);
        mParentCommentVO = vo;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsCommentVO vo) {
        baseViewHolder.setText(R.id.insc_tv_name, vo.getUserName())
                .setText(R.id.insc_tv_content, vo.getCommentContent())
                .setText(R.id.insc_tv_likes, String.valueOf(vo.getLikeCount()))
                .setText(R.id.insc_tv_comment, String.valueOf(vo.getCommentCount()))
                .setText(R.id.insc_tv_date, TimeUtil.getChatTime(vo.getCommentTime()));
        GlideUtil.loadCircleImage(getContext(), vo.getPhoto(), (ImageView) baseViewHolder.getView(R.id.insc_iv_icon),R.drawable.icon_user_def);
        baseViewHolder.findView(R.id.insc_tv_comment).setVisibility((mParentCommentVO==null)?View.VISIBLE:View.GONE);
        TextView tvLikes = (TextView)baseViewHolder.findView(R.id.insc_tv_likes);
        // Both drawables are loaded together, so checking one is enough, and later binds skip the
        // resource lookup.
        if (mImageLike == null) {
            mImageLikeRed = getContext().getDrawable(R.drawable.icon_newsdetail_like_red);
            mImageLike = getContext().getDrawable(R.drawable.icon_newsdetail_like);
        }

        tvLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(vo.isLikeFlag()?mImageLikeRed:mImageLike,null,null,null);
    }

    private Drawable mImageLikeRed;
    private Drawable mImageLike;
}
