/*
 * Shows the comment list for one news item in two modes. With no parent comment, it lists
 * top-level comments under a header that holds the news item's comment, like and share counts.
 * With a parent comment, it shows that comment as a card and lists its replies. Opening the screen
 * sets the sort and calls autoRefresh, whose onRefresh runs getList for page 1; onLoadMore then
 * fetches later pages, and both share mNowPage and mTotalPage. Likes, shares and new comments go
 * through userNewsLog or the comment dialog, whose callbacks update the counts in mNewsUserInfo or
 * mCommentVO and then redraw the header or the card.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.NewsShowCommentAdapter;
import cn.calsato.http.request.ListLamNewsCommentAppMarketApi;
import cn.calsato.http.request.UserNewsInfoAppMarketApi;
import cn.calsato.task.NewsUserOperTask;
import cn.calsato.ui.fragment.PublcCommentDialogFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.NewsCommentVO;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.NewsUserInfoVO;
import cn.calsato.vo.PageDataVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.TimeUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class NewsShowCommentActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.tnsc_cl)
    ConstraintLayout mCl;

    /**
     * Intent extra keys: newInstance writes them and initView reads them back, so both sides must
     * use the same strings.
     */
    public static final String CSTR_EXTRA_DATA_NEWINFOVO = "newsinfovo";
    public static final String CSTR_EXTRA_DATA_NEWUSERINFOVO = "newsuserinfovo";
    public static final String CSTR_EXTRA_DATA_COMMNETVO = "commentvo";
    /**
     * Tag passed to shareInfo and compared in the share result callback, so share results that
     * carry a different tag are ignored.
     */
    protected static final String CSTR_SHARE_TRANSACTION_NEWSINCOMMENT = "deyicesharenews_commnet";

    @BindView(R.id.ansc_rl_list)
    RecyclerView mRlList;
    @BindView(R.id.tnsc_iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tnsc_tv_name)
    TextView mTvName;
    @BindView(R.id.tnsc_tv_content)
    TextView mTvContent;
    @BindView(R.id.tnsc_tv_date)
    TextView mTvDate;
    @BindView(R.id.tnsc_vl_reply_all)
    View mVlReplyAll;
    @BindView(R.id.tnsc_tv_reply)
    TextView mTvReply;
    @BindView(R.id.tnsc_tv_likes)
    TextView mTvLikes;
    @BindView(R.id.tnsc_tv_comment)
    TextView mTvComment;
    @BindView(R.id.tnsc_tv_earliest_reply)
    TextView mTvDataSort;
    @BindView(R.id.ansc_tv_publiccomment)
    TextView mTvPublicComment;
    @BindView(R.id.ansc_srl_refresh_loading)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ansc_ll_loading_news)
    LoadingLayout mLoadingLayout;

    /**
     * News item read by initView and by every request for its id or title.
     */
    private NewsInfoVO mNewsInfoVO;
    /**
     * News-wide counts for the header; null makes the header show a plain label instead of
     * numbers.
     */
    private NewsUserInfoVO mNewsUserInfo;
    /**
     * Parent comment; when set, the screen is in reply mode and list requests carry its id.
     */
    private NewsCommentVO mCommentVO;
    private NewsShowCommentAdapter mAdapter;

    /**
     * Loaded only in reply mode, before updateParentCommentInfo picks one of the two by the like
     * flag.
     */
    private Drawable mImageLikeRed;
    private Drawable mImageLike;

    /**
     * Paging state, overwritten from the server's page on each successful load; onLoadMore stops
     * once mNowPage reaches mTotalPage.
     */
    private int mNowPage = 1;
    private int mTotalPage = 0;
    /**
     * 0 or 1, sent as the sort type and toggled by the sort label.
     */
    private int mSort = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_showcomment;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);
        setShowLoading(true);

        // Extras missing from the intent come back as null; newInstance always adds the news item
        // and adds at most one of the other two.
        mNewsInfoVO = (NewsInfoVO) getIntent().getSerializableExtra(CSTR_EXTRA_DATA_NEWINFOVO);
        mNewsUserInfo = (NewsUserInfoVO) getIntent().getSerializableExtra(CSTR_EXTRA_DATA_NEWUSERINFOVO);
        mCommentVO = (NewsCommentVO) getIntent().getSerializableExtra(CSTR_EXTRA_DATA_COMMNETVO);
        // The toolbar title follows the mode: a parent comment means a single comment's replies,
        // otherwise all comments.
        String title = mCommentVO != null ? "查看评论" : "全部评论";
        initCommonToolBar(title);
        setLawClickPageProp(mNewsInfoVO.getNewsTitle());

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until the first page result calls updateRefrsh with the real page
        // count.
        mRefreshLayout.setNoMoreData(true);


        // The adapter receives the parent comment, which is null in all-comments mode.
        mAdapter = new NewsShowCommentAdapter(mCommentVO);

        mLoadingLayout.showContent();
        mRlList.setLayoutManager(new LinearLayoutManager(mContext));
        mRlList.setAdapter(mAdapter);

        mRlList.setNestedScrollingEnabled(false);
        mRlList.setFocusable(false);
        mAdapter.addChildClickViewIds(R.id.insc_tv_comment, R.id.insc_tv_likes);

        // Row buttons are debounced the same way as the screen's other clicks, and both look up
        // the tapped comment by adapter position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (CheckFastClickUtil.isFastClick()) {
                Logger.w("重复点击!!!");
                return;
            }
            NewsCommentVO commentVO = (NewsCommentVO) adapter.getData().get(position);
            if (R.id.insc_tv_comment == view.getId()) {
                // Opens another instance of this screen in reply mode for the tapped comment.
                startActivity(newInstance(mContext, mNewsInfoVO, commentVO));
            } else if (R.id.insc_tv_likes == view.getId()) {
                if (isToLogin()) {//跳转到登录界面
                    return;
                }
                // Type 7 is sent when the row is already liked and 6 otherwise; passing the
                // position lets the callback rebind only this row.
                userNewsLog(commentVO.isLikeFlag() ? 7 : 6, true, true, commentVO, position);

            }
        });

        // The header or card is filled before the first load. reloadCommentWithSort must come
        // after the adapter and refresh listener are set, because autoRefresh ends in onRefresh
        // and getList.
        initShowComment();
        reloadCommentWithSort(0);
    }

    @Override
    protected ActivityResultCallback<ActivityResult> getShareResultCallback() {

        return new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Intent intent = result.getData();
                    boolean isShareSuccess = intent.getBooleanExtra("shareresult", false);
                    String shareTransaction = intent.getStringExtra("sharetransaction");
                    // Only a successful share tagged with this screen's transaction counts.
                    // In all-comments mode, logging type 4 replaces mNewsUserInfo with the server's
                    // copy on success, so the local +1 below holds only until then.
                    if (isShareSuccess && CSTR_SHARE_TRANSACTION_NEWSINCOMMENT.equals(shareTransaction)) {
                        // Logged with no progress dialog and no forced prompt, so a failure shows
                        // a toast only when the server sent a message.
                        userNewsLog(4, false, false);
                        if (mNewsUserInfo != null) {
                            mNewsUserInfo.setShareCount(mNewsUserInfo.getShareCount() + 1);
                            updateNewsBaseInfo();
                        }
                    }
                }
            }
        };

    }

    /**
     * Picks the mode from mCommentVO: it shows the parent comment card and the reply prompt, or it
     * hides them and fills the news counts header.
     */
    private void initShowComment() {
        if (mCommentVO != null) {
            mVlReplyAll.setVisibility(View.VISIBLE);//分割线
            mCl.setVisibility(View.VISIBLE);//评论信息
            mTvReply.setText("全部回复");
            mTvName.setText(mCommentVO.getUserName());

            mTvContent.setText(mCommentVO.getCommentContent());
            mTvDate.setText(TimeUtil.getChatTime(mCommentVO.getCommentTime()));
            GlideUtil.loadCircleImage(mContext, mCommentVO.getPhoto(), mIvIcon, R.drawable.icon_user_def);
            mTvPublicComment.setText("回复"+ mCommentVO.getUserName()+":");
            // These drawables must be loaded before updateParentCommentInfo below, which chooses
            // between them.
            mImageLikeRed = mContext.getDrawable(R.drawable.icon_newsdetail_like_red);
            mImageLike = mContext.getDrawable(R.drawable.icon_newsdetail_like);
            updateParentCommentInfo();

        } else {

            mVlReplyAll.setVisibility(View.GONE);
            mCl.setVisibility(View.GONE);
            mTvPublicComment.setText("写评论...");

            // Shows the counts passed in the intent at once and then fetches fresh ones. With no
            // counts passed in, no request is made and the header keeps the plain label.
            updateNewsBaseInfo();
            if (mNewsUserInfo != null) {//重新更新下新闻信息
                getNewsBaseInfo();
            }

        }

    }

    private void updateNewsBaseInfo() {
        if (mNewsUserInfo == null) {
            mTvReply.setText("全部回复");
        } else {
            mTvReply.setText("评论:" + mNewsUserInfo.getCommentCount() + " | 点赞: " + mNewsUserInfo.getLikeCount() + " | 转发:" + mNewsUserInfo.getShareCount());
        }
    }

    private void updateParentCommentInfo() {

        if (mCommentVO == null) {
            return;
        }
        mTvLikes.setText(String.valueOf(mCommentVO.getLikeCount()));
        mTvComment.setText(String.valueOf(mCommentVO.getCommentCount()));
        Drawable drawableLike = mCommentVO.isLikeFlag() ? mImageLikeRed : mImageLike;
        mTvLikes.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLike, null, null, null);
    }

    /**
     * Replaces mNewsUserInfo with the server's counts. An empty result or a failure sets it to
     * null, so the header falls back to the plain label rather than keeping the counts from the
     * intent.
     */
    private void getNewsBaseInfo() {
        UserNewsInfoAppMarketApi appMarketApi = new UserNewsInfoAppMarketApi().setId(mNewsInfoVO.getId());

        EasyHttp.post(this).api(appMarketApi).request(new HttpCallback<HttpData<NewsUserInfoVO>>(this) {

            @Override
            public void onSucceed(HttpData<NewsUserInfoVO> data) {
                if (HttpData.isEmptyResult(data)) {
                    mNewsUserInfo = null;
                    updateNewsBaseInfo();
                    return;
                }
                mNewsUserInfo = data.getResult();
                updateNewsBaseInfo();
            }

            @Override
            public void onFail(Exception e) {
                mNewsUserInfo = null;
                updateNewsBaseInfo();
            }
        });

    }

    /**
     * Single handler for the comment box, share, sort label and parent-card like, debounced like
     * the row clicks.
     */
    @OnClick({R.id.ansc_iv_publiccommnet_bg, R.id.ansc_iv_share, R.id.tnsc_tv_earliest_reply, R.id.tnsc_tv_likes})
    public void onClik(View view) {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        switch (view.getId()) {
            case R.id.ansc_iv_publiccommnet_bg:
                showPublicComment();
                break;
            case R.id.ansc_iv_share:
                // The share link is a configured base URL with the news id appended; an empty
                // image string is passed as null.
                String url = UrlUtil.getUrl(this, R.string.url_apparket_newsshare) + mNewsInfoVO.getId();
                String newsImgUrl = TextUtils.isEmpty(mNewsInfoVO.getNewsImg()) ? null : mNewsInfoVO.getNewsImg();
                shareInfo(mNewsInfoVO.getNewsTitle(), url, null, newsImgUrl, CSTR_SHARE_TRANSACTION_NEWSINCOMMENT);
                break;
            case R.id.tnsc_tv_earliest_reply:
                // Flips between the two sort values and reloads from page 1.
                reloadCommentWithSort(mSort == 0 ? 1 : 0);
                break;
            case R.id.tnsc_tv_likes:
                if (isToLogin()) {//跳转到登录界面
                    return;
                }
                boolean isDelete = mCommentVO != null && mCommentVO.isLikeFlag();
                // Position -1 makes the like callback redraw the parent card instead of a list
                // row.
                userNewsLog(isDelete ? 7 : 6, true, true, mCommentVO, -1);
                break;
        }

    }

    /**
     * Stores the sort before autoRefresh so that the getList it triggers sends the new value; the
     * label text follows the value.
     */
    private void reloadCommentWithSort(int sort) {
        mSort = sort;
        mTvDataSort.setText(sort == 0 ? "最早回复" : "最新回复");
        mRefreshLayout.autoRefresh();
    }

    private void showPublicComment() {

        if (isToLogin()) {//跳转到登录界面
            return;
        }

        // The dialog gets the parent comment too, null in all-comments mode, and reports back
        // through the result listener only.
        PublcCommentDialogFragment publcCommentDialogFragment = PublcCommentDialogFragment.newInstance(mNewsInfoVO, mCommentVO);
        publcCommentDialogFragment.setResultListener((requestCode, resultCode, data) -> {
            if (resultCode != RESULT_OK) {
                return;
            }
            // Reply mode opens with no news counts, so there the parent's reply count goes up; in
            // all-comments mode the news comment count does. The getList below may then overwrite
            // the parent count with the server total.
            if (mNewsUserInfo != null) {//新闻评论数加一
                mNewsUserInfo.setCommentCount(mNewsUserInfo.getCommentCount() + 1);
                updateNewsBaseInfo();
            } else if (mCommentVO != null) {//父评论的回复数加一
                mCommentVO.setCommentCount(mCommentVO.getCommentCount() + 1);
                updateParentCommentInfo();
            }

            publcCommentDialogFragment.hideDialog();
            getList();
            ToastUtils.show("评论发表成功");
        });
        publcCommentDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Reloads from page 1 and replaces the list; used by pull-to-refresh, sort changes and after
     * posting. The loading view appears only when the list is empty, so a refresh over existing
     * rows keeps them visible.
     */
    private void getList() {
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        ListLamNewsCommentAppMarketApi appMarketApi = new ListLamNewsCommentAppMarketApi();
        appMarketApi.setPageNo(1);
        appMarketApi.setId(mNewsInfoVO.getId());
        appMarketApi.setCommontId(mCommentVO != null ? mCommentVO.getId() : null);
        appMarketApi.setSortType(mSort);
        appMarketApi.setAssetsSuffix("getList");
        EasyHttp.post(this).tag("getList").api(appMarketApi).request(new OnHttpListener<HttpData<PageDataVO<NewsCommentVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<NewsCommentVO>> data) {

                // An empty page resets paging, clears the rows and shows the empty view with
                // load-more off.
                if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                    mNowPage = 1;
                    mTotalPage = 0;
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    updateRefrsh(true, 2);
                    return;
                }

                PageDataVO<NewsCommentVO> page = data.getResult();
                mNowPage = page.getPageNo();
                mTotalPage = page.getTotalPage();

                // In reply mode the server's total reply count replaces the card's count, unless
                // that total is zero.
                if (mCommentVO != null && page.getCount() > 0) {
                    mCommentVO.setCommentCount(page.getCount());
                    updateParentCommentInfo();
                }

                mAdapter.setList(page.getResult());
                // E.g. pageNo 1 with totalPage 3 leaves load-more on; pageNo 3 with totalPage 3
                // turns it off.
                updateRefrsh(mNowPage >= mTotalPage, 0);
            }

            @Override
            public void onFail(Exception e) {
                // A failure clears the rows as well, so the error view never sits over stale
                // comments.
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
     * loadingState picks the LoadingLayout view: 0 for content, 1 for error, 2 for empty.
     * finishRefresh stops the spinner started by autoRefresh or a pull.
     */
    private void updateRefrsh(boolean isNoMoreData, int loadingState) {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isNoMoreData);
        if (loadingState == 2) {
            mLoadingLayout.showEmpty();
        } else if (loadingState == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // E.g. after page 2 of 2 nothing is requested. mNowPage advances only on success, so after
        // a failed load the next attempt asks for the same page again.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        ListLamNewsCommentAppMarketApi appMarketApi = new ListLamNewsCommentAppMarketApi();
        appMarketApi.setPageNo(mNowPage + 1);
        appMarketApi.setId(mNewsInfoVO.getId());
        appMarketApi.setCommontId(mCommentVO != null ? mCommentVO.getId() : null);
        appMarketApi.setSortType(mSort);

        // The tag carries the requested page number, so each page's request gets its own tag.
        EasyHttp.post(this).tag("ListLamNewsCommentAppMarketApi" + (mNowPage + 1)).api(appMarketApi).request(new HttpCallback<HttpData<PageDataVO<NewsCommentVO>>>(this) {

            @Override
            public void onSucceed(HttpData<PageDataVO<NewsCommentVO>> data) {

                super.onSucceed(data);
                if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                PageDataVO<NewsCommentVO> page = data.getResult();
                mNowPage = page.getPageNo();
                mTotalPage = page.getTotalPage();
                // Appends to the rows already shown, unlike getList, which replaces them.
                mAdapter.addData(page.getResult());
                if (mNowPage >= mTotalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }


            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                ToastUtils.show("加载更多数据出错:" + e.getMessage());
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getList();
    }

    /**
     * Action without a comment; used for the share log, which leaves the row and card untouched.
     */
    private void userNewsLog(int likeType, boolean isShowLoading, boolean isPrompt) {
        userNewsLog(likeType, isShowLoading, isPrompt, null, -1);
    }

    /**
     * Sends a user action of likeType for the news item, with the comment id when a comment is
     * given, and applies the change locally on success. Types 6 and 7 read the given comment in
     * the callback.
     */
    private void userNewsLog(int likeType, boolean isShowLoading, boolean isPrompt, NewsCommentVO comment, int position) {
        if (isShowLoading) {
            showProgressDialog();
        }
        NewsUserOperTask.userNewsLog(this, likeType, mNewsInfoVO.getId(), comment == null ? null :
                comment.getId(), (isSuccess, newsUserInfoVO, msg) -> {
            if (isShowLoading) {
                hideProgressDialog();
            }
            if (isSuccess) {
                // In all-comments mode, type 4 replaces the shown counts with the info the server
                // returned.
                if (likeType == 4) {
                    if (mCommentVO == null) {
                        mNewsUserInfo = newsUserInfoVO;
                        updateNewsBaseInfo();
                    }
                } else if (likeType == 6 || likeType == 7) {
                    // Flips the flag, then moves the count by one in the new flag's direction:
                    // unliked with 5 becomes liked with 6, and liked with 6 becomes unliked with
                    // 5.
                    comment.setLikeFlag(!comment.isLikeFlag());
                    comment.setLikeCount(comment.isLikeFlag() ? comment.getLikeCount() + 1 : comment.getLikeCount() - 1);
                    if (position == -1) {
                        updateParentCommentInfo();
                    } else {
                        mAdapter.notifyItemChanged(position);
                    }


                }


            } else {
                // On failure a toast shows when isPrompt is set or when the server gave a message.
                if (isPrompt || !TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }

            }

        });

    }

    /**
     * Opens all-comments mode; the counts are optional and, when given, are shown first and then
     * refreshed from the server.
     */
    public static Intent newInstance(Context context, NewsInfoVO fillInfoVO, NewsUserInfoVO newsUserInfoVO) {
        return newInstance(context, fillInfoVO, newsUserInfoVO, null);
    }

    /**
     * Opens reply mode for one comment; no news counts are passed, so the header shows the parent
     * card instead.
     */
    public static Intent newInstance(Context context, NewsInfoVO fillInfoVO, NewsCommentVO commentVO) {
        return newInstance(context, fillInfoVO, null, commentVO);
    }

    /**
     * Null extras are left out, so initView reads null for them and picks the mode from whether
     * the comment is present.
     */
    private static Intent newInstance(Context context, NewsInfoVO fillInfoVO, NewsUserInfoVO newsUserInfoVO, NewsCommentVO commentVO) {
        Intent newsIntent = new Intent(context, NewsShowCommentActivity.class);
        newsIntent.putExtra(CSTR_EXTRA_DATA_NEWINFOVO, fillInfoVO);
        if (newsUserInfoVO != null) {
            newsIntent.putExtra(CSTR_EXTRA_DATA_NEWUSERINFOVO, newsUserInfoVO);
        }
        if (commentVO != null) {
            newsIntent.putExtra(CSTR_EXTRA_DATA_COMMNETVO, commentVO);
        }
        return newsIntent;
    }

}
