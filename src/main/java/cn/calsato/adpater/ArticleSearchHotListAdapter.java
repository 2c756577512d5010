/*
 * Renders a ranked list of hot news titles for article search, numbering each row by its position
 * and styling the first three rows differently. convert looks up the item's position in the
 * adapter data and shows it one-based. It then picks a number color and a pair of hot images by
 * that position. Every later row gets a neutral color and hides both images.
 */
package cn.calsato.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.vo.NewsInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ArticleSearchHotListAdapter extends BaseQuickAdapter<NewsInfoVO, BaseViewHolder> {


    public ArticleSearchHotListAdapter() {
        super(R.layout.item_articlesearch_hot);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewsInfoVO item) {
        String title = item.getNewsTitle();
        // getItemPosition looks the item up in the adapter's own data, so the rank follows list
        // order and not any field of the item; index 0 is shown as "1".
        int index = getItemPosition(item);
        String number = String.valueOf(index+1);
        viewHolder.setText(R.id.iash_number, number);
        viewHolder.setText(R.id.iash_tv_title, title);
        TextView mTxtNumber = viewHolder.getView(R.id.iash_number);
        ImageView mImgHot1 = viewHolder.getView(R.id.iash_iv_hotimg);
        ImageView mImgHot2 = viewHolder.getView(R.id.iash_iv_hotimg2);
        // Each branch sets color, images and visibility together because rows are recycled: a view
        // last bound at index 5 had both images set to GONE, so indexes 0 to 2 must make them
        // VISIBLE again. Example: index 2 shows "3" with colorArticleSearchHot3 and
        // img_ariticlesearch_hot3 on both images.
        switch (index) {
            case 0:
                mTxtNumber.setTextColor(getContext().getColor(R.color.colorArticleSearchHot1));
                mImgHot1.setImageResource(R.drawable.img_ariticlesearch_hot1);
                mImgHot2.setImageResource(R.drawable.img_ariticlesearch_hot1);
                mImgHot1.setVisibility(View.VISIBLE);
                mImgHot2.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTxtNumber.setTextColor(getContext().getColor(R.color.colorArticleSearchHot2));
                mImgHot1.setImageResource(R.drawable.img_ariticlesearch_hot2);
                mImgHot2.setImageResource(R.drawable.img_ariticlesearch_hot2);
                mImgHot1.setVisibility(View.VISIBLE);
                mImgHot2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTxtNumber.setTextColor(getContext().getColor(R.color.colorArticleSearchHot3));
                mImgHot1.setImageResource(R.drawable.img_ariticlesearch_hot3);
                mImgHot2.setImageResource(R.drawable.img_ariticlesearch_hot3);
                mImgHot1.setVisibility(View.VISIBLE);
                mImgHot2.setVisibility(View.VISIBLE);
                break;
            // Only visibility is changed here, so the hidden views keep whatever image resource
            // they last had.
            default:
                mTxtNumber.setTextColor(getContext().getColor(R.color.colorArticleSearchHotOther));
                mImgHot1.setVisibility(View.GONE);
                mImgHot2.setVisibility(View.GONE);
                break;
        }
    }
}
