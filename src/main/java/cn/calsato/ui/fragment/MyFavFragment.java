/*
 * Shows a paged, pull-to-refresh list of favorited apps fetched with GetFavorListAppMarketApi;
 * tapping a row opens AppDetailActivity, and the row's collect button cancels that favorite. The
 * views are set up on the first onResume, whose autoRefresh reaches getMyCollectList through
 * onRefresh. getMyCollectList and onLoadMore share mNowPage and mTotalPage, which each successful
 * response overwrites from the server's page data. The userFavChange bus subscriber redraws a
 * shown row, or flags the list so the next onResume refreshes it.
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
import cn.calsato.adpater.AppListAdapter;
import cn.calsato.http.request.GetFavorListAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.UserFavVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class MyFavFragment extends BaseFragment implements OnRefreshLoadMoreListener {
  @BindView(R.id.fmf_rl_my_collect_list) RecyclerView mAufRlMyCollectList;
  @BindView(R.id.fmf_ll_loading) LoadingLayout mAufLlLoading;
  @BindView(R.id.fmf_srl_refresh) SmartRefreshLayout mAufSrlRefresh;
  private AppListAdapter mAdapter;
  /**
   * Page number last reported by the server, starting at 1; onLoadMore asks for mNowPage + 1.
   */
  private int mNowPage = 1;
  /**
   * Total page count from the server; 0 after an empty or failed refresh, which blocks load-more
   * because mNowPage >= mTotalPage.
   */
  private int mTotalPage = 0;
  /**
   * Makes initView run only once, on the first onResume.
   */
  private boolean mIsFirstVisble = true;
  /**
   * Set by userFavChange for an app not in the list, and consumed by the next onResume.
   */
  private boolean mIsMustRefData = false;

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // initView already auto-refreshes, so the pending flag is cleared on the first resume to avoid
    // a second request.
    if (mIsFirstVisble) {
      mIsFirstVisble = false;
      mIsMustRefData = false;
      initView();
    } else if (mIsMustRefData) {
      mIsMustRefData = false;
      mAufSrlRefresh.autoRefresh();
    }
  }

  private void initView() {
    mAufRlMyCollectList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAufSrlRefresh.setOnRefreshLoadMoreListener(this);
    // Load-more stays off until the first page response sets it from the page counts.
    mAufSrlRefresh.setNoMoreData(true);
    mAdapter = new AppListAdapter();
    mAdapter.setAnimationEnable(true);
    mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
    mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AppInfoVO vo = mAdapter.getData().get(position);
        // The clicked row's AppInfoVO is passed to the detail screen under the extra key
        // "appinfovo".
        startActivity(
            new Intent(mContext, AppDetailActivity.class).putExtra("appinfovo",
                vo));
      }
    }));
    // Only the iaa_tv_collect view in each row fires the child click handler, which cancels that
    // row's favorite.
    mAdapter.addChildClickViewIds(R.id.iaa_tv_collect);
    mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(new OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AppInfoVO vo = mAdapter.getData().get(position);
        cancelFavor(vo);
      }
    }));
    mAufRlMyCollectList.setAdapter(mAdapter);
    // Triggers onRefresh, which loads page 1 through getMyCollectList.
    mAufSrlRefresh.autoRefresh();
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_myfav;
  }

  private void getMyCollectList() {
    // The full-screen loading state appears only when nothing is listed yet, so a pull-to-refresh
    // keeps the current rows visible.
    if (mAdapter.getData().isEmpty()) {
      mAufLlLoading.showLoading();
    }
    GetFavorListAppMarketApi api = new GetFavorListAppMarketApi();
    // A refresh always restarts from page 1, with the suffix set to the same page number as a
    // string, as onLoadMore does.
    api.setPageNo(1);
    api.setAssetsSuffix("1");
    EasyHttp.post(this)
        .tag("getMyCollectList")
        .api(api)
        .request(new HttpCallback<HttpData<PageDataVO<UserFavVO>>>(this) {
          @Override public void onSucceed(HttpData<PageDataVO<UserFavVO>> data) {
            super.onSucceed(data);
            // An empty response or an empty page resets paging to 1 of 0, clears the rows and
            // shows the empty state.
            if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
              mNowPage = 1;
              mTotalPage = 0;
              mAdapter.setList(new ArrayList<>());
              mAufSrlRefresh.finishRefresh();
              mAufSrlRefresh.setNoMoreData(true);
              mAufLlLoading.showEmpty();
              return;
            }
            PageDataVO<UserFavVO> result = data.getResult();
            mNowPage = result.getPageNo();
            mTotalPage = result.getTotalPage();
            mAdapter.setList(result.getResult());
            mAufSrlRefresh.finishRefresh();
            // Example: pageNo 1 of totalPage 3 leaves load-more on; pageNo 3 of 3 turns it off.
            mAufSrlRefresh.setNoMoreData(mNowPage >= mTotalPage);
            mAufLlLoading.showContent();
          }

          // A failed refresh discards any listed rows and resets paging, then shows the error
          // state.
          @Override public void onFail(Exception e) {
            ToastUtils.show("加载数据出错:" + e.getMessage());
            mNowPage = 1;
            mTotalPage = 0;
            mAdapter.setList(new ArrayList<>());
            mAufSrlRefresh.finishRefresh();
            mAufSrlRefresh.setNoMoreData(true);
            mAufLlLoading.showError();
          }
        });
  }

  /**
   * Shows the loading indicator, then removes the row and toasts once the server confirms.
   */
  public void cancelFavor(final AppInfoVO vo) {
    setShowLoading(true);
    // A false return from UserFavVO.cancelFavor hides the indicator at once instead of waiting for
    // a callback.
    if (!UserFavVO.cancelFavor(this, vo, new HttpCallback<HttpData<String>>(this) {
      @Override public void onSucceed(HttpData<String> data) {
        setShowLoading(false);
        // The row is removed by object rather than by position, since rows may have shifted while
        // the request ran.
        mAdapter.remove(vo);
        ToastUtils.show("已取消收藏" + vo.getAppName());
      }

      @Override public void onFail(Exception e) {
        setShowLoading(false);
        ToastUtils.show("取消收藏失败:" + e.getMessage());
      }
    })) {
      setShowLoading(false);
    }
  }

  /**
   * Fetches the page after mNowPage and appends it; e.g. on page 2 of 3 it requests page 3, and on
   * page 3 of 3 it stops at once.
   */
  @Override public void onLoadMore(RefreshLayout refreshLayout) {
    if (mNowPage >= mTotalPage) {
      refreshLayout.finishLoadMoreWithNoMoreData();
      return;
    }
    GetFavorListAppMarketApi api = new GetFavorListAppMarketApi();
    api.setPageNo(mNowPage + 1);
    api.setAssetsSuffix((mNowPage + 1) + "");
    EasyHttp.post(this)
        .tag("getMyCollectList")
        .api(api)
        .request(new HttpCallback<HttpData<PageDataVO<UserFavVO>>>(this) {
          @Override public void onSucceed(HttpData<PageDataVO<UserFavVO>> data) {
            super.onSucceed(data);
            // An empty page ends load-more without touching the paging counters or the rows
            // already shown.
            if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
              refreshLayout.finishLoadMoreWithNoMoreData();
              return;
            }
            PageDataVO<UserFavVO> result = data.getResult();
            mNowPage = result.getPageNo();
            mTotalPage = result.getTotalPage();
            // Appends rather than replaces, keeping the earlier pages.
            mAdapter.addData(result.getResult());
            if (mNowPage >= mTotalPage) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              refreshLayout.finishLoadMore(true);
            }
          }

          @Override public void onFail(Exception e) {
            super.onFail(e);
            ToastUtils.show("加载更多数据出错:" + e.getMessage());
            // Paging state is left unchanged, so the next load-more asks for the same page again.
            refreshLayout.finishLoadMore(false);
          }
        });
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    getMyCollectList();
  }

  /**
   * Handles "userfavchange" bus events. mAdapter is null before the first onResume, so events
   * arriving earlier are ignored, as are payloads that are not AppInfoVO. indexOf relies on
   * AppInfoVO equality: a match only redraws that row, and a miss makes the next onResume refresh
   * the whole list.
   */
  @Subscribe(tags = { @Tag("userfavchange") })
  public void userFavChange(Object object) {
    if (mAdapter != null) {
      if (object instanceof AppInfoVO) {
        AppInfoVO vo = (AppInfoVO) object;
        int index = mAdapter.getData().indexOf(vo);
        if (index == -1) {
          mIsMustRefData = true;
        } else {
          mAdapter.notifyItemChanged(index);
        }
      }
    }
  }
}
