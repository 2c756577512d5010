/*
 * Shows the user's favourite apps as a paged list with pull-to-refresh and load-more. A refresh
 * always fetches page 1 and replaces the adapter data, while load-more appends the next page; both
 * update mNowPage and mTotalPage from the server's page info. After a refresh, updateRefrsh
 * switches the LoadingLayout between content, empty and error. Tapping an item opens its detail
 * screen, its collect button removes the favourite, and a "userfavchange" RxBus event redraws the
 * matching row.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.AppListAdapter;
import cn.calsato.http.request.GetFavorListAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.UserFavVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class UserFavActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Last page loaded, counted from 1. Together with mTotalPage it decides whether load-more may
     * send a request.
     */
    private int mNowPage = 1;
    /**
     * Total pages from the last response. It is reset to 0 after an empty or failed refresh, so
     * load-more stops at once.
     */
    private int mTotalPage = 0;

    @BindView(R.id.auf_rl_my_collect_list)
    RecyclerView mAufRlMyCollectList;
    @BindView(R.id.auf_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.auf_ll_loading)
    LoadingLayout mLoadingLayout;

    private AppListAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_fav;
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        initCommonToolBar("我的收藏");

        mAufRlMyCollectList.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until the first page reports that more pages exist.
        mRefreshLayout.setNoMoreData(true);

        mAdapter = new AppListAdapter();
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        // 设置点击条目事件
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            AppInfoVO appInfoVO = mAdapter.getData().get(position);
            startActivity(new Intent(mContext, AppDetailActivity.class)
                    .putExtra("appinfovo", appInfoVO));
        }));

        // 设置子 View 事件
        mAdapter.addChildClickViewIds(R.id.iaa_tv_collect);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AppInfoVO appInfoVO = mAdapter.getData().get(position);
                cancelFavor(appInfoVO);
            }
        }));

        mAufRlMyCollectList.setAdapter(mAdapter);
        // autoRefresh triggers onRefresh, which performs the first load.
        mRefreshLayout.autoRefresh();
    }

    private void getMyCollectList() {
        // The full-screen loader appears only when there are no rows, so refreshing over a filled
        // list keeps the rows visible.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }

        GetFavorListAppMarketApi getMyCollectApp = new GetFavorListAppMarketApi();
        // Always page 1, matching a refresh that replaces the whole list; the asset suffix follows
        // the page number, as in onLoadMore.
        getMyCollectApp.setPageNo(1);
        getMyCollectApp.setAssetsSuffix(String.valueOf(1));

        EasyHttp.post(this)
                .tag("getMyCollectList")
                .api(getMyCollectApp)
                .request(new HttpCallback<HttpData<PageDataVO<UserFavVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<UserFavVO>> data) {
                        super.onSucceed(data);

                        // On an empty result, paging is reset, the rows are cleared and the empty
                        // view is shown (error type 2).
                        if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            UserFavActivity.this.updateRefrsh(true, 2);
                            return;
                        }

                        PageDataVO<UserFavVO> pageDataVO = data.getResult();
                        mNowPage = pageDataVO.getPageNo();
                        mTotalPage = pageDataVO.getTotalPage();

                        mAdapter.setList(pageDataVO.getResult());
                        // Example: a response reporting page 1 of 3 leaves load-more enabled,
                        // while page 3 of 3 turns it off.
                        UserFavActivity.this.updateRefrsh(mNowPage >= mTotalPage, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mTotalPage = 0;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        UserFavActivity.this.updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * errType 2 shows the empty view, 1 shows the error view, and any other value shows the
     * content; the refresh spinner is closed in every case. Returns early when the bound layout is
     * null.
     */
    private void updateRefrsh(boolean noMoreData, int errType) {
        if (mRefreshLayout == null) {
            return;
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(noMoreData);
        if (errType == 2) {
            mLoadingLayout.showEmpty();
        } else if (errType == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    /**
     * Shows a blocking loader and asks UserFavVO to remove the favourite; on success, the adapter
     * row holding appInfoVO is removed and a toast names the app.
     */
    public void cancelFavor(AppInfoVO appInfoVO) {
        setShowLoading(true);

        if (!UserFavVO.cancelFavor(UserFavActivity.this, appInfoVO, new HttpCallback<HttpData<String>>(UserFavActivity.this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                UserFavActivity.this.setShowLoading(false);
                mAdapter.remove(appInfoVO);
                ToastUtils.show("已取消收藏" + appInfoVO.getAppName());
            }

            @Override
            public void onFail(Exception e) {
                UserFavActivity.this.setShowLoading(false);
                ToastUtils.show("取消收藏失败:" + e.getMessage());
            }
        })) {
            // A false return means no request was started, so no callback will hide the loader and
            // it is hidden here.
            setShowLoading(false);
        }
    }

    //上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after page 3 of 3 has loaded, no request is sent and the footer reports no more
        // data.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        GetFavorListAppMarketApi getMyCollectApp = new GetFavorListAppMarketApi();
        // Requests the page after the last one loaded. mNowPage changes only from a response, so a
        // failed request leaves it as it was and the same page is requested next time.
        getMyCollectApp.setPageNo(mNowPage + 1);
        getMyCollectApp.setAssetsSuffix(String.valueOf(mNowPage + 1));

        EasyHttp.post(this)
                .tag("getMyCollectList")
                .api(getMyCollectApp)
                .request(new HttpCallback<HttpData<PageDataVO<UserFavVO>>>(UserFavActivity.this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<UserFavVO>> data) {
                        super.onSucceed(data);

                        if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        PageDataVO<UserFavVO> pageDataVO = data.getResult();
                        mNowPage = pageDataVO.getPageNo();
                        mTotalPage = pageDataVO.getTotalPage();

                        mAdapter.addData(pageDataVO.getResult());
                        if (mNowPage >= mTotalPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // Passing false marks the load as failed, so the footer can be pulled
                        // again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMyCollectList();
    }

    @Subscribe(
            tags = {
                    @Tag("userfavchange")
            }
    )
    public void userFavChange(Object obj) {
        if (mAdapter == null || !(obj instanceof AppInfoVO)) {
            return;
        }
        AppInfoVO appInfoVO = (AppInfoVO) obj;
        // The lookup relies on AppInfoVO equality. An object not in the list is ignored, and a
        // found row is redrawn in place without reloading.
        int pos = mAdapter.getData().indexOf(appInfoVO);
        if (pos == -1) {
            return;
        }
        mAdapter.notifyItemChanged(pos);
    }
}
