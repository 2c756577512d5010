/*
 * Feeds a banner carousel with NewsInfoVO pages, each a title over a rounded image. The banner
 * library calls onCreateHolder to inflate item_knowledge_themes_banner into an ImageTitleHolder,
 * which looks up its two views once, and then calls onBindView for each page to fill those cached
 * views.
 */
package cn.calsato.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsInfoVO;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class KnowledgeRecommendAdapter extends BannerAdapter<NewsInfoVO, KnowledgeRecommendAdapter.ImageTitleHolder> {
    /**
     * Context stored by the constructor and handed to the image loader on every bind.
     */
    private Context mContext;

    public KnowledgeRecommendAdapter(Context context, List<NewsInfoVO> data) {
        super(data);
        mContext=context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_knowledge_themes_banner, parent, false);
        ImageTitleHolder holder = new ImageTitleHolder(view);
        return holder;
    }

    @Override
    public void onBindView(ImageTitleHolder holder, NewsInfoVO data, int position, int size) {

        holder.title.setText(data.getNewsTitle());

        // A null or empty news image falls back to the recommend image: newsImg "" loads
        // recommendImg, while a set newsImg wins even if recommendImg is set too.
        GlideUtil.loadRoundedCornersImage(mContext,
                GlideUtil.dip2px(mContext, 6),
                TextUtils.isEmpty(data.getNewsImg())?data.getRecommendImg():data.getNewsImg(), holder.imageView);
    }

    /**
     * Caches the image and title views so each bind skips the findViewById lookups.
     */
    public static class ImageTitleHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;

        public ImageTitleHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iktb_iv_image);
            title = (TextView) view.findViewById(R.id.iktb_tv_title);
        }
    }
}
