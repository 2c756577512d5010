/*
 * Feeds an image banner in which each page inflates item_home_banner. The recommendation image is
 * loaded into that page's ImageView through GlideUtil.loadImage with the constructor's context and
 * no rounded corners. ImageHolder keeps the ImageView found at creation so binds reuse it.
 */
package cn.calsato.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.HomeRecommendVO;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeRecommend2Adapter extends BannerAdapter<HomeRecommendVO, HomeRecommend2Adapter.ImageHolder> {

    /**
     * Context given to the constructor; onBindView loads images with it, while onCreateHolder
     * inflates with the parent view's context.
     */
    private Context mContext;

    public HomeRecommend2Adapter(Context context, List<HomeRecommendVO> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner,parent,false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, HomeRecommendVO data, int position, int size) {
        GlideUtil.loadImage(mContext,data.getRecommendImg(),holder.imageView);
    }

    /**
     * Looks up ihb_iv_image once per created page so onBindView can go straight to the image view.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.ihb_iv_image);
        }
    }
}
