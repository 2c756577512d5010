/*
 * Shows a paged message list in a RecyclerView inside a pull-to-refresh layout, with a
 * LoadingLayout switching between loading, empty, error and content views. On the first onResume,
 * initView sets up the list and calls autoRefresh, which reaches onRefresh and GetMessageList;
 * that requests page 1 and replaces the rows. onLoadMore requests the page after mNowPage and
 * appends its rows. Both requests go through EasyHttp bound to this fragment, and their callbacks
 * end in updateRefrsh or in the refresh layout's load-more finish calls. A page with fewer than 20
 * rows is taken as the last one.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.MyMessageReportAdapter;
import cn.calsato.http.request.calsato.GetMessageListCalsatoApi;
import cn.calsato.vo.calsato.MessageVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class MyMessageReportFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    /**
     * Set by MyMessageReportFragment_ViewBinding and set back to null by its unbind; updateRefrsh
     * returns early while this is null.
     */
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private MyMessageReportAdapter mAdapter;
    /**
     * Index of the last page loaded. Each refresh result, success or failure, resets it to 1, and
     * it moves forward only when a load-more response parses to a non-null list.
     */
    private int mNowPage=1;
    /**
     * Makes the view setup and first request run once per view, on its first onResume, not on every
     * return to the fragment.
     */
    private boolean mIsFirstVisble=true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter check also re-runs setup whenever the bound RecyclerView has no adapter,
        // even after the flag has been cleared.
        if (mIsFirstVisble || mRvList.getAdapter()==null){
            mIsFirstVisble=false;
            initView();
        }
    }

    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until the first refresh result tells updateRefrsh whether more pages
        // exist.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new MyMessageReportAdapter();
        mRvList.setAdapter(mAdapter);
        // Triggers onRefresh and so the first fetch, which reads mAdapter; the adapter must
        // therefore be created before this call.
        mRefreshLayout.autoRefresh();
    }

    private void GetMessageList(){
        // The full-screen loading view appears only when no rows are shown yet; with rows present,
        // the pull-down header alone shows progress.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }

        // Refresh always asks for page 1, whatever mNowPage holds.
        GetMessageListCalsatoApi api =new GetMessageListCalsatoApi.Builder().build(1);
        EasyHttp.postEx(this, "calsato").tag("GetMessageList").api(api).request(new HttpCallback<String>(this) {
            @Override
            public void onSucceed(String result) {
                // Resetting the counter here makes the next load-more ask for page 2.
                mNowPage=1;
                List<MessageVO> list= MessageVO.parseListFormStr(result);
                // A null parse result is handled like an empty list: rows are cleared, the empty
                // view is shown and load-more is turned off.
                if (list==null||list.isEmpty()){
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    updateRefrsh(true,2);
                }else{
                    mAdapter.setList(list);
                    // Fewer than 20 rows means there is no next page. For example, 12 rows set
                    // no-more-data, while exactly 20 leave load-more on.
                    updateRefrsh(list.size()<20,0);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载数据出错:" + e.getMessage());
                // A failure also drops the existing rows and shows the error view with load-more
                // turned off.
                mNowPage=1;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                updateRefrsh(true,1);
            }
        });
    }


    // state: 2 = empty, 1 = failed, otherwise content
    private void updateRefrsh(boolean noMoreData,int state){
        // Returns early once the views are unbound, so a late callback changes nothing.
        if (mRefreshLayout==null){
            return;
        }
        // Ends the pull-down animation first, then sets whether the footer may load more.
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
        // The next page is only computed here. mNowPage moves forward only when the response
        // arrives, so a failed request leaves the same page to be asked for again.
        int pageIndex =mNowPage+1;
        GetMessageListCalsatoApi api =new GetMessageListCalsatoApi.Builder().build(pageIndex);
        EasyHttp.postEx(this,"calsato").tag("GetMessageList").api(api).request(new HttpCallback<String>(this) {

            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                List<MessageVO> list= MessageVO.parseListFormStr(result);
                // A null list ends paging and leaves both mNowPage and the rows unchanged.
                if (list==null){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // An empty but non-null list still advances the page. Because it has fewer than 20
                // rows, it also ends paging.
                mNowPage=mNowPage+1;
                mAdapter.addData(list);
                if (list.size()<20){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                ToastUtils.show("加载更多数据出错:" + e.getMessage());
                // Reports the failed attempt. mNowPage is unchanged, so the next load-more asks
                // for the same page.
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both a pull-down and the autoRefresh from initView arrive here.
        GetMessageList();
    }
}
