/*
 * Shows a paged list and leaves three things to subclasses: the adapter, the first-page request
 * and the next-page request. On the first resume, initView wires the RecyclerView and the refresh
 * listener, then starts an automatic refresh. That refresh calls onRefresh, then getDataList,
 * which posts the first-page request; its listener replaces the list and stores mNowPage and
 * mTotalPage from the response. onLoadMore reads those two fields to choose the next page number,
 * and its listener appends rows and updates the same fields. Load-more stays disabled until a
 * refresh response reports more pages than the current one.
 */
package cn.calsato.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.http.request.calsato.BaseCalsatoApi;
import cn.calsato.vo.PageDataVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.TimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.Date;

/**
 *  带分页的列表页面模板
 *  子类实现initAdapter、getRefDataApi和getMoreDataApi，即可完成默认刷新和获取更多数据的功能
 */
public abstract class CommonListFragment<T>  extends BaseFragment implements OnRefreshLoadMoreListener {


    //-------------------------------------组件对象----------------------------------------------
    @BindView(R.id.fcl_rv_list) RecyclerView mRvList;                                              //列表控件
    @BindView(R.id.fcl_ll_loading) LoadingLayout mLoadingLayout;                                 //加载控件
    @BindView(R.id.fcl_srl_refresh) SmartRefreshLayout mRefreshLayout;                            //刷新控件
    //-------------------------------------------------------------------------------------------



    //---------------------------------其他用到的对象------------------------------------------
    private BaseQuickAdapter<T,BaseViewHolder> mAdapter;                                            //用于列表显示的适配器
    //-------------------------------------------------------------------------------------------

    //---------------------------------页面功能参数---------------------------------------------
    private int mNowPage = 1;                                                                 //当前页码
    /**
     * Zero means no page count is known yet, so onLoadMore stops at once because mNowPage (1) is
     * at least 0.
     */
    private int mTotalPage = 0;                                                              //总页数
    /**
     * Cleared on the first resume, so the list is built and loaded once per view. Later resumes
     * on the same view keep the data already shown.
     */
    private boolean mIsFirst = true;
    //-------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter check repeats setup whenever the bound RecyclerView has no adapter, even
        // after mIsFirst is cleared, so a newly inflated list is wired again.
        if(mIsFirst || mRvList.getAdapter() == null){
            mIsFirst = false;
            initView();
        }
    }

    /**
     * 创建适配器
     */
    protected abstract BaseQuickAdapter<T,BaseViewHolder> initAdapter();

    /**
     * Builds the request for the first page; getDataList calls it on every refresh.
     */
    protected abstract IRequestApi getRefDataApi();
    /**
     * Receives the page to fetch, which is always mNowPage + 1, e.g. 3 after page 2 was shown.
     */
    protected abstract IRequestApi getMoreDataApi(int page);

    /**
     * 初始化页面
     */
    private void initView(){
        //初始化列表
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts disabled; only a refresh response reporting more pages turns it back
        // on.
        mRefreshLayout.setNoMoreData(true);
        // The adapter must exist before autoRefresh, because getDataList reads mAdapter.getData()
        // to decide whether to show the loading view.
        mAdapter = initAdapter();
        mRvList.setAdapter(mAdapter);

        //加载数据
        mRefreshLayout.autoRefresh();
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataList();
    }

    /**
     * Protected so that subclasses can replace the handling; each call returns a new listener
     * bound to this fragment's adapter and page fields.
     */
    protected OnHttpListener<HttpData<PageDataVO<T>>> getRefDataHttpListener(){
        return new OnHttpListener<HttpData<PageDataVO<T>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<T>> result) {
                // An empty response resets paging to page 1 of 0, clears the rows and shows the
                // empty view (state 2).
                if (HttpData.isEmptyResult(result)|| PageDataVO.isEmptyList(result.getResult())){
                    mNowPage = 1;
                    mTotalPage = 0;
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    updateRefrsh(true, 2);
                }else{
                    PageDataVO<T> data = result.getResult();
                    mNowPage = data.getPageNo();
                    mTotalPage = data.getTotalPage();
                    mAdapter.setList(data.getResult());
                    // With pageNo 1 and totalPage 3, more data remains and load-more is enabled;
                    // with pageNo 3 and totalPage 3, no more data is set.
                    updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failed refresh also clears the rows already shown and shows the error view
                // (state 1), not the old list.
                ToastUtils.show("加载数据出错:" + e.getMessage());
                mNowPage = 1;
                mTotalPage = 0;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                updateRefrsh(true, 1);
            }
        };
    }

    /**
     * state 2 shows the empty view, 1 the error view and any other value the content. The null
     * check returns early once the view binding's unbind has cleared mRefreshLayout.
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


    /**
     * 获取默认检索条件的列表
     */
    public void getDataList(){
        // The loading view appears only on an empty list, so a pull-to-refresh over existing rows
        // keeps them visible.
        if(mAdapter.getData().isEmpty()){
            mLoadingLayout.showLoading();
        }

        IRequestApi api = getRefDataApi();
        // The config name depends on the API type: BaseCalsatoApi requests use "calsato", all others
        // "lawyeedefault". The tag carries the time to the second.
        EasyHttp.postEx(getActivity(), (api instanceof BaseCalsatoApi)?"calsato":"lawyeedefault")
                .tag("getDataList" + TimeUtil.dateToString(new Date(),"HHmmss"))
                .api(api)
                .request(getRefDataHttpListener());

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // E.g. mNowPage 2 and mTotalPage 2 finish with no more data and send no request.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        IRequestApi api = getMoreDataApi(mNowPage + 1);
        EasyHttp.postEx(getActivity(), (api instanceof BaseCalsatoApi)?"calsato":"lawyeedefault")
                .tag("getMoreData" + TimeUtil.dateToString(new Date(),"HHmmss"))
                .api(api)
                .request(getMoreDataHttpListener(refreshLayout));

    }


    protected OnHttpListener<HttpData<PageDataVO<T>>> getMoreDataHttpListener(RefreshLayout refreshLayout){
        return new OnHttpListener<HttpData<PageDataVO<T>>>() {

            @Override
            public void onSucceed(HttpData<PageDataVO<T>> result) {
                if (HttpData.isEmptyResult(result)|| PageDataVO.isEmptyList(result.getResult())){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    PageDataVO<T> data = result.getResult();
                    // The page fields come from the server's reply, not from the requested number.
                    mNowPage = data.getPageNo();
                    mTotalPage = data.getTotalPage();
                    mAdapter.addData(data.getResult());
                    if (mNowPage >= mTotalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Passing true ends this load as a success and leaves load-more available
                        // for the next page.
                        refreshLayout.finishLoadMore(true);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载更多数据出错:" + e.getMessage());
                // mNowPage is left unchanged, so the next load-more asks for the same page again.
                refreshLayout.finishLoadMore(false);
            }
        };
    }


}
