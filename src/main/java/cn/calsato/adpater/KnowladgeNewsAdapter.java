/*
 * Binds a list of NewsInfoVO to a banner, inflating one item_knowledge_banner view per page. Each
 * page loads its item's news image into ikb_iv_image with 12dp rounded corners through GlideUtil.
 */
package cn.calsato.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.NewsInfoVO;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class KnowladgeNewsAdapter extends BannerAdapter<NewsInfoVO, BaseViewHolder> {

    /**
     * Kept for GlideUtil, which uses it both to load the image and to convert 12dp into pixels.
     */
    private Context mContext;

    public KnowladgeNewsAdapter(Context mContext, List<NewsInfoVO> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_knowledge_banner, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindView(BaseViewHolder holder, NewsInfoVO data, int position, int size) {
        //图片加载自己实现
        GlideUtil.loadRoundedCornersImage(mContext, GlideUtil.dip2px(mContext, 12), data.getNewsImg(), (ImageView) holder.getView(R.id.ikb_iv_image));
    }
}
