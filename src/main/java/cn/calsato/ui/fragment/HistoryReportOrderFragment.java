/*
 * Shows invoice records in a pull-to-refresh list, loaded as raw strings through
 * GetInvoiceListCalsatoApi and parsed with InvoiceVO.parseListFormStr. The server reports no page
 * total, so a page with fewer than 20 rows marks the end of the list. mNowPage is shared by both
 * paths: a refresh sets it to 1, and load-more requests mNowPage + 1 and increments it on success.
 * As in the member-order list, setup and autoRefresh run once on the first onResume, and
 * updateRefrsh switches between empty, error and content. Tapping a row opens
 * InvoicingDetailActivity with order type 1.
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
import cn.calsato.http.request.calsato.GetInvoiceListCalsatoApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.InvoicingDetailActivity;
import cn.calsato.vo.calsato.InvoiceVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 历史申报开票
 */
public class HistoryReportOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    private HistoryReportOrderAdapter mAdapter;

    /**
     * This is the last page loaded; with no total kept, the end of the list is inferred from row
     * counts.
     */
    private int mNowPage = 1;//当前页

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
        // Load-more stays disabled until the first page comes back with 20 rows.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new HistoryReportOrderAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            InvoiceVO data = mAdapter.getData().get(position);
            // Order type 1 tells InvoicingDetailActivity which list the invoice came from; the
            // member-order list sends 3.
            Intent intent = new Intent(mContext, InvoicingDetailActivity.class).putExtra("InvoiceVO", data).putExtra("ordertype", 1);
            startActivity(intent);
        }));
        mRvList.setAdapter(mAdapter);
        mRefreshLayout.autoRefresh();
    }

    private void GetInvoiceList() {
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        // A refresh builds a request for page 1, and its rows replace the list through setList.
        GetInvoiceListCalsatoApi getInvoiceList = new GetInvoiceListCalsatoApi.Builder()
                .build(1);

        EasyHttp.postEx(this, "calsato")
                .tag("GetInvoiceList")
                .api(getInvoiceList)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String s) {
                        super.onSucceed(s);
                        List<InvoiceVO> list = InvoiceVO.parseListFormStr(s);
                        // A null parse result and an empty list are handled the same way: the rows
                        // are cleared and the empty view is shown.
                        if (list == null || list.isEmpty()) {
                            mNowPage = 1;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                            return;
                        }
                        mNowPage = 1;
                        mAdapter.setList(list);
                        // For example, 20 rows give noMore false, so load-more is enabled; 7 rows
                        // give noMore true.
                        updateRefrsh(list.size() < 20 ? true : false, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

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
        // No end check is made here; for example, after page 1 this asks for page 2, and only the
        // footer's no-more state stops further calls.
        GetInvoiceListCalsatoApi getInvoiceList = new GetInvoiceListCalsatoApi.Builder()
                .build(mNowPage + 1);

        EasyHttp.postEx(this, "calsato")
                .tag("GetInvoiceList")
                .api(getInvoiceList)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String s) {
                        super.onSucceed(s);
                        List<InvoiceVO> list = InvoiceVO.parseListFormStr(s);
                        // Only null ends the list here; an empty list falls through, advances
                        // mNowPage, adds nothing, and then ends the list because 0 is less than
                        // 20.
                        if (list == null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        // The counter advances locally and only on success, so it tracks the pages
                        // actually appended.
                        mNowPage++;
                        mAdapter.addData(list);
                        if (list.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // A failure leaves mNowPage unchanged, so the next pull-up requests the
                        // same page again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        GetInvoiceList();
    }
}
