/*
 * Shows report orders as a paged list fetched over HTTP and opens an order's full report in a web
 * page when a row is tapped. Setup waits for the first onResume, which wires up the refresh layout
 * and calls autoRefresh, so the first page arrives through onRefresh and GetOrderList. mNowPage is
 * the state shared by the refresh and load-more callbacks: a refresh resets it to 1, and each
 * load-more with a non-null result advances it by one. updateRefrsh ends the refresh animation and
 * chooses whether the LoadingLayout shows content, the empty view or the error view.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.MyOrderReportAdapter;
import cn.calsato.http.request.calsato.GetOrderListCalsatoApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.calsato.OrderVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 我的订单中的报告列表界面
 */
public class MyOrderReportFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Filled in by MyOrderReportFragment_ViewBinding from the shared fragment_common_list layout
     * and set back to null on unbind.
     */
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initView, so it is null until the first onResume; the refresh and load-more paths
     * dereference it and rely on that order.
     */
    private MyOrderReportAdapter mAdapter;
    /**
     * Last page successfully shown. Load-more requests mNowPage + 1 and increments it only after a
     * non-null result, so a failed load-more retries the same page.
     */
    private int mNowPage = 1;
    /**
     * Makes initView run only on the first onResume; later resumes keep the existing adapter and
     * rows instead of fetching again.
     */
    private boolean mIsFirst = true;//是否首次显示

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

    /**
     * 相关的状态初始化
     */
    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts disabled and is turned on only once a refresh returns a full page of
        // 20.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new MyOrderReportAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast to OrderVO holds because the adapter is filled only from parsed OrderVO
                // lists.
                OrderVO orderVO = (OrderVO) adapter.getItem(position);
                //打开订单对应的报告全文页
                String reportUrl = UrlUtil.getUrl(mContext, R.string.url_calsato_report_order);
                // %s%s joins the base URL and the order's oid with nothing between them.
                String reportUrlFinal = String.format("%s%s", reportUrl, orderVO.getOid());
                Intent intent = LawWebBrowserActivity.newInstance(mContext, reportUrlFinal, "报告全文页");
                startActivity(intent);
            }
        }));
        mRvList.setAdapter(mAdapter);
        // autoRefresh puts the layout into its refreshing state, which calls onRefresh and so
        // fetches the first page.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取订单列表
     */
    private void GetOrderList() {
        // The full-screen loading view appears only when the list is empty, so a pull-down over
        // existing rows keeps them visible under the refresh header.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        // A refresh always asks for page 1, whatever page load-more had reached.
        GetOrderListCalsatoApi getDownloadFiles = new GetOrderListCalsatoApi.Builder().buildGetOderList(1);

        // The load-more request in onLoadMore uses the same tag.
        EasyHttp.postEx(MyOrderReportFragment.this, "calsato")
                .tag("GetOrderList")
                .api(getDownloadFiles)
                .request(new HttpCallback<String>(MyOrderReportFragment.this) {

                    @Override
                    public void onSucceed(String data) {
                        // Resets paging so the next pull-up asks for page 2.
                        mNowPage = 1;
                        List<OrderVO> orderVOList = OrderVO.parseListFormStr(data);
                        // A null parse and an empty list are handled alike: the rows are cleared,
                        // load-more is disabled and the empty view (style 2) is shown.
                        if (orderVOList == null || orderVOList.isEmpty()) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                        } else {
                            //刷新列表数据
                            mAdapter.setList(orderVOList);
                            // Fewer than 20 rows means the last page. For example, 7 rows disable
                            // load-more, while exactly 20 leave it on so that page 2 can be
                            // requested.
                            updateRefrsh(orderVOList.size() < 20 ? true : false, 0);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the old rows are dropped rather than kept, load-more is
                        // disabled and the error view (style 1) replaces the list.
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;//设置为默认页数
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * Finishes the refresh animation, sets whether pull-up loading is allowed, and shows one
     * LoadingLayout state: style 2 shows the empty view, style 1 the error view, and any other
     * value the content.
     */
    private void updateRefrsh(boolean noMore, int style) {
        // unbind nulls the views, so a response that arrives afterwards returns here without
        // touching them.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(noMore);
        if (style == 2) {
            mLoadingLayout.showEmpty();
        } else if (style == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Trace: after a refresh mNowPage is 1, so this asks for page 2. A reply of 20 rows moves
        // mNowPage to 2 and keeps load-more open; a reply of 5 rows moves it to 2 and ends paging.
        int nextPage = mNowPage + 1;
        GetOrderListCalsatoApi getDownloadFiles = new GetOrderListCalsatoApi.Builder().buildGetOderList(nextPage);
        EasyHttp.postEx(this, "calsato")
                .tag("GetOrderList")
                .api(getDownloadFiles)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        List<OrderVO> orderVOList = OrderVO.parseListFormStr(data);
                        // A null parse ends paging without advancing mNowPage. A non-null empty
                        // list still advances it and then ends paging, because 0 is below 20.
                        if (orderVOList == null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        mNowPage++;
                        // Appends after the current rows, unlike the refresh path, which replaces
                        // them.
                        mAdapter.addData(orderVOList);
                        if (orderVOList.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // Closes the load as failed and leaves mNowPage unchanged, so the next
                        // pull-up requests the same page.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull-down, including the first autoRefresh, reloads from page 1.
        GetOrderList();
    }

}
