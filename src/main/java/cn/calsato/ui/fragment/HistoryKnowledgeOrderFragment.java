/*
 * Shows a paged list of invoices with the same refresh and load-more flow as CommonListFragment,
 * but it builds GetInvoiceListMarketApi requests itself. A refresh requests page 1 and replaces
 * the rows, while load-more requests mNowPage + 1 and appends them. Both update the shared
 * mNowPage and mTotalPage from the server's reply. Tapping a row opens InvoicingDetailActivity
 * with that row's InvoiceVO.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class HistoryKnowledgeOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;// 列表
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;// 缺省页
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;// 刷新控件

    private HistoryReportOrderAdapter mAdapter;// 列表适配器

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only passes on the view from BaseFragment and adds no setup of its own.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return  view;
    }


    private int mNowPage = 1;                                                                 //当前页码
    private int mTotalPage = 0;                                                              //总页数
    /**
     * Unlike CommonListFragment, no adapter check is made here, so setup runs only on the first
     * resume of this fragment instance.
     */
    private boolean mIsFirstVisble = true;

    @Override
    public void onResume() {
        super.onResume();
        if(mIsFirstVisble){
            mIsFirstVisble = false;
            initView();
        }
    }

    private void initView() {
        //初始化列表
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new HistoryReportOrderAdapter();
        // The position indexes mAdapter's current data. The chosen InvoiceVO is passed as the
        // "InvoiceVO" extra, together with ordertype 2.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            InvoiceVO invoiceVO = mAdapter.getData().get(position);
            startActivity(new Intent(mContext, InvoicingDetailActivity.class).putExtra("InvoiceVO", invoiceVO).putExtra("ordertype", 2));

        }));
        mRvList.setAdapter(mAdapter);
        //加载数据
        mRefreshLayout.autoRefresh();
    }

    private void getInvoiceList() {
        if(mAdapter.getData().isEmpty()){
            mLoadingLayout.showLoading();
        }
        GetInvoiceListMarketApi getInvoiceListApi = new GetInvoiceListMarketApi();
        // A refresh always asks for page 1 with the suffix "1", whatever page was shown before.
        getInvoiceListApi.setPageNo(1);
        getInvoiceListApi.setAssetsSuffix("1");
        // The fixed tag "getInvoiceList" is used for every refresh, while load-more tags add the
        // page number.
        EasyHttp.post(this)
                .tag("getInvoiceList")
                .api(getInvoiceListApi)
                .request(new HttpCallback<HttpData<PageDataVO<InvoiceVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<InvoiceVO>> result) {
                        // An empty reply resets paging to page 1 of 0 and shows the empty view. A
                        // failure below also clears the rows and shows the error view.
                        if (HttpData.isEmptyResult(result)|| PageDataVO.isEmptyList(result.getResult())){
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                        }else{
                            PageDataVO<InvoiceVO> data = result.getResult();
                            mNowPage = data.getPageNo();
                            mTotalPage = data.getTotalPage();
                            mAdapter.setList(data.getResult());
                            // E.g. pageNo 1 of totalPage 2 keeps load-more enabled, and 2 of 2
                            // disables it.
                            updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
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
     * State codes: 2 shows the empty view, 1 the error view, anything else the content.
     */
    private void updateRefrsh(boolean isNodateMore, int state) {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isNodateMore);
        if (state == 2) {
            mLoadingLayout.showEmpty();
        }else if (state == 1){
            mLoadingLayout.showError();
        }else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Stops without a request once the last page is shown, or when no page count is known
        // after an empty or failed refresh.
        if (mNowPage >= mTotalPage || mTotalPage == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        GetInvoiceListMarketApi getInvoiceListApi = new GetInvoiceListMarketApi();
        int index = mNowPage + 1;
        getInvoiceListApi.setPageNo(index);
        // The suffix follows the page number as text, so page 3 sends "3" and uses the tag
        // "getInvoiceList3".
        getInvoiceListApi.setAssetsSuffix(String.valueOf(index));
        EasyHttp.post(this)
                .api(getInvoiceListApi)
                .tag("getInvoiceList"+index)
                .request(new HttpCallback<HttpData<PageDataVO<InvoiceVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<InvoiceVO>> result) {
                        if (HttpData.isEmptyResult(result)|| PageDataVO.isEmptyList(result.getResult())){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            PageDataVO<InvoiceVO> data = result.getResult();
                            // The page fields are taken from the reply, not from index.
                            mNowPage = data.getPageNo();
                            mTotalPage = data.getTotalPage();
                            mAdapter.addData(data.getResult());
                            if (mNowPage >= mTotalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // mNowPage is unchanged after a failure, so the next load-more retries the
                        // same page.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getInvoiceList();
    }
}
