/*
 * Feeds NewsInfoVO items to a banner, inflating item_knowledge_banner for each page and binding
 * the news title and a rounded-corner image. ImageTitleHolder finds the image and title views once
 * when it is created, so each bind only sets content. Image loading uses the context given to the
 * constructor, while inflation uses the parent's context.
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

public class RecommendNewsAdapter extends BannerAdapter<NewsInfoVO, RecommendNewsAdapter.ImageTitleHolder> {

    private Context mContext;
    public RecommendNewsAdapter(Context context,List<NewsInfoVO> datas) {
        super(datas);
        mContext = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_knowledge_banner, parent, false);

        return new ImageTitleHolder(view);
    }
    @Override
    public void onBindView(ImageTitleHolder holder, NewsInfoVO newsInfoVO, int position, int size) {
        holder.title.setText(newsInfoVO.getNewsTitle());

        // The recommend image is used when it is non-empty and the regular news image otherwise,
        // with a 12 dp corner radius converted to pixels.
        GlideUtil.loadRoundedCornersImage(mContext, GlideUtil.dip2px(mContext,12), TextUtils.isEmpty(newsInfoVO.getRecommendImg())?newsInfoVO.getNewsImg(): newsInfoVO.getRecommendImg(),holder.imageView);
    }

    public static class ImageTitleHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public ImageTitleHolder(View view) {
            super(view);
            imageView = (ImageView)view.findViewById(R.id.ikb_iv_image);
            title = (TextView)view.findViewById(R.id.ikb_tv_title);
        }
    }
}
