/*
 * Shows a news screen where a banner of recommended articles sits as a header above a paged
 * article list, both loaded over HTTP. A pull-to-refresh calls refreshData, which sends the banner
 * request and the page-1 list request side by side. Load-more then asks for the page after
 * mNowPage. Both list paths share mNowPage and mTotalPage and reset or replace them from each
 * server response. updateRefrsh ends the refresh and switches the LoadingLayout to the empty,
 * error or content view. Tapping a banner slide or a list row logs a click event and opens the
 * article through showNewsDeatil.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.ArticleNewsListAdapter;
import cn.calsato.adpater.RecommendNewsAdapter;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.http.request.GetRecommendNewsListApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.widget.RoundCircleIndicator;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import ezy.ui.layout.LoadingLayout;

public class ArticleNewsActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * The counters start at 1 and 0, so until a page arrives onLoadMore sees 1 >= 0 and stops at
     * once; each response's pageNo and totalPage overwrite them.
     */
    private int mNowPage = 1, mTotalPage = 0;
    private ArticleNewsListAdapter mArticleNewsListAdapter;
    private RecommendNewsAdapter mRecommendNewsAdapter;
    /**
     * The banner lives in the list header rather than the activity layout, so initView finds it
     * inside headerView and it scrolls with the rows.
     */
    private Banner mNewBanner;

    @BindView(R.id.aan_ll_loading_news)
    LoadingLayout mLlLoading;
    @BindView(R.id.aan_rv_news_list)
    RecyclerView mRvList;
    @BindView(R.id.aan_srl_refresh_loading)
    SmartRefreshLayout mSrlRefresh;

    @OnClick(R.id.aan_cl_top_iv_background)
    public void onSearchClick() {
        // A quick repeat tap returns here, so two search screens are not stacked.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(mContext, ArticleSearchActivity.class));
    }

    @Override
    protected void initView(int step) {
        // The adapter, header and banner must be wired before autoRefresh, because autoRefresh
        // leads to onRefresh, which uses all three.
        super.initView(step);
        initCommonToolBar("文章资讯");
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
        // Load-more stays blocked until the first page reports that more pages exist.
        mSrlRefresh.setNoMoreData(true);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mArticleNewsListAdapter = new ArticleNewsListAdapter("");
        // It is inflated with no parent so the adapter can add it as its header row.
        View headerView = getLayoutInflater().inflate(R.layout.item_article_news_header, null);
        mArticleNewsListAdapter.addHeaderView(headerView);
        mNewBanner = headerView.findViewById(R.id.ianh_banner_news);

        // The adapter starts with no items; refreshRecommendNews supplies the slides later through
        // setDatas.
        mRecommendNewsAdapter = new RecommendNewsAdapter(mContext, null);

        // The corner radius is 12dp turned into pixels for the screen density.
        mNewBanner.addBannerLifecycleObserver(ArticleNewsActivity.this)//添加生命周期观察者
                .setAdapter(mRecommendNewsAdapter)
                .setBannerRound(GlideUtil.dip2px(mContext, 12.0F))
                .setIndicator(new RoundCircleIndicator(mContext))
                .setOnBannerListener((Object data, int position) -> {
                    // The cast holds because the banner's data is the NewsInfoVO list set in
                    // refreshRecommendNews.
                    NewsInfoVO bean = (NewsInfoVO) data;
                    LawClickUtil.addEventWithItem("click", "ArticleNewsRecommend", bean.getNewsTitle(),
                            LawClickUtil.createEventItem("id", bean.getOid()));
                    showNewsDeatil(bean);
                });
        mArticleNewsListAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            // The row's NewsInfoVO is read back from the adapter's own data list by the clicked
            // position.
            NewsInfoVO bean = mArticleNewsListAdapter.getData().get(position);
            LawClickUtil.addEventWithItem("click", "ArticleNews", bean.getNewsTitle(),
                    LawClickUtil.createEventItem("id", bean.getOid()));
            showNewsDeatil(bean);
        }));
        mRvList.setAdapter(mArticleNewsListAdapter);
        // This starts the first load, which runs through onRefresh and refreshData.
        mSrlRefresh.autoRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_news;
    }

    /**
     * Neither request waits for the other, and a failure in one leaves the other's result in
     * place.
     */
    public void refreshData() {
        refreshRecommendNews();
        getNewsList();
    }

    /**
     * 加载文章资讯列表
     */
    private void getNewsList() {
        // The full-screen loading view appears only over an empty list, so a pull-to-refresh keeps
        // the old rows visible until the new page replaces them.
        if (mArticleNewsListAdapter.getData().isEmpty()) {
            mLlLoading.showLoading();
        }
        GetNewsListAppMarketApi getNewsListApi = new GetNewsListAppMarketApi();
        // A refresh always asks for page 1, whatever page load-more had reached.
        getNewsListApi.setPageNo(1);
        getNewsListApi.setNewsType("210608CN4HG1X8X4");
        getNewsListApi.setAssetsSuffix("getNewsList");
        EasyHttp.post(this)
                .tag("getNewsList")
                .api(getNewsListApi)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {

                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        // A missing or empty result resets the counters to 1 and 0, so a later
                        // load-more ends at once; it also clears the rows and shows the empty
                        // view.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            mNowPage = 1;
                            mTotalPage = 0;
                            mArticleNewsListAdapter.getData().clear();
                            mArticleNewsListAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                            return;
                        }
                        PageDataVO<NewsInfoVO> pageData = result.getResult();
                        mNowPage = pageData.getPageNo();
                        mTotalPage = pageData.getTotalPage();
                        // setList replaces all rows, unlike the addData append in onLoadMore.
                        mArticleNewsListAdapter.setList(pageData.getResult());
                        // For example, pageNo 1 of totalPage 3 gives 1 < 3, so no-more-data is
                        // false and load-more is enabled; pageNo 3 of 3 gives true.
                        updateRefrsh(mNowPage < mTotalPage ? false : true, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed refresh also drops the old rows and counters, then shows the
                        // error view with load-more disabled.
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mTotalPage = 0;
                        mArticleNewsListAdapter.getData().clear();
                        mArticleNewsListAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * A type of 2 shows the empty view, 1 the error view, and any other value the content. The
     * early return covers a response that comes back after unbind has nulled the bound views.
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
     * 刷新推荐文章资讯
     */
    private void refreshRecommendNews() {
        GetRecommendNewsListApi getRecommendNewsListApi = new GetRecommendNewsListApi();
        getRecommendNewsListApi.setPageNo(1);
        EasyHttp.post(this)
                .tag("RecommendNews_List")
                .api(getRecommendNewsListApi)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {

                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            // When there are no recommendations the banner is hidden and only the
                            // list remains.
                            mNewBanner.setVisibility(View.GONE);
                            return;
                        }
                        PageDataVO<NewsInfoVO> pageData = result.getResult();
                        mNewBanner.setDatas(pageData.getResult());
                        mNewBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure only shows a toast, so the banner keeps whatever slides it
                        // already had.
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                    }
                });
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
        GetNewsListAppMarketApi getNewsListApi = new GetNewsListAppMarketApi();
        // For example, with mNowPage 2 of 5 this asks for page 3.
        getNewsListApi.setPageNo(mNowPage + 1);
        getNewsListApi.setNewsType("210608CN4HG1X8X4");
        getNewsListApi.setAssetsSuffix("getNewsList");
        EasyHttp.post(this)
                .tag("getNewsList")
                .api(getNewsListApi)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {

                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        // An empty page ends paging but leaves the counters as they were.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        PageDataVO<NewsInfoVO> pageData = result.getResult();
                        mNowPage = pageData.getPageNo();
                        mTotalPage = pageData.getTotalPage();
                        // The new rows are appended after those already shown.
                        mArticleNewsListAdapter.addData(pageData.getResult());
                        // For example, with pageNo 5 of 5 no further load-more is offered; with 3
                        // of 5 the footer resets for the next pull.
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
                        // so the user can pull up again.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down reloads both the banner and page 1 of the list.
        refreshData();
    }


}
