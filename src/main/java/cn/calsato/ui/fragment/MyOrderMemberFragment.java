/*
 * Lists orders of one fixed category page by page in a RecyclerView with pull-to-refresh and
 * load-more. A LoadingLayout switches between the loading, empty, error and content views. The
 * first onResume runs initView, whose autoRefresh calls onRefresh and so GetOrderList; that
 * requests page 1 and replaces the rows. onLoadMore requests the page after mNowPage and appends
 * its rows. Both requests set the same category value, and the page number and total count from
 * the server, kept in mNowPage and mTotalPage, decide whether load-more stays available.
 */
package cn.calsato.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.MyOrderMemberAdapter;
import cn.calsato.http.request.GetOrderListAppMarketApi;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PageDataVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class MyOrderMemberFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private MyOrderMemberAdapter mAdapter;
    private int mNowPage=1;
    /**
     * Total page count from the last successful response. A value of 0 stands for an empty or
     * failed refresh and makes onLoadMore stop at once.
     */
    private int mTotalPage=0;
    /**
     * Cleared on the first onResume, so the list is set up and fetched once per fragment instance.
     */
    private boolean mIsFirst=true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }




    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst){
            mIsFirst=false;
            initView();
        }
    }

    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until the first response reports the page count.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new MyOrderMemberAdapter();
        mRvList.setAdapter(mAdapter);
        // Leads to onRefresh and GetOrderList, which reads mAdapter, so the adapter is created
        // first.
        mRefreshLayout.autoRefresh();
    }

    private void GetOrderList(){
        // The full-screen loading view appears only while no rows are shown.
        if (mAdapter.getData().isEmpty()){
            mLoadingLayout.showLoading();
        }
        GetOrderListAppMarketApi api =new GetOrderListAppMarketApi();
        api.setPageNo(1);
        api.setKeyword("");
        api.setAssetsSuffix("1");
        // Refresh and load-more must set the same category, or the appended pages would come from
        // a different list than page 1.
        api.setOrderCategary("210909BBN1RFDN9P");//会员订单
        EasyHttp.post(this).tag("GetOrderKnowledgeList").api(api).request(new HttpCallback<HttpData<PageDataVO<OrderInfoVO>>>(this) {

            @Override
            public void onSucceed(HttpData<PageDataVO<OrderInfoVO>> data) {
                // Content only when both the result and its page list are non-empty; anything else
                // counts as empty.
                if (!HttpData.isEmptyResult(data)&&!PageDataVO.isEmptyList(data.getResult())){
                    PageDataVO<OrderInfoVO> pageVo=data.getResult();
                    mNowPage=pageVo.getPageNo();
                    mTotalPage=pageVo.getTotalPage();
                    mAdapter.setList(pageVo.getResult());
                    // Load-more stays on only while the page is below the total. For example, page
                    // 2 of 2 turns it off, and page 1 of 4 keeps it on.
                    updateRefrsh(mNowPage>=mTotalPage,0);
                }else{
                    // Counters reset so onLoadMore's guard blocks any request until a later
                    // refresh succeeds.
                    mNowPage=1;
                    mTotalPage=0;
                    // Clears the adapter's own list in place, then redraws, so no old order stays
                    // visible under the empty view.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    updateRefrsh(true,2);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载数据出错:" + e.getMessage());
                mNowPage=1;
                mTotalPage=0;
                // Failure empties the rows the same way before switching to the error view.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                updateRefrsh(true,1);
            }
        });
    }

    // state: 2 = empty, 1 = failed, otherwise content
    private void updateRefrsh(boolean noMoreData,int state){
        // Returns early once the views are unbound, so a late callback does nothing.
        if (mRefreshLayout==null){
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(noMoreData);
        if (state==2){
            mLoadingLayout.showEmpty();
        }else if (state==1){
            mLoadingLayout.showError();
        }else{
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops without a request when the last known page is loaded or no total is known. For
        // example, mNowPage 3 and mTotalPage 3 end paging here.
        if (mNowPage>=mTotalPage||mTotalPage==0){
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        GetOrderListAppMarketApi api =new GetOrderListAppMarketApi();
        api.setKeyword("");
        int nextPage=mNowPage+1;
        api.setPageNo(nextPage);
        // The suffix is the requested page number as a string, so page 2 sends "2".
        api.setAssetsSuffix(String.valueOf(nextPage));
        api.setOrderCategary("210909BBN1RFDN9P");//会员订单
        EasyHttp.post(this).api(api).tag("GetOrderKnowledgeList"+nextPage).request(new HttpCallback<HttpData<PageDataVO<OrderInfoVO>>>(this) {

            @Override
            public void onSucceed(HttpData<PageDataVO<OrderInfoVO>> data) {
                if (!HttpData.isEmptyResult(data)&&!PageDataVO.isEmptyList(data.getResult())){
                    PageDataVO<OrderInfoVO> pageVo=data.getResult();
                    // Page and total are taken from the response instead of nextPage, so the
                    // server's view of the position is kept.
                    mNowPage=pageVo.getPageNo();
                    mTotalPage=pageVo.getTotalPage();
                    mAdapter.addData(pageVo.getResult());
                    if (mNowPage>=mTotalPage){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        refreshLayout.finishLoadMore(true);
                    }

                }else{
                    // An empty page ends paging and leaves the counters and rows unchanged.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载更多数据出错:" + e.getMessage());
                // The counters are not touched, so another load-more retries the same page.
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both a pull-down and the autoRefresh in initView arrive here.
        GetOrderList();
    }
}
