/*
 * Shows the server-side list of downloaded reports with pull-to-refresh and paged pull-up loading,
 * and opens a report's full text in a web page when a row is tapped. The views are set up on the
 * first onResume, whose autoRefresh reaches GetDownloadList through onRefresh. mNowPage is shared
 * by the two request paths: a refresh always fetches page 1 and resets it, and a load-more fetches
 * the next page and advances it only on a non-null result. updateRefrsh closes the refresh and
 * picks the LoadingLayout state.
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
import cn.calsato.adpater.MyReportDownloadAdapter;
import cn.calsato.http.request.calsato.GetDownloadListCalsatoApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.calsato.DownloadVO;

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
 * 报告下载列表
 */
public class MyReportDownloadFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Bound by MyReportDownloadFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Null until initView runs on the first onResume; GetDownloadList and onLoadMore expect it to
     * exist.
     */
    private MyReportDownloadAdapter mAdapter;
    /**
     * Highest page appended so far; it is reset to 1 by each refresh response.
     */
    private int mNowPage = 1;
    /**
     * Guards initView so the list is built and fetched once per fragment instance, not on every
     * resume.
     */
    private boolean mIsFirstVisble = true;//是否首次显示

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

    /**
     * 相关的状态初始化
     */
    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a refresh returns a full page.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new MyReportDownloadAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast to DownloadVO holds because only parsed DownloadVO lists are put into
                // the adapter.
                DownloadVO downloadVO = (DownloadVO) adapter.getItem(position);
                //打开对应的报告全文页
                String reportUrl = UrlUtil.getUrl(getContext(), R.string.url_calsato_report);
                // The report info id is joined straight onto the base URL read from resources,
                // with no separator added.
                String reportUrlFinal = String.format("%s%s", reportUrl, downloadVO.getUserReportInfoId());
                Intent intent = LawWebBrowserActivity.newInstance(getContext(), reportUrlFinal, "报告全文页");
                startActivity(intent);
            }
        }));
        mRvList.setAdapter(mAdapter);
        // Triggers onRefresh, which performs the first fetch.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取下载的文件列表
     */
    private void GetDownloadList() {
        // Shows the loading view only when there is nothing to display yet, so refreshing an
        // existing list does not blank it.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        // Always page 1, because a refresh starts paging over.
        GetDownloadListCalsatoApi getDownloadFiles = new GetDownloadListCalsatoApi.Builder().build(1);

        EasyHttp.postEx(MyReportDownloadFragment.this, "calsato")
                .tag("GetDownloadList")
                .api(getDownloadFiles)
                .request(new HttpCallback<String>(MyReportDownloadFragment.this) {

                    @Override
                    public void onSucceed(String data) {
                        // Paging restarts, so the next pull-up requests page 2.
                        mNowPage = 1;
                        List<DownloadVO> downloadVOList = DownloadVO.parseListFormStr(data);
                        // Null and empty results both clear the list, disable load-more and show
                        // the empty view (style 2).
                        if (downloadVOList == null || downloadVOList.isEmpty()) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                        } else {
                            //刷新列表数据
                            mAdapter.setList(downloadVOList);
                            // The page size is taken as 20: a page of 12 ends paging, while a page
                            // of 20 allows another pull-up.
                            updateRefrsh(downloadVOList.size() < 20 ? true : false, 0);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed refresh clears whatever was shown, turns load-more off and
                        // shows the error view (style 1).
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;//设置为默认页数
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * style selects the LoadingLayout state (2 for empty, 1 for error, anything else for content);
     * noMore decides whether pull-up loading stays available.
     */
    private void updateRefrsh(boolean noMore, int style) {
        // Returns early once unbind has nulled the views, for responses that arrive after the view
        // is gone.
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
        // Example: with mNowPage at 3 this requests page 4; a reply of 20 rows sets mNowPage to 4
        // and keeps loading open.
        int nextPage = mNowPage + 1;
        GetDownloadListCalsatoApi getDownloadFiles = new GetDownloadListCalsatoApi.Builder().build(nextPage);
        EasyHttp.postEx(this, "calsato")
                .tag("GetDownloadList")
                .api(getDownloadFiles)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        // Runs the base HttpCallback handling before the list work; the refresh
                        // callback does not do this.
                        super.onSucceed(data);
                        List<DownloadVO> downloadVOList = DownloadVO.parseListFormStr(data);
                        // A null result ends paging without moving mNowPage; an empty list moves
                        // it and then ends paging, since 0 < 20.
                        if (downloadVOList == null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        mNowPage++;
                        mAdapter.addData(downloadVOList);
                        if (downloadVOList.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // Closes the load as unsuccessful and leaves mNowPage as it was, so the
                        // next pull-up retries the same page.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull-down reloads page 1 and replaces the list.
        GetDownloadList();
    }

}
