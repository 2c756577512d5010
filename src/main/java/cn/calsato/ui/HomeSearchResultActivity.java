/*
 * Shows results for the keyword from the launching intent in two independent sections, apps and
 * news, each with its own LoadingLayout, RecyclerView and adapter. initView wires both lists and
 * then starts both searches. Each callback switches only its own section to empty, content or
 * error, so one section can fail while the other shows results. Tapping an app opens
 * AppDetailActivity with the AppInfoVO as the "appinfovo" extra; tapping a news item opens
 * NewsBrowserActivity for that NewsInfoVO.
 */
package cn.calsato.ui;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.R;
import cn.calsato.adpater.AppListHomeSearchResultAdapter;
import cn.calsato.adpater.ArticleHomeSearchResultListAdapter;
import cn.calsato.http.request.GetAppListAppMarketApi;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;

import com.dorroza.lawlib.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.orhanobut.logger.Logger;

import ezy.ui.layout.LoadingLayout;

/**
 * 首页搜索结果：相关应用与法律资讯
 */
public class HomeSearchResultActivity extends BaseActivity {

    private LoadingLayout mAppLoading;
    private RecyclerView mAppRecyclerView;
    private LoadingLayout mNewsLoading;
    private RecyclerView mNewsRecyclerView;

    private String mKeyword;
    private AppListHomeSearchResultAdapter mAppAdapter;
    private ArticleHomeSearchResultListAdapter mNewsAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homesearchresult;
    }

    @Override
    protected void initView(int mode) {
        super.initView(mode);
        mAppLoading = findViewById(R.id.ahsr_ll_apploading);
        mAppRecyclerView = findViewById(R.id.ahsr_rv_applist);
        mNewsLoading = findViewById(R.id.ahsr_ll_newsloading);
        mNewsRecyclerView = findViewById(R.id.ahsr_rv_newslist);
        // The keyword comes from the "keyword" intent extra and is null if the caller omits it;
        // the same value feeds the toolbar, the click property, both adapters and both requests.
        mKeyword = getIntent().getStringExtra("keyword");
        initCommonToolBar(mKeyword);
        setLawClickPageProp(mKeyword);

        mAppAdapter = new AppListHomeSearchResultAdapter(mKeyword);
        // The cast to AppInfoVO holds because searchApps fills this adapter only with AppInfoVO
        // items.
        mAppAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, AppDetailActivity.class);
            intent.putExtra("appinfovo", (AppInfoVO) adapter.getData().get(position));
            startActivity(intent);
        }));
        mAppRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAppRecyclerView.setAdapter(mAppAdapter);

        mNewsAdapter = new ArticleHomeSearchResultListAdapter(mKeyword);
        // The cast relies on searchNews filling this adapter only with NewsInfoVO items; the page
        // title comes from a string resource, not from the item.
        mNewsAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) ->
                startActivity(NewsBrowserActivity.newInstance(mContext, getString(R.string.ana_title),
                        (NewsInfoVO) adapter.getData().get(position)))));
        mNewsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNewsRecyclerView.setAdapter(mNewsAdapter);

        // Both searches start here without waiting on each other, and each fetches only page 1;
        // the lists are not paged further.
        searchApps();
        searchNews();
    }

    private void searchApps() {
        mAppLoading.showLoading();
        // The activity is passed as the request's lifecycle owner, and the tag names this request
        // apart from searchNews.
        EasyHttp.post(this)
                .tag("searchApps")
                .api(new GetAppListAppMarketApi().setPageNo(1).setKeyword(mKeyword))
                .request(new OnHttpListener<HttpData<PageDataVO<AppInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<AppInfoVO>> result) {
                        // isEmptyResult is checked first, so result.getResult() is read only from
                        // a non-empty envelope; isEmptyList then treats a null page, a null list
                        // and an empty list alike as no hits.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            mAppLoading.showEmpty();
                            return;
                        }
                        // setList replaces whatever the adapter held with this page's items.
                        mAppAdapter.setList(result.getResult().getResult());
                        mAppLoading.showContent();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the message is logged; the app section switches to its error state,
                        // and the news section is unaffected.
                        Logger.e("搜索应用出错:" + e.getMessage());
                        mAppLoading.showError();
                    }
                });
    }

    /**
     * Same flow as searchApps, using the news request; newsType and hot are left null and pageSize
     * stays 20.
     */
    private void searchNews() {
        mNewsLoading.showLoading();
        EasyHttp.post(this)
                .tag("searchNews")
                .api(new GetNewsListAppMarketApi().setPageNo(1).setKeyword(mKeyword))
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            mNewsLoading.showEmpty();
                            return;
                        }
                        mNewsAdapter.setList(result.getResult().getResult());
                        mNewsLoading.showContent();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e("搜索资讯出错:" + e.getMessage());
                        mNewsLoading.showError();
                    }
                });
    }
}
