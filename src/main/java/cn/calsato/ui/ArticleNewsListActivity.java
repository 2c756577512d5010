/*
 * Shows a paged article list, optionally filtered by a keyword that comes in the launching Intent
 * built by the nested Builder. Pull-to-refresh loads page 1 through getNewsList and replaces the
 * rows. Load-more asks for the page after mNowPage and appends. Both paths share mNowPage and
 * mTotalPage, which each server response sets, and updateRefrsh ends the refresh and picks the
 * LoadingLayout view. Tapping a row logs a click event and opens the article through
 * showNewsDeatil.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.ArticleNewsListAdapter;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StringUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class ArticleNewsListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * The counters start at 1 and 0, so onLoadMore stops at once until a first page has set them
     * from the server.
     */
    private int mNowPage = 1, mTotalPage = 0;
    private ArticleNewsListAdapter mAdapter;

    @BindView(R.id.aanl_rv_article_list)
    RecyclerView mRvArticlelist;
    @BindView(R.id.aanl_ll_loading)
    LoadingLayout mLlLoading;

    @BindView(R.id.aanl_srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    /**
     * This is null when the Intent had no keyword, since Builder only adds a keyword that is not
     * empty.
     */
    private String mKeyword;

    /**
     * Builder.build and initView both use this extra key, so the two must match.
     */
    public static final String CSTR_EXTRA_KEYWORD_STR = "keyword";

    public static Builder newBuilder() {
        return new Builder();
    }


    @Override
    protected void initView(int step) {
        super.initView(step);
        // The keyword is read before the adapter is built, because the adapter takes it in its
        // constructor.
        mKeyword = getIntent().getStringExtra(CSTR_EXTRA_KEYWORD_STR);
        initCommonToolBar(mTitle);
        mRvArticlelist.setLayoutManager(new LinearLayoutManager(mContext));
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
        mAdapter = new ArticleNewsListAdapter(mKeyword);
        // Load-more stays blocked until the first page reports that more pages exist.
        mSrlRefresh.setNoMoreData(true);
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            NewsInfoVO bean = mAdapter.getData().get(position);
            LawClickUtil.addEventWithItem("click", "ArticleNewsList", bean.getNewsTitle(),
                    LawClickUtil.createEventItem("id", bean.getOid()));
            showNewsDeatil(bean);
        }));
        mRvArticlelist.setAdapter(mAdapter);
        // This starts the first load, which runs through onRefresh and getNewsList.
        mSrlRefresh.autoRefresh();
        setLawClickPageProp(mTitle);
    }

    private void getNewsList() {
        // The full-screen loading view appears only over an empty list, so a refresh keeps the old
        // rows visible.
        if (mAdapter.getData().isEmpty()) {
            mLlLoading.showLoading();
        }
        GetNewsListAppMarketApi getNewsListApi = new GetNewsListAppMarketApi();
        getNewsListApi.setPageNo(1);
        // Refresh passes the keyword as it is, null included, while onLoadMore sets it only when
        // it is not empty.
        getNewsListApi.setKeyword(mKeyword);
        getNewsListApi.setNewsType("210608CN4HG1X8X4");
        getNewsListApi.setAssetsSuffix("getNewsList");
        EasyHttp.post(this)
                .tag("getNewsList")
                .api(getNewsListApi)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {

                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        // A missing or empty result resets the counters so load-more ends at once,
                        // clears the rows and shows the empty view.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                            return;
                        }
                        PageDataVO<NewsInfoVO> pageData = result.getResult();
                        mNowPage = pageData.getPageNo();
                        mTotalPage = pageData.getTotalPage();
                        mAdapter.setList(pageData.getResult());
                        // For example, pageNo 2 of totalPage 4 gives 2 < 4, so load-more stays
                        // enabled; pageNo 4 of 4 disables it.
                        updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed refresh also drops the old rows and counters, then shows the
                        // error view with load-more disabled.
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
     * A type of 2 shows the empty view, 1 the error view, and any other value the content. The
     * null check covers responses that arrive after unbind has cleared the views.
     */
    private void updateRefrsh(boolean isNoMoreData, int type) {
        if (mSrlRefresh == null) {
            return;
        }
        mSrlRefresh.finishRefresh();
        mSrlRefresh.setNoMoreData(isNoMoreData);
        if (type == 2) {
            mLlLoading.showEmpty();
        } else if (type == 1) {
            mLlLoading.showError();
        } else {
            mLlLoading.showContent();
        }
    }

    /**
     * 加载更多文章资讯列表
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // This guard stops paging once the last known page is reached, and also before any page
        // has loaded.
        if (mNowPage >= mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        int nextPage = mNowPage + 1;
        GetNewsListAppMarketApi getNewsListApi = new GetNewsListAppMarketApi();
        getNewsListApi.setPageNo(nextPage);
        // The suffix, also used as the request tag, depends on the page and the filter. Page 3
        // without a keyword gives "all3", and with a keyword "keyword_3".
        String MakeSuffix = "all" + nextPage;
        if (!StringUtil.isEmpty(mKeyword)) {
            getNewsListApi.setKeyword(mKeyword);
            MakeSuffix = "keyword_" + nextPage;
        }
        getNewsListApi.setNewsType("210608CN4HG1X8X4");
        getNewsListApi.setAssetsSuffix(MakeSuffix);
        EasyHttp.post(this)
                .tag(MakeSuffix)
                .api(getNewsListApi)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {

                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        // An empty page ends paging but leaves the counters unchanged.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        PageDataVO<NewsInfoVO> pageData = result.getResult();
                        mNowPage = pageData.getPageNo();
                        mTotalPage = pageData.getTotalPage();
                        // The new rows are appended after the existing ones rather than replacing
                        // them.
                        mAdapter.addData(pageData.getResult());
                        if (mNowPage >= mTotalPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // Passing false marks this attempt as failed without setting no-more-data,
                        // so the user can retry.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_news_list;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down reloads only page 1 of the list, because this screen has no banner.
        getNewsList();
    }


    /**
     * Builds the launching Intent. A null or empty title or keyword is left out, so the activity
     * reads null for it.
     */
    public static final class Builder {
        private String mKeyword;
        private String mTitile;

        public Builder title(String title) {
            mTitile = title;
            return this;
        }

        public Builder keyWord(String keyWord) {
            mKeyword = keyWord;
            return this;
        }

        /**
         * Only non-empty values are put in, so calling build with neither set gives a bare Intent
         * for the class.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, ArticleNewsListActivity.class);
            if (!StringUtil.isEmpty(mTitile)) {
                intent.putExtra("title", mTitile);
            }
            if (!StringUtil.isEmpty(mKeyword)) {
                intent.putExtra(CSTR_EXTRA_KEYWORD_STR, mKeyword);
            }
            return intent;
        }
    }
}
