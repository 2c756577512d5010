/*
 * Lists news items for one operation type on top of CommonListFragment, which receives from this
 * class an adapter and the requests for page one or for a given page. The operation type comes
 * from the argument stored under CSTR_AGRUMENT_OPERTYPE_INT, and every request sends it.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calsato.R;
import cn.calsato.adpater.ArticleNewsListAdapter;
import cn.calsato.http.request.UserCommentOperListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.NewsBrowserActivity;
import cn.calsato.vo.NewsInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.config.IRequestApi;

public class NewsUserOperList2Fragment extends CommonListFragment<NewsInfoVO> {

    /**
     * Set in onCreateView; Bundle.getInt gives 0 for a missing key, the same value used when there
     * are no arguments.
     */
    private int mOperType;

    public static final String CSTR_AGRUMENT_OPERTYPE_INT = "newsopertype";//操作类型参数名

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the view first and mOperType is read only afterwards, so a request built
        // before this point would carry 0.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mOperType = bundle.getInt(CSTR_AGRUMENT_OPERTYPE_INT);
        } else {
            mOperType = 0;
        }

        return rootView;
    }

    @Override
    protected BaseQuickAdapter<NewsInfoVO, BaseViewHolder> initAdapter() {
        ArticleNewsListAdapter articleNewsListAdapter = new ArticleNewsListAdapter("");
        // A tap opens the news browser for the tapped row, read from articleNewsListAdapter's own
        // data.
        articleNewsListAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            showNewsDeatil((NewsInfoVO) (articleNewsListAdapter.getData().get(position)));
        }));
        return articleNewsListAdapter;
    }

    @Override
    protected IRequestApi getRefDataApi() {
        // Page 1 for the chosen operation type; getMoreDataApi differs only in the page number,
        // for example 2 for the second page.
        return new UserCommentOperListAppMarketApi().setPageNo(1).setOpertype(mOperType);
    }

    @Override
    protected IRequestApi getMoreDataApi(int nextPage) {
        return new UserCommentOperListAppMarketApi().setPageNo(nextPage).setOpertype(mOperType);
    }

    /**
     * A null row opens nothing.
     */
    private void showNewsDeatil(NewsInfoVO newsInfoVO) {
        if (newsInfoVO == null) {
            return;
        }
        startActivity(NewsBrowserActivity.newInstance(mContext, this.getString(R.string.ana_title), newsInfoVO));
    }
}
