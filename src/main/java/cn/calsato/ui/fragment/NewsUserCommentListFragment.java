/*
 * Lists the news comments a user has made as a pull-to-refresh, paged list, using the page number
 * and total page count returned by the server to decide when paging ends. After the first onResume
 * builds the list, autoRefresh calls onRefresh, which fetches page one and replaces the items.
 * onLoadMore appends the next page and updates mNowPage and mTotalPage from each response. Tapping
 * the news part of a row opens the article, while a tap elsewhere opens the comment detail.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.NewsUserCommentListAdapter;
import cn.calsato.http.request.UserCommentListAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.NewsBrowserActivity;
import cn.calsato.ui.NewsShowCommentActivity;
import cn.calsato.vo.NewsOperMsgInfoVO;
import cn.calsato.vo.PageDataVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class NewsUserCommentListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private NewsUserCommentListAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }


    /**
     * Page numbers as reported by the server. When mTotalPage is 0 after an empty or failed
     * refresh, load-more stops at once.
     */
    private int mNowPage = 1;
    private int mTotalPage = 0;
    /**
     * Cleared on the first onResume so that initView and the first request run only once.
     */
    private boolean mIsFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
            initView();
        }
    }

    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setNoMoreData(true);

        mAdapter = new NewsUserCommentListAdapter();
        // Child clicks come only from the view with this id and open the article; other taps on
        // the row reach the item listener and open the comment.
        mAdapter.addChildClickViewIds(R.id.inuc_cl_new);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view, position) -> showNewsDeatil(mAdapter.getData().get(position))));
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> showCommentDetail(mAdapter.getData().get(position))));

        mRvList.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();
    }

    private void showCommentDetail(NewsOperMsgInfoVO item) {
        // A null item is ignored instead of starting an activity with nothing to show.
        if (item == null) {
            return;
        }
        // The detail screen receives both the article and the comment, each built from the same
        // list item.
        Intent intent = NewsShowCommentActivity.newInstance(mContext, item.generateNewsInfoVO(), item.generateNewsCommentVO());
        startActivity(intent);
    }

    private void showNewsDeatil(NewsOperMsgInfoVO item) {
        if (item == null) {
            return;
        }
        Intent intent = NewsBrowserActivity.newInstance(mContext, getString(R.string.ana_title), item.generateNewsInfoVO());
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getUserCommentList();
    }


    public void getUserCommentList() {
        // The loading view only appears on an empty list, so a pull on existing items keeps them
        // visible.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        UserCommentListAppMarketApi api = new UserCommentListAppMarketApi().setPageNo(1);
        EasyHttp.postEx(getActivity(), "lawyeedefault").tag("getUserCommentList").api(api)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsOperMsgInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsOperMsgInfoVO>> data) {
                        // A missing result or an empty page clears the list and shows the empty
                        // view with load-more turned off.
                        if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.setList(new ArrayList<>());
                            updateRefrsh(true, 2);
                            return;
                        }
                        PageDataVO<NewsOperMsgInfoVO> pageResult = data.getResult();
                        mNowPage = pageResult.getPageNo();
                        mTotalPage = pageResult.getTotalPage();
                        mAdapter.setList(pageResult.getResult());
                        // Example: pageNo 1 of totalPage 3 keeps load-more on, while pageNo 3 of 3
                        // turns it off.
                        updateRefrsh(mNowPage >= mTotalPage, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mTotalPage = 0;
                        mAdapter.setList(new ArrayList<>());
                        updateRefrsh(true, 1);
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Returns without a request once the last known page is reached, for example pageNo 3 of
        // 3, or totalPage 0 after an empty refresh.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        int nextPage = mNowPage + 1;
        UserCommentListAppMarketApi api = new UserCommentListAppMarketApi().setPageNo(nextPage);
        EasyHttp.post(getActivity()).tag("UserCommentOperListAppMarketApi-loadmore").api(api)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsOperMsgInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsOperMsgInfoVO>> data) {
                        if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        PageDataVO<NewsOperMsgInfoVO> pageResult = data.getResult();
                        // mNowPage is taken from the response, not from nextPage, so later pulls
                        // continue from the server's numbering.
                        mNowPage = pageResult.getPageNo();
                        mTotalPage = pageResult.getTotalPage();

                        mAdapter.addData(pageResult.getResult());

                        if (mNowPage >= mTotalPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // The page counters stay as they were, so the next pull asks for the same
                        // page again.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }

    /**
     * fail 0 shows content, 1 the error view, 2 the empty view. The null check skips all of it
     * once the binding's unbind has cleared the views.
     */
    private void updateRefrsh(boolean isLastPage, int fail) {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isLastPage);
        if (fail == 2) {
            mLoadingLayout.showEmpty();
        } else if (fail == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }

    }
}
