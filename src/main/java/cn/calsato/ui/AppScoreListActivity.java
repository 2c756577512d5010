/*
 * Shows a paged list of user scores for one app passed in the launching intent, and lets the user
 * like or unlike a score or post a new one. Page 1 is fetched by getList when pull-to-refresh
 * fires and replaces the list; onLoadMore appends the next page while mNowPage is below
 * mTotalPage, and each server reply updates both fields. The title shows the score count kept in
 * the app detail object, which updateScoreNumber refreshes from every page reply. updateRefrsh
 * ends the refresh and chooses the loading layout's content, error or empty state.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.appdetail.AppScoreListAdapter;
import cn.calsato.http.request.ListLamAppGradeAppMarketApi;
import cn.calsato.http.request.UpdateLamAppGradeAppMarketApi;
import cn.calsato.ui.fragment.PublcAppScoreDialogFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.AppDetailVO;
import cn.calsato.vo.AppScoreVO;
import cn.calsato.vo.PageDataVO;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.Locale;

/**
 * 应用评分列表
 */
public class AppScoreListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

  /**
   * Intent extra key under which Builder stores the app detail and initView reads it back as a
   * Serializable.
   */
  public static final String CSTR_EXTRA_APPDETAILVO = "appDetail";

  @BindView(R.id.aasl_v_bg)
  View mVBg;
  @BindView(R.id.aasl_tv_title)
  TextView mTvTitle;
  @BindView(R.id.aasl_rv_list)
  RecyclerView mRlList;

  @BindView(R.id.aasl_ll_loading)
  LoadingLayout mLoadingLayout;
  @BindView(R.id.aasl_srl_refresh_loading)
  SmartRefreshLayout mRefreshLayout;

  private AppScoreListAdapter mAdapter;
  /**
   * App detail from the intent; its id keys every request and its scorer count drives the title,
   * so it is changed in place as counts arrive.
   */
  private AppDetailVO mInfoVO;

  /**
   * Last page received from the server and its page total; with both at their defaults, load-more
   * stops at once until a refresh reply sets them.
   */
  private int mNowPage = 1;
  private int mTotalPage = 0;

  /**
   * Builds the launch intent; when no app detail was given, the extra is left out and the activity
   * exits in initView.
   */
  public static final class Builder {
    private AppDetailVO mInfoVO;

    public Builder appScoreList(AppDetailVO avo) {
      this.mInfoVO = avo;
      return this;
    }

    public Intent build(Context context) {
      Intent rtn = new Intent(context, AppScoreListActivity.class);
      if (this.mInfoVO != null) {
        rtn.putExtra(CSTR_EXTRA_APPDETAILVO, mInfoVO);
      }
      return rtn;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_appscorelist;
  }

  @Override
  protected void initView(int layoutResId) {
    super.initView(layoutResId);
    // The detail must be read before anything else, because updateTitle and every request depend
    // on it.
    mInfoVO = (AppDetailVO) getIntent().getSerializableExtra(CSTR_EXTRA_APPDETAILVO);
    // Without app info the activity shows a hint and exits, skipping list setup entirely.
    if (mInfoVO == null) {
      hintAndExit("\u8bf7\u4f20\u5165\u5e94\u7528\u4fe1\u606f");
      return;
    }
    updateTitle();
    setShowLoading(true);
    // 初始化列表
    initListView();
  }

  private void initListView(){
    mRefreshLayout.setOnRefreshLoadMoreListener(this);
    // Load-more is disabled until the first page reply decides whether more pages exist.
    mRefreshLayout.setNoMoreData(true);
    mAdapter = new AppScoreListAdapter();
    mLoadingLayout.showContent();
    mRlList.setLayoutManager(new LinearLayoutManager(mContext));
    mRlList.setAdapter(mAdapter);
    mRlList.setNestedScrollingEnabled(false);
    mRlList.setFocusable(false);
    //喜欢
    mAdapter.addChildClickViewIds(R.id.ias_tv_likes);
    // Only the likes view inside a row triggers this; fast repeat taps are logged and ignored so
    // two like requests for one row cannot overlap.
    mAdapter.setOnItemChildClickListener((adp, view,position)->{
      if (CheckFastClickUtil.isFastClick()) {
        Logger.w("\u91cd\u590d\u70b9\u51fb!!!");
        return;
      }
      startLikeScore((AppScoreVO) adp.getData().get(position),position);
    });
    // 获取列表
    if (mInfoVO.getScorersNumber() > 0) {
      // The listener is already registered, so autoRefresh leads to onRefresh and getList; when
      // the known count is zero, no request is sent and the empty state shows directly.
      mRefreshLayout.autoRefresh();
    } else {
      updateRefrsh(false, 2);
    }
  }

  @Override
  protected void setStatusBarStatus() {
    ImmersionBar.with(this).statusBarDarkFont(false).init();
  }

  public final void dismiss() {
    finish();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Example: mNowPage 3 and mTotalPage 3 stops here without a request; mNowPage 1 and mTotalPage
    // 3 asks for page 2.
    if (mNowPage >= mTotalPage) {
      refreshLayout.finishLoadMoreWithNoMoreData();
      return;
    }
    ListLamAppGradeAppMarketApi api = new ListLamAppGradeAppMarketApi().setPageNo(mNowPage + 1)
        .setId(mInfoVO.getId());
    // The tag includes the requested page number, so each page request carries its own tag.
    EasyHttp.post(this).tag("ListLamAppGradeAppMarketApi" + (mNowPage + 1)).api(api)
        .request(new HttpCallback<HttpData<PageDataVO<AppScoreVO>>>(this) {
          @Override
          public void onSucceed(HttpData<PageDataVO<AppScoreVO>> result) {
            super.onSucceed(result);
            // An empty reply, or a page without items, ends paging without touching the items
            // already shown.
            if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
              refreshLayout.finishLoadMoreWithNoMoreData();
              return;
            }
            //数据
            PageDataVO<AppScoreVO> rtn = result.getResult();
            // The page number comes from the reply, not the request, so the next load-more follows
            // the server's paging.
            mNowPage = rtn.getPageNo();
            mTotalPage = rtn.getTotalPage();
            updateScoreNumber(rtn.getCount());
            mAdapter.addData(rtn.getResult());
            // Example: a reply with page 2 of 3 keeps load-more enabled, while page 3 of 3 marks
            // no more data.
            if (mNowPage >= mTotalPage) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              refreshLayout.finishLoadMore(true);
            }
          }

          @Override
          public void onFail(Exception e) {
            super.onFail(e);
            ToastUtils.show("\u52a0\u8f7d\u66f4\u591a\u6570\u636e\u51fa\u9519:" + e.getMessage());
            refreshLayout.finishLoadMore(false);
          }
        });
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    getList();
  }

  /**
   * 获取应用评分列表
   */
  private void getList(){
    // The full-screen loading view appears only when the list is empty, so a pull-to-refresh over
    // existing items keeps them visible.
    if (mAdapter.getData().isEmpty()) {
      mLoadingLayout.showLoading();
    }
    ListLamAppGradeAppMarketApi api = new ListLamAppGradeAppMarketApi().setPageNo(1).setId(mInfoVO.getId());
    EasyHttp.post(this).tag("getList").api(api).request(new HttpCallback<HttpData<PageDataVO<AppScoreVO>>>(this) {
      @Override
      public void onSucceed(HttpData<PageDataVO<AppScoreVO>> result) {
        super.onSucceed(result);
        // With nothing returned, paging resets to page 1 of 0, the list is emptied and the empty
        // state shows with load-more off.
        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
          mNowPage = 1;
          mTotalPage = 0;
          mAdapter.getData().clear();
          mAdapter.notifyDataSetChanged();
          updateRefrsh(true, 2);
          return;
        }
        //数据
        PageDataVO<AppScoreVO> rtn = result.getResult();
        mNowPage = rtn.getPageNo();
        mTotalPage = rtn.getTotalPage();
        updateScoreNumber(rtn.getCount());
        mAdapter.setList(rtn.getResult());
        // Load-more stays on only while more pages exist; for example, page 1 of 1 sets
        // no-more-data, while page 1 of 4 allows loading page 2.
        updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
      }

      @Override
      public void onFail(Exception e) {
        super.onFail(e);
        ToastUtils.show("\u52a0\u8f7d\u6570\u636e\u51fa\u9519:" + e.getMessage());
        // A failed refresh drops all shown items and paging, then shows the error state with
        // load-more off.
        mNowPage = 1;
        mTotalPage = 0;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        updateRefrsh(true, 1);
      }
    });
  }

  /**
   * 更新评分人数
   * @param num
   */
  private void updateScoreNumber(int num){
    // Writes the count into the shared app detail before the title reads it.
    mInfoVO.setScorersNumber(num);
    updateTitle();
  }

  /**
   * 更新标题
   */
  private void updateTitle(){
    if (mInfoVO == null) {
      return;
    }
    // A positive count is formatted into the title with the default locale; zero or a negative
    // count shows the plain title.
    if (mInfoVO.getScorersNumber() > 0) {
      mTvTitle.setText(String.format(Locale.getDefault(), "\u7528\u6237\u8bc4\u5206\uff08%d\uff09", mInfoVO.getScorersNumber()));
    } else {
      mTvTitle.setText("\u7528\u6237\u8bc4\u5206");
    }
  }

  /**
   * 发布评分
   */
  @OnClick(R.id.aasl_iv_publiccommnet_bg)
  public void publicAppScoreClick() {
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("\u91cd\u590d\u70b9\u51fb!!!");
      return;
    }
    // Stops when isToLogin() reports true, so the score dialog opens only after that check passes.
    if (isToLogin()) {
      return;
    }
    PublcAppScoreDialogFragment publcScoreDialogFragment = PublcAppScoreDialogFragment.newInstance(mInfoVO);
    publcScoreDialogFragment.setResultListener((requestCode, resultCode, data) -> {
      if (RESULT_OK != resultCode) {
        return;
      }
      //评分成功
      updateScoreNumber(mInfoVO.getScorersNumber()+1);
      publcScoreDialogFragment.hideDialog();
      getList();
      ToastUtils.show("\u8bc4\u5206\u53d1\u8868\u6210\u529f");
    });
    publcScoreDialogFragment.show(getSupportFragmentManager(), "dialog");
  }

  @OnClick(R.id.aasl_iv_close)
  public void closeClick() {
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("\u91cd\u590d\u70b9\u51fb!!!");
      return;
    }
    dismiss();
  }

  /**
   * 更新页面显示
   * @param loadType 0=加载完毕，1:显示加载错误，2:无数据
   */
  private void updateRefrsh(boolean stop, int loadType){
    // Network callbacks can return after the view bindings are cleared and the field is null, so
    // this returns early instead of touching the layouts.
    if (mRefreshLayout == null) {
      return;
    }
    // Ends the refresh animation before the no-more-data flag and the layout state are set.
    mRefreshLayout.finishRefresh();
    mRefreshLayout.setNoMoreData(stop);
    if (loadType == 2) {
      mLoadingLayout.showEmpty();
    } else if (loadType == 1) {
      mLoadingLayout.showError();
    } else {
      mLoadingLayout.showContent();
    }
  }

  /**
   * 作点赞/取消点赞
   */
  private void startLikeScore(AppScoreVO scoreVO, int pos){
    // Operation type sent to the server: 1 when the score is already liked (unlike), 0 when it is
    // not (like).
    int type = scoreVO.isLikeFlag()? 1 : 0;
    UpdateLamAppGradeAppMarketApi api = new UpdateLamAppGradeAppMarketApi().setId(mInfoVO.getId())
        .setScoreId(scoreVO.getId()).setOpertype(type);
    EasyHttp.post(this).api(api).tag("startLikeScore").request(new OnHttpListener<HttpData>() {
      @Override
      public void onSucceed(HttpData result) {
        if (result.isSucess()) {
          // Example: an unliked score with 5 likes becomes liked with 6; a liked score with 5
          // becomes unliked with 4, and the state changes only after a successful reply.
          if (type == 0) {
            scoreVO.setLikeFlag(true);
            scoreVO.setLikeCount(scoreVO.getLikeCount()+1);
          } else {
            scoreVO.setLikeFlag(false);
            scoreVO.setLikeCount(scoreVO.getLikeCount()-1);
          }
          if (mAdapter != null) {
            // Redraws only the row tapped, using the position captured at click time.
            mAdapter.notifyItemChanged(pos);
          }
        } else {
          ToastUtils.show(result.getDescription());
        }
      }

      @Override
      public void onFail(Exception e) {
        ToastUtils.show(e.getMessage());
      }
    });
  }

}
