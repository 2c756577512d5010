/*
 * Shows a paged list of like records in a pull-to-refresh RecyclerView, loaded through
 * UserLikeListAppMarketApi. The first onResume wires the list, adapter and click handlers, then
 * triggers a refresh. onRefresh reloads page one and replaces the rows, while onLoadMore fetches
 * mNowPage + 1 and appends. mNowPage and mTotalPage, taken from each successful response, decide
 * whether more pages may be loaded, and updateRefrsh ends each refresh and picks the empty, error
 * or content view. Taps open either the comment detail or the news browser.
 */
package cn.calsato.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.NewsUserLikeListAdapter;
import cn.calsato.http.request.UserLikeListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.NewsBrowserActivity;
import cn.calsato.ui.NewsShowCommentActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.NewsOperMsgLikeInfoVO;
import cn.calsato.vo.PageDataVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 新闻的点赞用户列表
 */
public class NewsUserLikeListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;

    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private NewsUserLikeListAdapter mAdapter;

    /**
     * Page number last reported by the server; onLoadMore requests the page after it.
     */
    private int mNowPage = 1; //当前页

    /**
     * Total pages last reported by the server; it is 0 after an empty or failed refresh, so
     * onLoadMore stops at once because 1 >= 0.
     */
    private int mTotalPage = 0;//总页数

    /**
     * Cleared on the first resume, so initView and the first automatic load run only once for this
     * instance, not on every resume.
     */
    private boolean mIsFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }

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
        // Load-more stays off until a refresh reports that a later page exists.
        mRefreshLayout.setNoMoreData(true);

        mAdapter = new NewsUserLikeListAdapter();
        // Only these two child ids are passed to the child click listener below.
        mAdapter.addChildClickViewIds(R.id.inulc_cl, R.id.inulc_iv_icon);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap that CheckFastClickUtil reports as too fast is logged and dropped.
            if (CheckFastClickUtil.isFastClick()) {
                Logger.w("重复点击!!!");
                return;
            }
            // The row view opens the comment detail and the icon opens the news page; both stop
            // when isToLogin() returns true.
            if (R.id.inulc_cl == view.getId()) {
                //判断是否已登录
                if (isToLogin()) {
                    return;
                }

                showCommentDetail((NewsOperMsgLikeInfoVO) (adapter.getData().get(position)));

            } else if (R.id.inulc_iv_icon == view.getId()) {
                //判断是否已登录
                if (isToLogin()) {
                    return;
                }

                showNewsDeatil((NewsOperMsgLikeInfoVO) (adapter.getData().get(position)));
            }
        });

        // The plain item click opens the news page and, unlike the child clicks above, does no
        // login check.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            showNewsDeatil((NewsOperMsgLikeInfoVO) (adapter.getData().get(position)));
        }));

        // autoRefresh below calls onRefresh, which reads mAdapter, so the adapter must already be
        // created by this point.
        mRvList.setAdapter(mAdapter);

        //开始加载数据
        mRefreshLayout.autoRefresh();
    }

    /**
     * 显示评论的详细信息
     */
    private void showCommentDetail(NewsOperMsgLikeInfoVO likeInfo) {
        // A null record opens nothing.
        if (likeInfo == null) {
            return;
        }
        // The like record is turned into the news and comment objects that the comment screen
        // takes.
        startActivity(NewsShowCommentActivity.newInstance(mContext, likeInfo.generateNewsInfoVO(), likeInfo.generateNewsCommentVO()));
    }

    private void showNewsDeatil(NewsOperMsgLikeInfoVO newsInfoVO) {
        if (newsInfoVO == null) {
            return;
        }
        // Opens the news browser, titled from R.string.ana_title, for the news built from the like
        // record.
        startActivity(NewsBrowserActivity.newInstance(mContext, this.getString(R.string.ana_title), newsInfoVO.generateNewsInfoVO()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every pull-down, and the autoRefresh from initView, reloads from page one.
        getNewsList();
    }

    /**
     * 从第一页重新加载列表
     */
    public void getNewsList() {
        //先显示加载动画
        if (mAdapter.getData().isEmpty()) {
            // The full-screen loading view appears only over an empty list, so pulling over
            // existing rows keeps them visible.
            mLoadingLayout.showLoading();
        }

        // Always asks for page 1; a successful result replaces the whole list.
        UserLikeListAppMarketApi requestData = new UserLikeListAppMarketApi().setPageNo(1);
        EasyHttp.postEx(getActivity(), "lawyeedefault").tag("getNewsList").api(requestData).request(new OnHttpListener<HttpData<PageDataVO<NewsOperMsgLikeInfoVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<NewsOperMsgLikeInfoVO>> result) {
                // An empty response or page resets paging to 1 of 0, clears the rows and shows the
                // empty view (flag 2) with load-more off.
                if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                    mNowPage = 1;
                    mTotalPage = 0;
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    updateRefrsh(true, 2);
                    return;
                }
                PageDataVO<NewsOperMsgLikeInfoVO> temp = result.getResult();
                // Paging follows the page the server reports, not the page that was requested.
                mNowPage = temp.getPageNo();
                mTotalPage = temp.getTotalPage();
                mAdapter.setList(temp.getResult());
                // Load-more stays on only while mNowPage < mTotalPage: page 1 of 3 keeps it on,
                // and page 1 of 1 turns it off.
                updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
            }

            @Override
            public void onFail(Exception e) {
                // A failed refresh resets paging and drops all rows, as for an empty result, but
                // shows the error view (flag 1).
                ToastUtils.show("加载数据出错:" + e.getMessage());

                mNowPage = 1;
                mTotalPage = 0;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                updateRefrsh(true, 1);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no known later page, such as mNowPage 1 and mTotalPage 0 after an empty refresh,
        // the footer ends without a request.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // From page 2 of 3, this asks for page 3.
        int nextPage = mNowPage + 1;
        UserLikeListAppMarketApi requestData = new UserLikeListAppMarketApi().setPageNo(nextPage);
        EasyHttp.post(getActivity()).tag("UserCommentOperListAppMarketApi-loadmore").api(requestData).request(new OnHttpListener<HttpData<PageDataVO<NewsOperMsgLikeInfoVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<NewsOperMsgLikeInfoVO>> result) {
                // An empty page ends load-more but leaves the counters and the shown rows as they
                // were.
                if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                PageDataVO<NewsOperMsgLikeInfoVO> temp = result.getResult();
                mNowPage = temp.getPageNo();
                mTotalPage = temp.getTotalPage();
                // New rows go below the ones already shown.
                mAdapter.addData(temp.getResult());
                // Reaching the last reported page, for example 3 of 3, turns further load-more
                // off.
                if (mNowPage >= mTotalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);//传入false表示加载失败
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载更多数据出错:" + e.getMessage());

                // The counters are unchanged, so the next load-more asks for the same page again.
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Ends the refresh animation, sets whether load-more is allowed and picks the state view: flag
     * 2 shows empty, 1 shows error, and any other value shows content.
     */
    private void updateRefrsh(boolean isNoMoreData, int flag) {
        // Returns early once unbinding has set mRefreshLayout to null.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isNoMoreData);
        if (flag == 2) {
            mLoadingLayout.showEmpty();
        } else if (flag == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }
}
