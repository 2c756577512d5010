/*
 * Shows the apps returned by the view-history request as a paged list with pull-to-refresh,
 * load-more and a favourite toggle on each row. The first onResume builds the list and calls
 * autoRefresh, which runs onRefresh and reloads page 1. After that, onLoadMore appends the
 * following pages, and the shared mNowPage and mTotalPage decide whether more pages remain.
 * Tapping a row opens the detail screen, while tapping its collect view adds or cancels the
 * favourite. A user-info bus event either refreshes at once or marks the data stale for the next
 * onResume.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.AppListAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetAppViewHistoryListAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.UserFavVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class MyAppHistoryFragment  extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fmf_rl_my_collect_list)
    RecyclerView mAufRlMyCollectList;

    @BindView(R.id.fmf_ll_loading)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.fmf_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private AppListAdapter mAdapter;

    /**
     * These hold the last loaded page number and the server's page total, which load-more
     * compares; clearing the list resets them to 1 and 0.
     */
    private int mNowPage=1;
    private int mTotalPage=0;

    private boolean mIsFirstVisble=true;

    /**
     * Set by the user-info event when the refresh is deferred, and consumed by the next onResume.
     */
    private boolean mIsMustRefData ;

    private boolean mGotoLogin = false ;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_myfav;
    }

    /**
     * Setup waits for the first resume so the list is built only once. Later resumes refresh only
     * when an event has marked the data stale. Clearing the flag on the first resume drops a stale
     * mark, since initView loads fresh data anyway.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mIsFirstVisble){
            mIsFirstVisble = false;
            mIsMustRefData = false;
            initView();
        }else if(mIsMustRefData){
            mIsMustRefData = false;
            mRefreshLayout.autoRefresh();
        }
    }

    private void initView() {
        mAufRlMyCollectList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a loaded page reports that more pages exist.
        mRefreshLayout.setNoMoreData(true);

        mAdapter = new AppListAdapter() ;
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row's app is passed to AppDetailActivity under the "appinfovo" extra.
                AppInfoVO itemApp = (AppInfoVO) mAdapter.getData().get(position);
                startActivity(new Intent(mContext,AppDetailActivity.class).putExtra("appinfovo", itemApp));
            }
        }));

        // Only this collect view raises child clicks, and each one toggles that row's favourite.
        mAdapter.addChildClickViewIds(R.id.iaa_tv_collect);

        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AppInfoVO itemApp = (AppInfoVO) mAdapter.getData().get(position);
                progressCollect(itemApp);
            }
        }));

        mAufRlMyCollectList.setAdapter(mAdapter);
        // autoRefresh fires onRefresh, so the first page load also goes through getMyAppHistory.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Reloads from page 1 and replaces the whole list; both pull-to-refresh and autoRefresh end up
     * here.
     */
    private void getMyAppHistory() {
        // The full-screen loading view appears only when the list is empty; otherwise the existing
        // rows stay visible during the reload.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        GetAppViewHistoryListAppMarketApi loadData = new GetAppViewHistoryListAppMarketApi();
        loadData.setPageNo(1);
        EasyHttp.post(this)
                .tag("getMyAppHistory")
                .api(loadData)
                .request(new HttpCallback<HttpData<PageDataVO<AppInfoVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<AppInfoVO>> responseData) {
                        super.onSucceed(responseData);
                        // An empty response or empty page clears the list and resets paging, then
                        // shows the empty view with load-more off.
                        if (HttpData.isEmptyResult(responseData) || PageDataVO.isEmptyList(responseData.getResult())) {
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                        } else {
                            PageDataVO<AppInfoVO> loadPage = responseData.getResult();
                            mNowPage = loadPage.getPageNo();
                            mTotalPage = loadPage.getTotalPage();

                            mAdapter.setList(loadPage.getResult());

                            // Load-more turns off once the page reaches the total: pageNo 1 of
                            // totalPage 3 leaves it on, and pageNo 3 of 3 turns it off.
                            updateRefrsh(mNowPage >= mTotalPage, 0);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The list is cleared on failure too, so the error view replaces any rows
                        // shown before.
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mTotalPage = 0;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * Ends the refresh animation and sets the no-more-data flag from enabled. It then picks the
     * state view: 2 shows empty, 1 shows error, and any other value shows the content.
     */
    private void updateRefrsh(boolean enabled, int state) {
        // A reply can arrive after unbind has nulled the views, so this check stops the update.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(enabled);
        if(state==2) {
            mLoadingLayout.showEmpty();
        }else if(state==1){
            mLoadingLayout.showError();
        }else {
            mLoadingLayout.showContent();
        }

    }

    /**
     * Toggles a row's favourite after the login check, with isCollected choosing between cancel
     * and add.
     */
    private void progressCollect(AppInfoVO app) {
        if (isToLogin()) {
            return;
        }
        if (app == null) {
            return;
        }
        if (app.isCollected()) {
            cancelFav(app);
        } else {
            addFav(app);
        }
    }

    private void cancelFav(AppInfoVO app) {
        //取消收藏
        showProgressDialog();
        boolean isOK = UserFavVO.cancelFavor(this.getActivity(), app, new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                hideProgressDialog();
                // The row is looked up when the reply arrives because a refresh can replace the
                // list while the request runs. If indexOf finds no match, only the app object's
                // status changes.
                int pos = mAdapter.getData().indexOf(app);
                app.setCollectStatus("0");
                if (pos != -1) {
                    mAdapter.setData(pos, app);
                }
                ToastUtils.show("已取消收藏" + app.getAppName());

            }

            @Override
            public void onFail(Exception e) {
                hideProgressDialog();
                ToastUtils.show("取消收藏失败:" + e.getMessage());
            }
        });
        // When the helper returns false, the dialog is closed here, since otherwise only the
        // callbacks hide it.
        if (!isOK) {
            hideProgressDialog();
        }
    }

    private void addFav(AppInfoVO app) {
        showProgressDialog();
        boolean isOK = UserFavVO.addFavor(this.getActivity(), app, new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                hideProgressDialog();
                int pos = mAdapter.getData().indexOf(app);
                // This is the same flow as cancelFav, with status "1" marking the row as
                // collected.
                app.setCollectStatus("1");
                if (pos != -1) {
                    mAdapter.setData(pos, app);
                }
                ToastUtils.show("已收藏" + app.getAppName());

            }

            @Override
            public void onFail(Exception e) {
                hideProgressDialog();
                ToastUtils.show("添加收藏失败:" + e.getMessage());
            }
        });
        if (!isOK) {
            hideProgressDialog();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Returns at once when the last loaded page is already the final one, or when nothing was
        // loaded (1 >= 0).
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        GetAppViewHistoryListAppMarketApi loadData = new GetAppViewHistoryListAppMarketApi();
        // Asks for the page after the last loaded one, such as page 3 after page 2, and sets the
        // same number as the assets suffix.
        int nextPage = mNowPage + 1;
        loadData.setPageNo(nextPage);
        loadData.setAssetsSuffix(String.valueOf(nextPage));
        EasyHttp.post(this)
                .tag("getMyAppHistory")
                .api(loadData)
                .request(new HttpCallback<HttpData<PageDataVO<UserFavVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<UserFavVO>> responseData) {
                        super.onSucceed(responseData);
                        if (HttpData.isEmptyResult(responseData) || PageDataVO.isEmptyList(responseData.getResult())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            PageDataVO<UserFavVO> loadPage = responseData.getResult();
                            // Paging follows the page number the server returns, not nextPage.
                            mNowPage = loadPage.getPageNo();
                            mTotalPage = loadPage.getTotalPage();

                            mAdapter.addData(loadPage.getResult());
                            if (mNowPage >= mTotalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // finishLoadMore(false) ends the spinner as failed but leaves mNowPage
                        // unchanged, so the next pull asks for the same page again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMyAppHistory() ;
    }

    /**
     * Listens on the "userinfochange" bus tag and reloads only when ApplicationSet reports a
     * change in user power.
     */
    @Subscribe(tags = {
            @Tag("userinfochange")
    })
    public void userInfoChange(Object object) {
        // A null adapter means initView has not run yet, and the first resume loads the list
        // anyway.
        if (mAdapter == null) {
            return;
        }
        if(ApplicationSet.getInstance().hasChangeUserPower()){
            //重新拉取
            if(mGotoLogin){
                mGotoLogin = false ;
                mRefreshLayout.autoRefresh();
            }else {
                mIsMustRefData = true ;
            }
        }
    }
}
