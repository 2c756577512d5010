/*
 * Shows a pull-to-refresh, paged list of invoice records for one fixed order category, fetched
 * with EasyHttp through GetInvoiceListMarketApi. On the first onResume, initView wires the list,
 * adapter and refresh listener, then calls autoRefresh, which reaches onRefresh and getInvoiceList
 * to load page 1; onLoadMore appends later pages. Both paths share mNowPage and mTotalPage, take
 * their values from the page numbers the server returns, and use them to decide whether another
 * page is requested. updateRefrsh ends a refresh and switches the LoadingLayout between empty,
 * error and content. Tapping a row opens InvoicingDetailActivity with that invoice and order type
 * 3.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.HistoryReportOrderAdapter;
import cn.calsato.http.request.GetInvoiceListMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.InvoicingDetailActivity;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.calsato.InvoiceVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 会员包开票
 */
public class HistoryMemberOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created in initView, which runs before autoRefresh, so both request paths can rely on it
     * being non-null.
     */
    private HistoryReportOrderAdapter mAdapter;

    /**
     * Both counters are overwritten from the server's pageNo and totalPage after each successful
     * load; a total of 0 means nothing is loaded and blocks load-more.
     */
    private int mNowPage = 1;//当前页
    private int mTotalPage = 0;//一共多少页

    /**
     * Makes the setup and the first refresh run only on the first resume; later resumes keep the
     * rows already shown.
     */
    private boolean mIsFirstVisble = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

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
        // Load-more stays disabled until the first page reports that further pages exist.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new HistoryReportOrderAdapter();
        // The position indexes the adapter's current data, so the invoice sent on is the row that
        // was tapped.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            InvoiceVO data = mAdapter.getData().get(position);
            // The detail screen gets order type 3 here, while HistoryReportOrderFragment opens the
            // same screen with 1.
            Intent intent = new Intent(mContext, InvoicingDetailActivity.class).putExtra("InvoiceVO", data).putExtra("ordertype", 3);
            startActivity(intent);
        }));
        mRvList.setAdapter(mAdapter);
        // The first load goes through onRefresh, the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    private void getInvoiceList() {
        // The full-screen loading view appears only when the list is empty; when rows already
        // exist, the refresh header is the only progress shown.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        GetInvoiceListMarketApi getInvoiceListMarketApi = new GetInvoiceListMarketApi();
        // A refresh always asks for page 1, and setList below replaces the rows instead of
        // appending.
        getInvoiceListMarketApi.setPageNo(1);
        getInvoiceListMarketApi.setAssetsSuffix("1");
        getInvoiceListMarketApi.setOrderCategary("210909BBN1RFDN9P");
        EasyHttp.post(this)
                .tag("getInvoiceList")
                .api(getInvoiceListMarketApi)
                .request(new HttpCallback<HttpData<PageDataVO<InvoiceVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<InvoiceVO>> result) {
                        // An empty response resets both counters, so a later onLoadMore stops at
                        // once, and state 2 shows the empty view.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                            return;
                        }
                        PageDataVO<InvoiceVO> invoiceVOPageDataVO = result.getResult();
                        mNowPage = invoiceVOPageDataVO.getPageNo();
                        mTotalPage = invoiceVOPageDataVO.getTotalPage();
                        mAdapter.setList(invoiceVOPageDataVO.getResult());
                        // For example, pageNo 1 with totalPage 3 gives noMore false and load-more
                        // stays enabled; totalPage 1 gives noMore true.
                        updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mTotalPage = 0;
                        // The rows are cleared so the error view (state 1) is not left beside
                        // stale data.
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * The state codes are 0 for content, 1 for error and 2 for empty; the method returns early
     * once unbind has nulled the views, so late callbacks touch nothing.
     */
    private void updateRefrsh(boolean noMore, int state) {
        SmartRefreshLayout refreshLayout = this.mRefreshLayout;
        if (this.mRefreshLayout == null) return;
        refreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(noMore);
        if (state == 2) {
            mLoadingLayout.showEmpty();
        } else if (state == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, after page 2 of 3 it requests page 3; after page 3 of 3, or with nothing
        // loaded, it goes straight to the else branch.
        if (mNowPage < mTotalPage && mTotalPage != 0) {
            GetInvoiceListMarketApi getInvoiceListMarketApi = new GetInvoiceListMarketApi();
            getInvoiceListMarketApi.setPageNo(mNowPage + 1);
            getInvoiceListMarketApi.setAssetsSuffix(String.valueOf(mNowPage + 1));
            getInvoiceListMarketApi.setOrderCategary("210909BBN1RFDN9P");

            EasyHttp.post(this)
                    .api(getInvoiceListMarketApi)
                    .tag("getInvoiceList" + (mNowPage + 1))
                    .request(new HttpCallback<HttpData<PageDataVO<InvoiceVO>>>(this) {
                        @Override
                        public void onSucceed(HttpData<PageDataVO<InvoiceVO>> result) {
                            // An empty page closes the footer as finished and leaves the existing
                            // rows and the counters unchanged.
                            if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }

                            PageDataVO<InvoiceVO> invoiceVOPageDataVO = result.getResult();

                            mNowPage = invoiceVOPageDataVO.getPageNo();
                            mTotalPage = invoiceVOPageDataVO.getTotalPage();
                            mAdapter.addData(invoiceVOPageDataVO.getResult());
                            // For example, if the server reports page 3 of a total of 3, the
                            // footer is closed with no more data.
                            if (mNowPage >= mTotalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show("加载更多数据出错:" + e.getMessage());
                            // Passing false marks the load as failed; mNowPage is unchanged, so
                            // the next pull-up asks for the same page again.
                            refreshLayout.finishLoadMore(false);
                        }
                    });
        } else {
            // When no further page is known, the footer closes at once without a request.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getInvoiceList();
    }
}
