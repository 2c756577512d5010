/*
 * Shows a paged list of news for one operation type in a pull-to-refresh RecyclerView fed by
 * UserCommentOperListAppMarketApi. The type comes from the argument under
 * CSTR_AGRUMENT_OPERTYPE_INT. onCreateView reads the type and passes it to setSubPageProp, and the
 * first onResume sets up the list and refreshes automatically. onRefresh replaces the rows with
 * page one and onLoadMore appends mNowPage + 1, with mNowPage and mTotalPage from each response
 * deciding whether more pages remain. updateRefrsh closes each refresh and switches between the
 * empty, error and content views.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.ArticleNewsListAdapter;
import cn.calsato.http.request.UserCommentOperListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.NewsBrowserActivity;
import cn.calsato.vo.NewsInfoVO;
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

public class NewsUserOperListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;

    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private ArticleNewsListAdapter mAdapter;

    private int mNowPage = 1; //当前页

    private int mTotalPage = 0;//总页数

    /**
     * Lets initView and the first automatic load run only on the first resume of this instance.
     */
    private boolean mIsFirst = true;

    /**
     * Set to 0 when the fragment has no arguments; Bundle.getInt also gives 0 for a missing key.
     */
    private int mOperType;

    public static final String CSTR_AGRUMENT_OPERTYPE_INT = "newsopertype";//操作类型参数名

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The type is read after super has built the view and is passed to setSubPageProp as text,
        // so type 2 becomes "2".
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mOperType = bundle.getInt(CSTR_AGRUMENT_OPERTYPE_INT);
        } else {
            mOperType = 0;
        }
        //以操作类型区分子页面
        setSubPageProp(String.valueOf(mOperType));

        return rootView;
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

        mAdapter = new ArticleNewsListAdapter("");

        // A tap opens the news browser for that row, with no login check.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            showNewsDeatil((NewsInfoVO) (mAdapter.getData().get(position)));
        }));

        // autoRefresh below calls onRefresh, which reads mAdapter, so the adapter must already be
        // created by this point.
        mRvList.setAdapter(mAdapter);

        //开始加载数据
        mRefreshLayout.autoRefresh();
    }


    private void showNewsDeatil(NewsInfoVO newsInfoVO) {
        // A null row opens nothing.
        if (newsInfoVO == null) {
            return;
        }
        startActivity(NewsBrowserActivity.newInstance(mContext, this.getString(R.string.ana_title), newsInfoVO));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every pull-down, and the initial autoRefresh, reloads from page one.
        getNewsList();
    }

    /**
     * 从第一页重新加载列表
     */
    public void getNewsList() {
        //先显示加载动画
        if (mAdapter.getData().isEmpty()) {
            // The loading view appears only over an empty list, so pulling over existing rows
            // keeps them on screen.
            mLoadingLayout.showLoading();
        }

        // Page 1 of the same operation type; a successful result replaces the whole list.
        UserCommentOperListAppMarketApi requestData = new UserCommentOperListAppMarketApi().setPageNo(1).setOpertype(mOperType);
        // The type is part of the tag, for example "getNewsList2" for type 2, so requests for
        // different types carry different tags.
        EasyHttp.postEx(getActivity(), "lawyeedefault").tag("getNewsList" + mOperType).api(requestData).request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                // An empty response or page resets paging to 1 of 0, swaps in an empty list and
                // shows the empty view (flag 2) with load-more off.
                if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                    mNowPage = 1;
                    mTotalPage = 0;
                    mAdapter.setList(new ArrayList<>());
                    updateRefrsh(true, 2);
                    return;
                }
                PageDataVO<NewsInfoVO> temp = result.getResult();
                mNowPage = temp.getPageNo();
                mTotalPage = temp.getTotalPage();
                mAdapter.setList(temp.getResult());
                // Load-more stays on only while mNowPage < mTotalPage: page 1 of 4 keeps it on,
                // and page 4 of 4 turns it off.
                updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载数据出错:" + e.getMessage());

                // A failed refresh resets paging and rows the same way but shows the error view
                // (flag 1).
                mNowPage = 1;
                mTotalPage = 0;
                mAdapter.setList(new ArrayList<>());
                updateRefrsh(true, 1);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no known later page, as after an empty refresh (1 >= 0), the footer ends without a
        // request.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        int nextPage = mNowPage + 1;
        // From page 3 of 5, this asks for page 4 of the same type.
        UserCommentOperListAppMarketApi requestData = new UserCommentOperListAppMarketApi().setPageNo(nextPage).setOpertype(mOperType);
        EasyHttp.post(getActivity()).tag("UserCommentOperListAppMarketApi-loadmore" + mOperType).api(requestData).request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                // An empty page stops load-more and leaves the counters and rows as they were.
                if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                PageDataVO<NewsInfoVO> temp = result.getResult();
                mNowPage = temp.getPageNo();
                mTotalPage = temp.getTotalPage();
                // Appends below the rows already shown.
                mAdapter.addData(temp.getResult());
                if (mNowPage >= mTotalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);//传入false表示加载失败
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载更多数据出错:" + e.getMessage());

                // The counters stay unchanged, so the next load-more asks for the same page again.
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Finishes the refresh, sets whether load-more is allowed and shows the state view: flag 2
     * shows empty, 1 shows error, and any other value shows content.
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
