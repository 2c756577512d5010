/*
 * Shows like notifications in two layouts chosen per item. Likes on a first- or second-level
 * comment use the comment layout, and every other item uses the news layout. The delegate built in
 * the constructor picks the view type from each item's flags, and convert switches on that same
 * type, so each branch only touches view ids from its own layout.
 */
package cn.calsato.adpater;

import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsOperMsgLikeInfoVO;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.List;
import java.util.Locale;

public class NewsUserLikeListAdapter extends BaseDelegateMultiAdapter<NewsOperMsgLikeInfoVO, BaseViewHolder> {

    /**
     * These values are both returned by the delegate and used as keys in addItemType, so changing
     * one side without the other breaks the layout lookup.
     */
    public static final int CINT_FAV_LIKE_COMMENT = 0;
    public static final int CINT_FAV_LIKE_NEWS = 1;

    public NewsUserLikeListAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<NewsOperMsgLikeInfoVO>() {
            @Override
            public int getItemType(List<? extends NewsOperMsgLikeInfoVO> list, int i) {
                NewsOperMsgLikeInfoVO newsInfoVO = list.get(i);
                if (newsInfoVO.isLevelTwoComment() || newsInfoVO.isLevelOneComment()) {
                    return CINT_FAV_LIKE_COMMENT;
                } else {
                    return CINT_FAV_LIKE_NEWS;
                }
            }
        });
        // Layouts are registered after setMultiTypeDelegate because getMultiTypeDelegate returns
        // the delegate set just above.
        getMultiTypeDelegate().addItemType(CINT_FAV_LIKE_COMMENT, R.layout.item_news_user_like_comment)
                .addItemType(CINT_FAV_LIKE_NEWS, R.layout.item_news_user_like_news);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsOperMsgLikeInfoVO vo) {
        switch (baseViewHolder.getItemViewType()) {
            case CINT_FAV_LIKE_COMMENT:
                baseViewHolder.setText(R.id.inulc_tv_name, vo.getLikeUserName());
                // Joins the commenter name and comment text with a full-width colon, so name A and
                // text nice gives "A：nice".
                baseViewHolder.setText(R.id.inulc_tv_comments_content, String.format(Locale.getDefault(), "%s：%s", vo.getCommentUserName(), vo.getCommentContent()));
                baseViewHolder.setText(R.id.inulc_tv_likes, String.valueOf(vo.getCommentLikeCount()));
                baseViewHolder.setText(R.id.inulc_tv_date, TimeUtil.dateToString(TimeUtil.strToDate(vo.getLikeTime(), null), "yyyy-MM-dd", null));
                GlideUtil.loadCircleImage(getContext(), vo.getLikeUserPhoto(), (ImageView) baseViewHolder.getView(R.id.inulc_iv_be_photo), R.drawable.icon_user_def);
                GlideUtil.loadRoundedCornersImage(getContext(), GlideUtil.dip2px(getContext(), 12), vo.getNewsPhoto(), (ImageView) baseViewHolder.getView(R.id.inulc_iv_icon));
                break;
            case CINT_FAV_LIKE_NEWS:
                // News likes bind only the title, the two counts and the picture; no liker name or
                // date is set in this layout.
                baseViewHolder.setText(R.id.inuln_tv_content, vo.getNewsTitle());
                baseViewHolder.setText(R.id.inuln_tv_likes, String.valueOf(vo.getNewsLikeCount()));
                baseViewHolder.setText(R.id.inuln_tv_comment, String.valueOf(vo.getNewsCommentCount()));
                GlideUtil.loadRoundedCornersImage(getContext(), GlideUtil.dip2px(getContext(), 12), vo.getNewsPhoto(), (ImageView) baseViewHolder.getView(R.id.inuln_iv_icon));
                break;
        }
    }
}
