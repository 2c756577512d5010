/*
 * Shows the user's collected reports as a pull-to-refresh, paged list, and lets each entry be
 * opened as a web page or removed from the collection. Setup waits for the first onResume.
 * autoRefresh then triggers onRefresh, which loads page one and replaces the list, and onLoadMore
 * appends later pages while mNowPage tracks the last page merged. Refreshes end in updateRefrsh,
 * which switches the loading layout between content, empty and error. Removing an entry deletes it
 * on the server, drops it from the adapter, and refetches page one if nothing is left.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.MyReportFavAdapter;
import cn.calsato.http.request.calsato.CancelCollectCalsatoApi;
import cn.calsato.http.request.calsato.GetCollectListCalsatoApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.calsato.CollectVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.dorroza.lawlib.vo.BaseVO;
import com.dorroza.lawlib.vo.ResponseVO;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class MyReportFavFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private MyReportFavAdapter mAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }


    /**
     * Last page merged into the list. A refresh resets it to 1, and it only advances when
     * load-more receives a non-empty page.
     */
    private int mNowPage = 1;
    /**
     * Cleared on the first onResume so that initView, its listeners and the first request run
     * once, not on every return to the fragment.
     */
    private boolean mIsFirstVisble = true;

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstVisble) {
            mIsFirstVisble = false;
            initView();
        }
    }

    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // No load-more is offered until the first response decides whether a further page exists.
        mRefreshLayout.setNoMoreData(true);

        mAdapter = new MyReportFavAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CollectVO item = (CollectVO) adapter.getItem(position);
                // The report address is the configured base url with the item's report id appended
                // directly, with no separator added between them.
                String url = String.format("%s%s", UrlUtil.getUrl(getContext(),R.string.url_calsato_report), item.getUserReportInfoId());
                Intent intent = LawWebBrowserActivity.newInstance(getContext(), url, " ", false);
                startActivity(intent);
            }
        }));

        // Only the view with this id raises child clicks, so a tap there cancels the collection
        // while a tap elsewhere on the row opens the report.
        mAdapter.addChildClickViewIds(R.id.idc_tv_collect);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CollectVO item = (CollectVO) adapter.getItem(position);
                cancelCollect(item);

            }
        }));
        mRvList.setAdapter(mAdapter);

        // autoRefresh shows the pull animation and calls onRefresh, which makes the first request.
        mRefreshLayout.autoRefresh();
    }


    private void getMyCollectList() {
        // The full-screen loading view appears only when nothing is listed yet, so a pull on an
        // existing list keeps its items visible.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        GetCollectListCalsatoApi getListApi = new GetCollectListCalsatoApi.Builder().build(1);
        EasyHttp.postEx(this, "calsato").tag("getMyCollectList").api(getListApi)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String result) {
                        // The raw response is posted on the bus under a fixed tag before parsing,
                        // so listeners get it even when it holds no items.
                        RxBus.get().post("deyiceuig", result);
                        List<CollectVO> pg = CollectVO.parseListFormStr(result);
                        // A null or empty parse result clears the list and shows the empty view
                        // with load-more turned off.
                        if (pg == null || pg.isEmpty()) {
                            mNowPage = 1;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                        } else {
                            mNowPage = 1;
                            mAdapter.setList(pg);
                            // A page shorter than 20 is taken as the last one: 20 items keep
                            // load-more on, while 7 items turn it off.
                            updateRefrsh(pg.size() < 20, 0);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        // A failed refresh clears what was shown rather than keeping stale items,
                        // then shows the error view.
                        mNowPage = 1;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * Ends the refresh and picks the state view from fail: 0 shows content, 1 the error view, 2
     * the empty view. The null check returns early when a response lands after the binding's
     * unbind has cleared the views.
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

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after a refresh mNowPage is 1, so page 2 is requested. A full page of 20 moves
        // mNowPage to 2, and the next pull asks for page 3.
        int nextPage = mNowPage + 1;
        GetCollectListCalsatoApi getListApi = new GetCollectListCalsatoApi.Builder().build(nextPage);
        EasyHttp.postEx(this, "calsato").tag("getMyCollectList").api(getListApi)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String result) {
                        super.onSucceed(result);

                        List<CollectVO> pg = CollectVO.parseListFormStr(result);
                        // An empty page closes load-more without moving mNowPage.
                        if (pg == null || pg.isEmpty()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mNowPage += 1;
                            mAdapter.addData(pg);
                            if (pg.size() < 20) {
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

                        // mNowPage is left as is on failure, so the next pull retries the same
                        // page.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMyCollectList();

    }


    public void cancelCollect(CollectVO collect) {
        // The progress dialog stays up until either callback hides it.
        showProgressDialog();
        CancelCollectCalsatoApi api = new CancelCollectCalsatoApi.Builder().build(collect.getOid());
        EasyHttp.postEx(this, "calsato").tag("cancelCollect").api(api).request(new HttpCallback<String>(this) {
            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                ResponseVO vo = BaseVO.checkFromStr(result);
                ToastUtils.show(vo.getMsg());
                // The item is removed locally after the server replies, so a non-empty list needs
                // no reload.
                mAdapter.remove(collect);
                if(mAdapter.getData().isEmpty()){
                    // When the last entry goes, page one is refetched, which shows the empty view
                    // and posts the response on the bus itself; only the other branch posts here.
                    getMyCollectList();
                }else {
                    RxBus.get().post("deyiceuig", result);
                }
            }

            @Override
            public void onFail(Exception e) {
                hideProgressDialog();
                ToastUtils.show("删除失败:" + e.getMessage());
            }
        });
    }
}
