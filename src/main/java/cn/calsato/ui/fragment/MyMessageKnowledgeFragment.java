package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.MyMessageKnowledgeAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetMessageListAppMarketApi;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.UserMessageVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 我的消息-知识库
 */
public class MyMessageKnowledgeFragment extends BaseFragment implements OnRefreshLoadMoreListener{

    /**
     * These are set by MyMessageKnowledgeFragment_ViewBinding and are null after unbind, which
     * updateRefrsh checks.
     */
    @BindView(R.id.fcl_rv_list)
    RecyclerView mAumRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * This paging state comes from the last response. mTotalPage of 0 means load more has nothing
     * to fetch.
     */
    private int mNowPage = 1;
    private int mTotalPage=0;
    /**
     * This lets initView run once, at the first onResume. List setup and the first auto refresh
     * wait until the fragment is shown and are not repeated on later resumes.
     */
    private boolean mIsFirstVisble = true;//是否是第一次显示
    private MyMessageKnowledgeAdapter mAdapter;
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
        if(mIsFirstVisble) {
            mIsFirstVisble = false;
            initView();
        }
    }

    private void initView() {
        mAumRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyMessageKnowledgeAdapter();
        mAumRvList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // This triggers onRefresh, which calls getMessageList.
        mRefreshLayout.autoRefresh();//下拉刷新
    }

    /**
     * This always fetches page 1 and replaces the list. It is used for both the first load and
     * pull to refresh.
     */
    private void getMessageList(){
        // The full-page loading view is shown only when the list is empty. Otherwise the refresh
        // header shows progress.
        if (mAdapter.getData().isEmpty()) {
            //内容为空,单独显示loading
            mLoadingLayout.showLoading();
        }
        GetMessageListAppMarketApi getMessageListApi=new GetMessageListAppMarketApi();
        getMessageListApi.setPageNo(1);//查询第一页
        // The suffix follows the page number, matching String.valueOf(mNowPage + 1) in onLoadMore.
        getMessageListApi.setAssetsSuffix("1");
        EasyHttp.post(this).tag("getMessageList")
                .api(getMessageListApi)
                .request(new HttpCallback<HttpData<PageDataVO<UserMessageVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<UserMessageVO>> result) {
                        // No messages: paging is reset, every unread message counts as read
                        // (Integer.MAX_VALUE), and the empty layout is shown.
                        if(HttpData.isEmptyResult(result)||PageDataVO.isEmptyList(result.getResult())){
                            mNowPage = 1;
                            mTotalPage = 0;
                            updateUserUnreadMsgCount(Integer.MAX_VALUE);
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                            return;
                        }
                        PageDataVO<UserMessageVO> pageData=result.getResult();
                        mNowPage = pageData.getPageNo();
                        mTotalPage = pageData.getTotalPage();
                        mAdapter.setList(pageData.getResult());
                        // For example, page 1 of 3 keeps load more enabled, and page 3 of 3 marks
                        // no more data.
                        updateRefrsh(mNowPage >= mTotalPage, 0);
                        // The messages on this page count as read, so the unread count drops by
                        // this page's size.
                        updateUserUnreadMsgCount(pageData.getResult().size());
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
     * 更列表显示
     *
     * @param isNoMoreData 是否没有更多数据
     * @param state 0：请求成功，显示数据，1：请求失败，显示加载失败，2：请求成功，但是没有数据，显示内容为空的布局
     */
    private void updateRefrsh(boolean isNoMoreData, int state) {
        // A response can arrive after the view is unbound. Returning here avoids using the cleared
        // view fields.
        if (mRefreshLayout == null) {//视图已解绑，不处理
            return;
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isNoMoreData);

        if (state == 2) {
            mLoadingLayout.showEmpty();
        } else if (state == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, mNowPage 2 and mTotalPage 5 request page 3 with suffix "3".
        if (mNowPage < mTotalPage&& mTotalPage != 0) {
            GetMessageListAppMarketApi getMessageListApi=new GetMessageListAppMarketApi();
            getMessageListApi.setPageNo(mNowPage + 1);//查询下一页
            getMessageListApi.setAssetsSuffix(String.valueOf(mNowPage + 1));
            EasyHttp.post(this)
                    .api(getMessageListApi)
                    .request(new HttpCallback<HttpData<PageDataVO<UserMessageVO>>>(this) {

                        @Override
                        public void onSucceed(HttpData<PageDataVO<UserMessageVO>> result) {
                            if(HttpData.isEmptyResult(result)||PageDataVO.isEmptyList(result.getResult())){
                                updateUserUnreadMsgCount(Integer.MAX_VALUE);
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            PageDataVO<UserMessageVO> pageData=result.getResult();
                            mNowPage = pageData.getPageNo();
                            mTotalPage = pageData.getTotalPage();

                            mAdapter.addData(pageData.getResult());
                            // Last page reached: any remaining unread messages count as read.
                            if (mNowPage >= mTotalPage) {
                                updateUserUnreadMsgCount(Integer.MAX_VALUE);
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                updateUserUnreadMsgCount(pageData.getResult().size());
                                refreshLayout.finishLoadMore(true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show("加载更多数据出错:" + e.getMessage());
                            // The paging state is unchanged, so the next load more retries the
                            // same page.
                            refreshLayout.finishLoadMore(false);
                        }
                    });
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        }
    }

    //刷新全局用户的未读消息数
    private void updateUserUnreadMsgCount(int readNum){
        // readNum of Integer.MAX_VALUE means all are read. For example, 5 unread minus 3 gives 2,
        // and minus 7 gives 0. Nothing changes without a user or when the count is already 0.
        CalsatoUserInfoVO infoDto=ApplicationSet.getInstance().getUserVO();
        if(null!=infoDto){
            if(infoDto.getUnreadCount()>0){
                if(readNum==Integer.MAX_VALUE||readNum>=infoDto.getUnreadCount() ){
                    infoDto.setUnreadCount(0);
                    ApplicationSet.getInstance().setUserVO(infoDto,false);
                }
                else{
                    infoDto.setUnreadCount(infoDto.getUnreadCount()-readNum);
                    ApplicationSet.getInstance().setUserVO(infoDto,false);
                }
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMessageList();
    }

}
