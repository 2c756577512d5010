/*
 * A searchable, paged list of news items of one type. onRefresh captures the search text into
 * mLastSearchKey, and getNewList then requests page 1 and replaces the list. onLoadMore requests
 * page mNowPage + 1 with the same keyword and appends the results. mNowPage and mTotalPage drive
 * the no-more-data state, and mRequestSeq is raised by each refresh so that late replies from
 * earlier requests are dropped. The search action, the Enter key and the clear icon all go through
 * startRefresh, and tapping an item opens NewsDetailActivity with that item's oid.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.ArticleNewsListAdapter;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

public class NewsListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public static final String CSTR_EXTRA_OID_STR = "oid";
    /**
     * Intent extra key for the news type. A fixed default type is used when the extra is missing
     * or empty.
     */
    public static final String CSTR_EXTRA_NEWSTYPE_STR = "newstype";
    private String mNewsType;
    /**
     * The keyword the current list was loaded with. It is set only in onRefresh, so load-more
     * pages keep that keyword even if the box has been edited since.
     */
    private String mLastSearchKey;
    @BindView(R.id.anl_rl_popular_list)
    RecyclerView mAnlRlPopularList;
    @BindView(R.id.apn_srl_refresh)
    SmartRefreshLayout mAnlSrlRefresh;
    @BindView(R.id.anl_et_search)
    EditText mEtSearch;
    @BindView(R.id.anl_ivClear)
    ImageView mIvClear;
    @BindView(R.id.apn_ll_loading)
    LoadingLayout mAnlLlLoading;


    private ArticleNewsListAdapter mArticleNewsListAdapter;

    /**
     * Paging starts at 1 of 0. A load-more before any result sees 1 >= 0 and stops without making
     * a request.
     */
    private int mNowPage = 1;
    private int mTotalPage = 0;
    /**
     * Raised by every refresh. Replies to requests started before the latest refresh are ignored.
     */
    private int mRequestSeq = 0;

    @Override
    protected void initView(int flag) {
        super.initView(flag);
        mNewsType = getIntent().getStringExtra(CSTR_EXTRA_NEWSTYPE_STR);
        if (StringUtil.isEmpty(mNewsType)) {
            mNewsType = "2006127W2RW2Y800";
        }
        // The title falls back to fixed text when mTitle is empty.
        initCommonToolBar(StringUtil.isEmpty(mTitle) ? "热门主题" : mTitle);
        mLastSearchKey = "";
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = s.length() == 0;
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not change
                // width as text appears.
                mIvClear.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Either actionId 3 or an Enter key event starts a search. Returning false leaves
                // the event unconsumed.
                if (actionId == 3
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startRefresh();
                }
                return false;
            }
        });


        mAnlRlPopularList.setItemAnimator(new DefaultItemAnimator());
        mAnlRlPopularList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with an empty keyword. getNewList gives it the real one after each
        // successful refresh.
        mArticleNewsListAdapter = new ArticleNewsListAdapter("");
        mArticleNewsListAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            NewsInfoVO newInfo = mArticleNewsListAdapter.getData().get(position);
            // The item's oid is sent under the key that NewsDetailActivity reads.
            startActivity(new Intent(mContext, NewsDetailActivity.class).putExtra(NewsDetailActivity.CSTR_EXTRA_OID_STR, newInfo.getOid()));
        }));
        mAnlRlPopularList.setAdapter(mArticleNewsListAdapter);

        mAnlSrlRefresh.setOnRefreshLoadMoreListener(this);
        // autoRefresh ends up calling onRefresh through the listener set just above, which starts
        // the first load.
        mAnlSrlRefresh.autoRefresh();

    }

    /**
     * Hides the keyboard, ends any running load-more or refresh animation, and then asks for an
     * animated refresh after 200 ms. If autoRefresh returns false, onRefresh is called directly so
     * the new search still runs.
     */
    private void startRefresh() {
        hideKeyBord();
        if (mAnlSrlRefresh.isLoading()) {
            // A load-more request still in flight is ignored later, because the refresh raises
            // mRequestSeq.
            mAnlSrlRefresh.finishLoadMore(true);
        }
        if (mAnlSrlRefresh.isRefreshing()) {
            mAnlSrlRefresh.finishRefresh();
        }
        if (!mAnlSrlRefresh.autoRefresh(200)) {
            onRefresh(mAnlSrlRefresh);
        }
    }

    private void getNewList(final String keyword) {

        // The full-screen loading state is shown only when there are no items. Otherwise the items
        // stay visible during the refresh.
        if (mArticleNewsListAdapter.getData().isEmpty()) {
            mAnlLlLoading.showLoading();
        }

        // Each refresh takes a new number. For example, refresh A takes 4 and refresh B takes 5;
        // when A's reply arrives it sees 4 != 5 and returns without touching the list.
        final int seq = ++mRequestSeq;
        GetNewsListAppMarketApi api = new GetNewsListAppMarketApi();
        // A refresh always starts from page 1.
        api.setPageNo(1);
        api.setKeyword(keyword);
        api.setNewsType(mNewsType);

        String tag = "NewsListApi" + mNewsType;
        EasyHttp.post(this)
                .tag(tag)
                .api(api)
                .request(new HttpCallback<HttpData<PageDataVO<NewsInfoVO>>>(this) {

                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        if (seq != mRequestSeq) {
                            return;
                        }

                        // No data resets paging to 1 of 0, empties the list, blocks further
                        // loading and shows the empty state.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            ToastUtils.show("请求结果无数据");

                            mNowPage = 1;
                            mTotalPage = 0;

                            mArticleNewsListAdapter.setList(new ArrayList<>());

                            mAnlSrlRefresh.finishRefresh();
                            mAnlSrlRefresh.setNoMoreData(true);
                            mAnlLlLoading.showEmpty();
                            return;
                        }

                        PageDataVO<NewsInfoVO> pageData = result.getResult();

                        // The page and total come from the server's reply rather than being
                        // assumed.
                        mNowPage = pageData.getPageNo();
                        mTotalPage = pageData.getTotalPage();

                        // The adapter receives the keyword before the new list, so the new rows
                        // see the matching keyword.
                        mArticleNewsListAdapter.setKeyword(keyword);
                        mArticleNewsListAdapter.setList(pageData.getResult());

                        mAnlSrlRefresh.finishRefresh();
                        // Example: page 1 of 1 gives 1 >= 1, so loading more is disabled. Page 1
                        // of 3 leaves it enabled.
                        mAnlSrlRefresh.setNoMoreData(mNowPage >= mTotalPage);
                        mAnlLlLoading.showContent();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        ToastUtils.show("加载数据出错:" + e.getMessage());

                        // A failed refresh also clears the list and shows the error state, rather
                        // than keeping the old items.
                        mNowPage = 1;
                        mTotalPage = 0;

                        mArticleNewsListAdapter.setList(new ArrayList<>());

                        mAnlSrlRefresh.finishRefresh();
                        mAnlSrlRefresh.setNoMoreData(true);
                        mAnlLlLoading.showError();
                    }
                });
    }

    @OnClick({R.id.anl_ivClear})
    public void onClick(View view) {
        // Clicks that CheckFastClickUtil treats as too fast are logged and ignored.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        switch (view.getId()) {
            case R.id.anl_ivClear:
                // Clearing the text and then refreshing reloads the list with an empty keyword.
                mEtSearch.setText("");
                startRefresh();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_list;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with page 3 of 3 loaded, the pull ends at once and no request is sent.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // The number is read but not raised, so this page belongs to the current refresh. A
        // refresh started later raises mRequestSeq and voids this reply.
        final int seq = mRequestSeq;
        GetNewsListAppMarketApi api = new GetNewsListAppMarketApi();
        api.setPageNo(mNowPage + 1);
        api.setKeyword(mLastSearchKey);
        api.setNewsType(mNewsType);
        // The next page number is used both as the page and as the assets suffix.
        api.setAssetsSuffix(String.valueOf(mNowPage + 1));

        // The tag includes the news type and the page number, so each page request carries its own
        // tag.
        String tag = "NewsListApi" + mNewsType + (mNowPage + 1);
        EasyHttp.post(this)
                .api(api)
                .tag(tag)
                .request(new HttpCallback<HttpData<PageDataVO<NewsInfoVO>>>(this) {


                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        if (seq != mRequestSeq) {
                            return;
                        }

                        // An empty page ends paging without changing mNowPage or mTotalPage.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        PageDataVO<NewsInfoVO> pageData = result.getResult();

                        mNowPage = pageData.getPageNo();
                        mTotalPage = pageData.getTotalPage();

                        // addData appends after the existing items, unlike the setList used by
                        // refresh.
                        mArticleNewsListAdapter.addData(pageData.getResult());
                        if (mNowPage >= mTotalPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // Loading is marked as failed, and mNowPage is unchanged, so the next pull
                        // asks for the same page again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The search text is captured at refresh time. Later load-more calls reuse it.
        mLastSearchKey = mEtSearch.getText().toString();
        getNewList(mLastSearchKey);
    }

}
