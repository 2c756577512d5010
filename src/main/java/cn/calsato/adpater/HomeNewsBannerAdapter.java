/*
 * Drives a banner of news titles. onCreateHolder inflates one title row per page, and onBindView
 * writes the item's news title into the TextView cached by TitleHolder. The data list goes to
 * BannerAdapter at construction.
 */
package cn.calsato.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.R;
import cn.calsato.vo.NewsInfoVO;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeNewsBannerAdapter extends BannerAdapter<NewsInfoVO, HomeNewsBannerAdapter.TitleHolder> {

    private Context mContext;

    public HomeNewsBannerAdapter(Context context, List<NewsInfoVO> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public TitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_news_banner,parent,false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindView(TitleHolder holder, NewsInfoVO data, int position, int size) {

        // Position and size are not used; each page shows only the title.
        holder.tvTitle.setText(data.getNewsTitle());
    }

    /**
     * Caches the title view, looked up once when the row is created, so each bind only sets text
     * without searching the view tree again.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder{
        public TextView tvTitle;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.ihnb_tv_title);
        }
    }
}
