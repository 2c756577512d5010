/*
 * Feeds the same kind of image banner as HomeRecommend2Adapter but loads each recommendation image
 * with rounded corners. onCreateHolder inflates item_home_banner and ImageHolder caches its image
 * view. onBindView converts the radius and loads the image with the stored context.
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

public class HomeRecommendAdapter extends BannerAdapter<HomeRecommendVO, HomeRecommendAdapter.ImageHolder> {

    /**
     * Context from the constructor, used by onBindView both for the dp conversion and for image
     * loading.
     */
    private Context mContext;

    public HomeRecommendAdapter(Context context,List<HomeRecommendVO> datas) {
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
        // The radius is recomputed on every bind from 12 dp through GlideUtil.dip2px with the
        // stored context, then passed in pixels to the rounded-corner loader.
        int radius = GlideUtil.dip2px(mContext, 12);
        GlideUtil.loadRoundedCornersImage(mContext,radius,data.getRecommendImg(),holder.imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.ihb_iv_image);
        }
    }
}
