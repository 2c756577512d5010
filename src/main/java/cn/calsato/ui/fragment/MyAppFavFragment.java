/*
 * Shows the user's favourited apps as a paged list with pull-to-refresh and load-more. On the
 * first resume initView wires the list and calls autoRefresh; this fires onRefresh, whose
 * getMyCollectList fetches page 1 and replaces the rows. onLoadMore fetches page mNowPage + 1 and
 * appends its rows. mNowPage and mTotalPage carry the paging state between the two requests.
 * updateRefrsh sets the refresh footer and switches between the content, empty and error views.
 * Tapping the collect view cancels that favourite and removes the row; a "userfavchange" bus event
 * either redraws the row or flags a reload for the next resume.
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
import cn.calsato.http.request.GetFavorListAppMarketApi;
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

/**
 * <p>
 * 类描述：我收藏的应用软件清单列表
 */
public class MyAppFavFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fmf_ll_loading)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.fmf_rl_my_collect_list)
    RecyclerView mAufRlMyCollectList;

    @BindView(R.id.fmf_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private AppListAdapter mAdapter;

    /**
     * Holds the page number the server last reported. It is reset to 1 after an empty or failed
     * refresh.
     */
    private int mNowPage = 1;

    /**
     * Stays 0 until a page loads, so onLoadMore stops at once (1 >= 0) until then.
     */
    private int mTotalPage = 0;

    private boolean mIsFirstVisble = true;
    /**
     * Set by userFavChange when the changed app is not in the list, and consumed by a later
     * resume.
     */
    private boolean mIsMustRefData;

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the list is built and loaded. The reload flag is cleared because
        // that first load already fetches fresh data.
        if (mIsFirstVisble) {
            mIsFirstVisble = false;
            mIsMustRefData = false;
            initView();
        } else {
            if (mIsMustRefData) {
                mIsMustRefData = false;
                // autoRefresh runs onRefresh, which reloads page 1 and replaces the rows.
                mRefreshLayout.autoRefresh();
            }
        }
    }

    private void initView() {
        mAufRlMyCollectList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until the first page shows that more pages remain.
        mRefreshLayout.setNoMoreData(true);

        mAdapter = new AppListAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AppInfoVO appInfoVO = mAdapter.getData().get(position);

                startActivity(new Intent(mContext, AppDetailActivity.class)
                        .putExtra("appinfovo", appInfoVO));
            }
        }));
        // Only the collect view in each row raises child clicks.
        mAdapter.addChildClickViewIds(R.id.iaa_tv_collect);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppInfoVO appInfoVO = mAdapter.getData().get(position);
                cancelFavor(appInfoVO);
            }
        }));
        mAufRlMyCollectList.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_myfav;
    }

    private void getMyCollectList() {
        // The full-screen loading view is shown only when no rows exist, so pulling to refresh
        // keeps the current rows visible.
        if (mAdapter.getData().isEmpty()) { // 数据空时，显示加载中
            mLoadingLayout.showLoading();
        }
        GetFavorListAppMarketApi myApplicationListApi = new GetFavorListAppMarketApi();
        // A refresh always asks for page 1; the assets suffix follows the page number, as in
        // onLoadMore.
        myApplicationListApi.setPageNo(1);
        myApplicationListApi.setAssetsSuffix("1");


        EasyHttp.post(this)
                .tag("getMyCollectList")
                .api(myApplicationListApi)
                .request(new HttpCallback<HttpData<PageDataVO<UserFavVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<UserFavVO>> result) {
                        super.onSucceed(result);
                        // An empty response resets paging, clears the rows, turns off load-more
                        // and shows the empty view.
                        if (HttpData.isEmptyResult(result)
                                || PageDataVO.isEmptyList(result.getResult())) {
                            //没有数据
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                            return;
                        }

                        PageDataVO<UserFavVO> myAppListData = result.getResult();
                        mNowPage = myAppListData.getPageNo();
                        mTotalPage = myAppListData.getTotalPage();

                        mAdapter.setList(myAppListData.getResult());
                        // For example, pageNo 1 with totalPage 3 gives 1 >= 3, which is false, so
                        // load-more stays on; with totalPage 1 there is no more data.
                        updateRefrsh(mNowPage >= mTotalPage, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        // A failed refresh drops all rows and shows the error view with load-more
                        // off.
                        mNowPage = 1;
                        mTotalPage = 0;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }


    /**
     * 更新刷新组件状态
     *
     * @param isNoMoreData 是否加载完毕没有更多
     * @param loadingstate 显示加载状态 ，0-内容页面 1-错误页面 2-空页面
     */
    private void updateRefrsh(boolean isNoMoreData, int loadingstate) {
        // The binding's unbind nulls this field, so a response that arrives after the view is gone
        // stops here.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isNoMoreData);
        if (loadingstate == 2) {
            mLoadingLayout.showEmpty();
        } else if (loadingstate == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    /**
     * 取消收藏
     */
    public void cancelFavor(AppInfoVO vo) {
        // The dialog opens before the request; either callback closes it.
        showProgressDialog();
        // A false return closes the dialog at once; a true return leaves closing it to the
        // callbacks.
        if (!UserFavVO.cancelFavor(this, vo, new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                hideProgressDialog();
                // The row is removed by the captured object, not by position, so it still works if
                // the list has shifted since the tap.
                mAdapter.remove(vo);
                ToastUtils.show("已取消收藏" + vo.getAppName());
            }

            @Override
            public void onFail(Exception e) {
                hideProgressDialog();
                ToastUtils.show("取消收藏失败:" + e.getMessage());
            }
        })) {
            hideProgressDialog();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, mNowPage 2 with mTotalPage 2 ends load-more without a request.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        GetFavorListAppMarketApi myApplicationListApi = new GetFavorListAppMarketApi();
        myApplicationListApi.setPageNo(mNowPage + 1);
        // The page number and the assets suffix both move to the next page.
        myApplicationListApi.setAssetsSuffix(String.valueOf(mNowPage + 1));


        EasyHttp.post(this)
                .tag("getMyCollectList")
                .api(myApplicationListApi)
                .request(new HttpCallback<HttpData<PageDataVO<UserFavVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<UserFavVO>> result) {
                        super.onSucceed(result);
                        // An empty next page keeps the current rows and ends load-more.
                        if (HttpData.isEmptyResult(result)
                                || PageDataVO.isEmptyList(result.getResult())) {
                            //没有数据
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        PageDataVO<UserFavVO> myAppListData = result.getResult();
                        mNowPage = myAppListData.getPageNo();
                        mTotalPage = myAppListData.getTotalPage();

                        // New rows are added after the existing ones instead of replacing them.
                        mAdapter.addData(myAppListData.getResult());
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
                        // The paging state is left unchanged, so the next pull retries the same
                        // page.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMyCollectList();
    }


    /**
     * Receives bus events posted under the "userfavchange" tag.
     */
    @Subscribe(tags = {
            @Tag("userfavchange")
    })
    public void userFavChange(Object result) {
        // mAdapter is null until the first resume, so events before then are ignored. Payloads
        // that are not AppInfoVO are also ignored.
        if (mAdapter != null && result instanceof AppInfoVO) {
            AppInfoVO vochanged = (AppInfoVO) result;
            // indexOf finds the row through AppInfoVO's equals.
            int index = mAdapter.getData().indexOf(vochanged);
            // An app that is not in the list cannot be redrawn, so the next resume reloads the
            // list instead.
            if (index == -1) {
                mIsMustRefData = true;
                return;
            }
            // Only that row is redrawn; the list is not fetched again.
            mAdapter.notifyItemChanged(index);
        }
    }
}
