/*
 * Binds each AppScoreVO to a review row with user name, review text, a like counter, the review
 * date as year-month-day, a circular avatar and a star bar. The like counter carries a red or
 * plain icon depending on whether the user liked the review. Both like icons are loaded on the
 * first bind and shared by later rows.
 */
package cn.calsato.adpater.appdetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppScoreVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AppScoreListAdapter extends BaseQuickAdapter<AppScoreVO, BaseViewHolder> {

    private Drawable mImageLikeRed, mImageLike;

    public AppScoreListAdapter() {
        super(R.layout.item_app_score);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppScoreVO item) {
        helper.setText(R.id.ias_tv_name, item.getUserName())
                .setText(R.id.ias_tv_content, item.getScoreContent())
                .setText(R.id.ias_tv_likes, (item.getLikeCount() > 0) ?
                        String.format(Locale.getDefault(), "赞同（%d）", item.getLikeCount()) : "赞同")
                .setText(R.id.ias_tv_date, TimeUtil.dateToString(
                        TimeUtil.strToDate(item.getScoreTime(), null), "yyyy-MM-dd", null));
        GlideUtil.loadCircleImage(getContext(), item.getPhoto(), (ImageView) helper.getView(R.id.ias_iv_icon),
                R.drawable.icon_userphoto_default_2);
        if (mImageLike == null) {
            mImageLikeRed = getContext().getDrawable(R.drawable.icon_appscore_like_red);
            mImageLike = getContext().getDrawable(R.drawable.icon_appscore_like);
        }
        TextView likes = helper.findView(R.id.ias_tv_likes);
        // The icon goes in the relative start slot, so it sits before the text in both
        // left-to-right and right-to-left layouts.
        likes.setCompoundDrawablesRelativeWithIntrinsicBounds(item.isLikeFlag() ? mImageLikeRed : mImageLike,
                null, null, null);

        MaterialRatingBar score = helper.findView(R.id.ias_rb_score_value);
        //星星数取评分的二分之一，至少为1
        int scoreValue = item.getScore() / 2;
        if (scoreValue < 1) scoreValue = 1;
        // Star count and rating are set to the same value, so every shown star is filled.
        score.setNumStars(scoreValue);
        score.setRating(scoreValue);
    }
}
