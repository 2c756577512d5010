/*
 * Lists news items of one theme type, with keyword search, pull-to-refresh and paged load-more,
 * and opens the detail page for a tapped item. onRefresh copies the search box text into
 * mLastSearchKey and calls getNewList, which always fetches page 1 and replaces the list.
 * onLoadMore then requests mNowPage + 1 with that same key and appends the results. mNowPage and
 * mTotalPage, taken from each response, decide whether more pages exist, and updateRefrsh maps
 * each outcome onto the refresh layout and onto the loading layout's content, error or empty view.
 * Search actions and the clear button go through startRefresh, which cancels in-flight requests by
 * their tags before refreshing again.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.HotThemesListAdapter;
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

public class HotThemesListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    //主题类型
    public static final String CSTR_EXTRA_NEWSTYPE_STR = "newstype";
    /**
     * 消息OID
     */
    public final static String CSTR_EXTRA_OID_STR = "oid";

    @BindView(R.id.anl_rl_popular_list)
    RecyclerView mAnlRlPopularList;
    @BindView(R.id.apn_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.apn_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.anl_et_search)
    EditText mEtSearch;
    @BindView(R.id.anl_ivClear)
    ImageView mIvClear;

    //热门主题列表适配器
    private HotThemesListAdapter mListAdapter;

    //当前页
    private int mNowPage = 1;
    //总页数
    private int mTotalPage = 0;
    //主题类型
    private String mNewsType;
    //上次提交搜索的关键字
    private String mLastSearchKey;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView(int savedInstanceState) {
        super.initView(savedInstanceState);

        // A missing or empty extra falls back to a fixed default type id, so every request carries
        // a type.
        mNewsType = getIntent().getStringExtra(CSTR_EXTRA_NEWSTYPE_STR);
        if(StringUtil.isEmpty(mNewsType)){
            mNewsType = "2006127W2RW2Y800";
        }
        // The inherited mTitle is used as the heading when set; otherwise a default heading is
        // shown.
        initCommonToolBar(StringUtil.isEmpty(mTitle) ? "热门主题" : mTitle);

        // The key is initialized to empty so it is never null when passed as a keyword.
        mLastSearchKey = "";

        //绑定事件监听器
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box has text; INVISIBLE keeps its
                // layout space.
                mIvClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or an Enter key event starts a new search;
                // returning false lets the default editor handling run too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startRefresh();
                }
                return false;
            }
        });


        mAnlRlPopularList.setItemAnimator(new DefaultItemAnimator());
        mAnlRlPopularList.setLayoutManager(new LinearLayoutManager(HotThemesListActivity.this));
        // The adapter starts with an empty keyword; getNewList sets the searched keyword on it
        // later.
        mListAdapter = new HotThemesListAdapter("");
        mListAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter,view,position) -> {
            // The item at the clicked position is cast to NewsInfoVO, and its oid becomes the id
            // extra for the detail page.
            NewsInfoVO appInfoVO = (NewsInfoVO) mListAdapter.getData().get(position);
            startActivity(new Intent(mContext, HotThemesDetailActivity.class).putExtra(HotThemesDetailActivity.CSTR_EXTRA_OID_STR, appInfoVO.getOid()));
        }));
        mAnlRlPopularList.setAdapter(mListAdapter);

        //SmartRefreshLayout
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh plays the refresh animation and calls onRefresh, which performs the first
        // load.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 重新加载列表
     */
    private void startRefresh() {

        //隐藏输入法键盘
        hideKeyBord();

        // A pending load-more is cancelled with the tag built from the page it requested; mNowPage
        // + 1 still matches because mNowPage only changes when a response lands. The load-more is
        // then finished before page 1 is requested again.
        if (mRefreshLayout.isLoading()) {
            EasyHttp.cancel("NewsListApi" + mNewsType + (mNowPage + 1));
            mRefreshLayout.finishLoadMore(true);
        }
        // A pending refresh is cancelled through its type-only tag and finished, so a fresh
        // refresh can start.
        if (mRefreshLayout.isRefreshing()) {
            EasyHttp.cancel("NewsListApi" + mNewsType);
            mRefreshLayout.finishRefresh();
        }
        // autoRefresh(200) starts a refresh after a 200 ms delay and returns false if it could not
        // start one; in that case onRefresh is called directly so the search still runs.
        if (!mRefreshLayout.autoRefresh(200)) {
            onRefresh(mRefreshLayout);
        }
    }


    /**
     * 应用资讯列表
     */
    private void getNewList(final String key) {

        // The full-page loading view is shown only when the list is empty; otherwise the refresh
        // header alone shows progress.
        if (mListAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }

        GetNewsListAppMarketApi getNewsList = new GetNewsListAppMarketApi();
        // A refresh always requests page 1, whatever mNowPage holds.
        getNewsList.setPageNo(1);
        getNewsList.setKeyword(key);
        getNewsList.setNewsType(mNewsType);

        EasyHttp.post(this)
                .tag("NewsListApi" + mNewsType)
                .api(getNewsList)
                .request(new HttpCallback<HttpData<PageDataVO<NewsInfoVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> data) {
                        // When there is no data, paging resets to page 1 of 0, the rows are
                        // cleared, and the empty view is shown with no-more-data set, so load-more
                        // is blocked.
                        if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                            ToastUtils.show("请求结果无数据");
                            mNowPage = 1;
                            mTotalPage = 0;
                            mListAdapter.getData().clear();
                            mListAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                            return;
                        }

                        PageDataVO<NewsInfoVO> remainData = data.getResult();
                        // Paging comes from the response. For example, pageNo 1 of totalPage 3
                        // leaves load-more enabled, while pageNo 3 of 3 sets no-more-data.
                        mNowPage = remainData.getPageNo();
                        mTotalPage = remainData.getTotalPage();
                        // The keyword is set before setList, so the new rows are bound with it.
                        mListAdapter.setKeyword(key);
                        mListAdapter.setList(remainData.getResult());
                        updateRefrsh(mNowPage >= mTotalPage ? true : false, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        // On failure the list is cleared too, so the error view is not shown above
                        // stale rows.
                        mNowPage = 1;
                        mTotalPage = 0;
                        mListAdapter.getData().clear();
                        mListAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }

                });
    }

    /**
     * 刷新列表
     */
    private void updateRefrsh(boolean noMoreData, int state) {
        // Nothing is touched when the refresh layout field is null, as it is after unbinding.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(noMoreData);
        // State 2 shows the empty view, 1 shows the error view, and any other value (0 from a
        // successful load) shows the content.
        if (state == 2) {
            mLoadingLayout.showEmpty();
        } else if (state == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @OnClick(R.id.anl_ivClear)
    public void onClick(View view) {
        // Rapid repeat taps are logged and ignored.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Clearing the text also hides the icon through the watcher; the refresh then reloads page
        // 1 with an empty keyword.
        mEtSearch.setText("");
        startRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 加载更多
        if (mNowPage >= mTotalPage) {
            // Nothing is requested once the last known page is loaded. This also applies before
            // any page has loaded, while mTotalPage is still 0.
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        GetNewsListAppMarketApi getNewsList = new GetNewsListAppMarketApi();
        // Load-more uses mLastSearchKey from the last refresh, not the current box text, so
        // appended pages use the same keyword as page 1; the page number also becomes the assets
        // suffix.
        getNewsList.setPageNo(mNowPage + 1);
        getNewsList.setKeyword(mLastSearchKey);
        getNewsList.setNewsType(mNewsType);
        getNewsList.setAssetsSuffix(String.valueOf(mNowPage+1));

        // The tag includes the requested page number, which is the same tag startRefresh cancels.
        EasyHttp.post(this).api(getNewsList)
                .tag("NewsListApi" + mNewsType + (mNowPage+1))
                .request(new HttpCallback<HttpData<PageDataVO<NewsInfoVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> data) {

                        // An empty page ends loading with no more data and leaves mNowPage and
                        // mTotalPage unchanged.
                        if (HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        PageDataVO<NewsInfoVO> remainData = data.getResult();
                        mNowPage = remainData.getPageNo();
                        mTotalPage = remainData.getTotalPage();
                        // addData appends after the existing rows, and the page counters advance
                        // from the response.
                        mListAdapter.addData(remainData.getResult());

                        if (mNowPage >= mTotalPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // finishLoadMore(false) marks the attempt as failed but keeps the paging
                        // state, so the next pull asks for the same page.
                        refreshLayout.finishLoadMore(false);
                    }

                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The text at refresh time becomes the keyword for this load and for every later load-more
        // until the next refresh.
        mLastSearchKey = mEtSearch.getText().toString();
        getNewList(mLastSearchKey);
    }

}
