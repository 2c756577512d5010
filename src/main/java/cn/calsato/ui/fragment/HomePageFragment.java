/*
 * Drives the home tab: it fills a recommendation banner, a grid of modules, a grid of hot apps and
 * a news list, and routes their clicks to other screens. The module grid is filled locally in
 * initView. The other three sections each come from their own POST request. A request is started
 * on the first onResume and again on every pull-to-refresh. Each of those three request callbacks
 * posts one message to MyHandler, and addRefreshCompleteCount stops the refresh spinner once three
 * have arrived. The message icon is redrawn on the "userinfochange" bus event.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.ArticleNewsListAdapter;
import cn.calsato.adpater.HomeHotRecommendAdapter;
import cn.calsato.adpater.HomeModuleAdapter;
import cn.calsato.adpater.HomeRecommendAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetHotAppListAppMarketApi;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.http.request.ListHomeRecommendAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AllAppActivity;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.ArticleNewsActivity;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.HomeSearchActivity;
import cn.calsato.ui.NewsBrowserActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.AppModuleInfoVO;
import cn.calsato.vo.HomeRecommendVO;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.widget.RecyclerViewAtViewPager2;
import cn.calsato.widget.RoundCircleIndicator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;

import ezy.ui.layout.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomePageFragment extends BaseFragment {
    /**
     * Message code that each of the three requests posts once when it finishes, on success or
     * failure, so MyHandler can count finished requests.
     */
    private final static int CINT_MESSAGE_WHAT_UPDATA=997;
    /**
     * Requests in one refresh round (banner, hot apps, news). When the finished count reaches
     * this, the round is over.
     */
    private final static int CINT_MAX_REFRESHCOUNT=3;
    /**
     * Makes showStart run only on the first onResume, not every time the fragment comes back to
     * the front.
     */
    private boolean mIsFirstVisble=true;
    /**
     * Finished requests in the current round. It is set to 0 by refreshData and again when it
     * reaches CINT_MAX_REFRESHCOUNT.
     */
    private int mRefreshCompleteCount;
    /**
     * Created in onCreateView on the main thread, so the counting in addRefreshCompleteCount runs
     * on that thread.
     */
    private Handler mHandler;

    @BindView(R.id.fh_cl_top)
    View mVTop;
    @BindView(R.id.fh_srl_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fh_cl_top_iv_message)
    ImageView mIvMessage;
    @BindView(R.id.ihh_banner_homerecommend)
    Banner mHomeRecommendBanner;
    @BindView(R.id.ihh_ll_homerecommend)
    LoadingLayout mLoadingLayoutHomeRecommend;
    @BindView(R.id.ihh_rv_modulelist)
    RecyclerView mRvModuleList;
    @BindView(R.id.ihh_ll_hotrecommend)
    LoadingLayout mLoadingLayoutHotRecommend;
    @BindView(R.id.ihh_rv_hotrecommendlist)
    RecyclerViewAtViewPager2 mRvHotRecommend;
    @BindView(R.id.fh_rv_list)
    RecyclerView mRvArticleNews;
    @BindView(R.id.fh_ll_loading_news)
    LoadingLayout mLoadingLayoutNews;

    /**
     * Adapters are created once in initView and refilled by each request callback.
     */
    private HomeHotRecommendAdapter mHotRecommendAdapter;
    private HomeModuleAdapter mHomeModuleAdapter;
    private ArticleNewsListAdapter mArticleNewsListAdapter;
    private HomeRecommendAdapter mHomeRecommendAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=super.onCreateView(inflater,container,savedInstanceState);
        // 初始化沉浸式
        ImmersionBar.setTitleBar(this, mVTop);
        // initView uses the @BindView fields, so they must already be set when it runs.
        initView();
        // The handler must exist before any request reports back. The first requests start in
        // onResume, and the refresh listener fires only on a user pull.
        mHandler=new MyHandler(this);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume shows loading states and starts the requests. Later refreshes come
        // from pulling down.
        if (mIsFirstVisble){
            mIsFirstVisble=false;
            showStart();
        }
    }

    /**
     * Sets up the refresh listener, the banner, the three lists and their click handlers, and the
     * local module list. It starts no network requests.
     */
    private void initView(){
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        // 初始化首页推荐轮播
        mHomeRecommendAdapter=new HomeRecommendAdapter(getContext(),null);
        // Ties the banner to this fragment's lifecycle. The banner starts with no data until
        // refreshHomeRecommend calls setDatas.
        mHomeRecommendBanner.addBannerLifecycleObserver(this)
                .setAdapter(mHomeRecommendAdapter)
                .setBannerRound(GlideUtil.dip2px(mContext,12))
                .setIndicator(new RoundCircleIndicator(getContext()))
                .setOnBannerListener((data,position)->{
                    // Banner items come from HomeRecommendAdapter, whose data is a list of
                    // HomeRecommendVO, so this cast holds.
                    HomeRecommendVO homeRecommendVO=(HomeRecommendVO)data;
                    // 点击事件
                    LawClickUtil.addEventWithItem("click","HomeRecommend",homeRecommendVO.getTitle(),LawClickUtil.createEventItem("id",homeRecommendVO.getId()));
                    // The item handles its own click action through run.
                    homeRecommendVO.run(mContext);
                });

        // 模块
        mHomeModuleAdapter=new HomeModuleAdapter();
        // Logs a click event with the module name, then opens the module through runAppModule.
        mHomeModuleAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            AppModuleInfoVO moduleInfoVO=(AppModuleInfoVO)adapter.getData().get(position);
            LawClickUtil.addEvent("click","HomeModule",moduleInfoVO.getAppName());
            runAppModule(moduleInfoVO);
        }));
        // The module count also sets the grid's column count. For example, 10 modules give 5
        // columns (two rows), and 8 modules give 4 columns.
        ArrayList<AppModuleInfoVO> moduleList=AppModuleInfoVO.loadHomeModule(getContext());
        mHomeModuleAdapter.setList(moduleList);
        // 网格，模块多于8个时每行5列
        mRvModuleList.setLayoutManager(new GridLayoutManager(getContext(), moduleList.size()>8?5:4));
        mRvModuleList.setAdapter(mHomeModuleAdapter);

        // 热门推荐
        mHotRecommendAdapter=new HomeHotRecommendAdapter();
        mHotRecommendAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // item点击
                AppInfoVO appInfo=mHotRecommendAdapter.getData().get(position);
                // Logs the click with the app name and its oid, then opens the detail screen.
                LawClickUtil.addEventWithItem("click","HomeHotRecommend",appInfo.getAppName(),LawClickUtil.createEventItem("id",appInfo.getOid()));

                showAppDeatail(appInfo);
            }
        }));
        // 网格
        mRvHotRecommend.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvHotRecommend.setAdapter(mHotRecommendAdapter);

        // 新闻咨询
        mArticleNewsListAdapter =new ArticleNewsListAdapter("");
        // News rows log the title and oid, then open the article in NewsBrowserActivity.
        mArticleNewsListAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsInfoVO newsInfoVO=(NewsInfoVO)adapter.getData().get(position);
                LawClickUtil.addEventWithItem("click","HomeArticleNews",newsInfoVO.getNewsTitle(),LawClickUtil.createEventItem("id",newsInfoVO.getOid()));
                showNewsDeatil(newsInfoVO);
            }
        }));

        // The news list scrolls vertically, with one article per row.
        mRvArticleNews.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvArticleNews.setAdapter(mArticleNewsListAdapter);
    }

    /**
     * Puts all three loading sections into their loading state, starts the requests, and shows the
     * spinner by hand. Calling setRefreshing does not fire the refresh listener, so the requests
     * are started directly.
     */
    private void showStart(){
        mLoadingLayoutHomeRecommend.showLoading();
        mLoadingLayoutHotRecommend.showLoading();
        mLoadingLayoutNews.showLoading();
        refreshData();
        mRefreshLayout.setRefreshing(true);
    }
    /**
     * Starts one round: the counter goes back to 0, then three requests run side by side, each
     * adding one to the count when it completes.
     */
    private void refreshData(){
        mRefreshCompleteCount=0;
        refreshHomeRecommend();
        refreshHotRecommend();
        refreshNews();
    }

    /**
     * Ends the round on the third report. Example: starting from 0, the banner reply makes it 1,
     * hot apps 2, news 3. Since 3 >= 3, the count resets to 0 and the spinner stops.
     */
    private void addRefreshCompleteCount(){
        if(++mRefreshCompleteCount>=CINT_MAX_REFRESHCOUNT){
            mRefreshCompleteCount=0;
            // The bound view fields become null after unbind, so a late reply must not touch them.
            if(mRefreshLayout!=null){
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Fetches the first page of banner items. The tag names the request after this method.
     */
    private void refreshHomeRecommend(){
        ListHomeRecommendAppMarketApi listHomeRecommendAppMarketApi=new ListHomeRecommendAppMarketApi()
                .setPageNo(1);
        EasyHttp.post(getActivity()).tag("refreshHomeRecommend").api(listHomeRecommendAppMarketApi).request(new OnHttpListener<HttpData<PageDataVO<HomeRecommendVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<HomeRecommendVO>> result) {
                // The count goes up before the empty check, so an empty reply still ends its part
                // of the round.
                mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                // An empty reply means no result or an empty page list. Either one shows the empty
                // state instead of content.
                if (HttpData.isEmptyResult(result)||PageDataVO.isEmptyList(result.getResult())){
                    if(mLoadingLayoutHomeRecommend!=null){
                        mLoadingLayoutHomeRecommend.showEmpty();
                    }
                    return;
                }

                // The banner gets the list inside the page wrapper: result, then page, then items.
                mHomeRecommendAdapter.setDatas(result.getResult().getResult());
                if(mLoadingLayoutHomeRecommend!=null){
                    mLoadingLayoutHomeRecommend.showContent();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Logs only when a message is present. The handler is still notified so the
                // spinner can stop.
                if (e.getMessage()!=null){
                    Logger.e(e.getMessage());
                }
                mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                if(mLoadingLayoutHomeRecommend!=null){
                    mLoadingLayoutHomeRecommend.showError();
                }
            }
        });
    }

    /**
     * Same flow as the banner request, but it loads the first page of hot apps into the 4-column
     * grid.
     */
    private void refreshHotRecommend(){
        GetHotAppListAppMarketApi getHotAppListAppMarketApi=new GetHotAppListAppMarketApi().setPageNo(1);
        EasyHttp.post(getActivity()).tag("refreshHotRecommend").api(getHotAppListAppMarketApi).request(new OnHttpListener<HttpData<PageDataVO<AppInfoVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<AppInfoVO>> result) {
                mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                if (HttpData.isEmptyResult(result)||PageDataVO.isEmptyList(result.getResult())){
                    if(mLoadingLayoutHotRecommend!=null){
                        mLoadingLayoutHotRecommend.showEmpty();
                    }
                    return;
                }

                mHotRecommendAdapter.setList(result.getResult().getResult());
                if(mLoadingLayoutHotRecommend!=null){
                    mLoadingLayoutHotRecommend.showContent();
                }
            }

            @Override
            public void onFail(Exception e) {
                if (e.getMessage()!=null){
                    Logger.e(e.getMessage());
                }
                mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                if(mLoadingLayoutHotRecommend!=null){
                    mLoadingLayoutHotRecommend.showError();
                }
            }
        });
    }

    /**
     * Loads page 1 of news, 20 items at a time, for one fixed news type. Any further pages are not
     * loaded here.
     */
    private void refreshNews(){
        GetNewsListAppMarketApi getNewsListApi=new GetNewsListAppMarketApi();
        getNewsListApi.setPageNo(1);
        getNewsListApi.setPageSize(20);
        getNewsListApi.setNewsType("210608CN4HG1X8X4");

        EasyHttp.post(getActivity()).tag("refreshNews").api(getNewsListApi).request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                if (HttpData.isEmptyResult(result)||PageDataVO.isEmptyList(result.getResult())){
                    if(mLoadingLayoutNews!=null){
                        mLoadingLayoutNews.showEmpty();
                    }
                    return;
                }

                // setList replaces the old rows, so a refresh does not append duplicates.
                mArticleNewsListAdapter.setList(result.getResult().getResult());
                if(mLoadingLayoutNews!=null){
                    mLoadingLayoutNews.showContent();
                }
            }

            @Override
            public void onFail(Exception e) {
                if (e.getMessage()!=null){
                    Logger.e(e.getMessage());
                }
                mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                if(mLoadingLayoutNews!=null){
                    mLoadingLayoutNews.showError();
                }
            }
        });
    }

    @OnClick(R.id.ihh_tv_more)
    public void hotRecommendMoreClick(){
        // When isFastClick() reports true, the tap is logged as a warning and dropped.
        if (CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(getContext(),AllAppActivity.class));

    }

    @OnClick(R.id.ihh_tv_morenews)
    public void articleNewsMoreClick(){
        if (CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(getContext(), ArticleNewsActivity.class));
    }

    @OnClick(R.id.fh_cl_top_iv_message)
    public void onMessageClick() {
        if (CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        // When isToLogin() reports true, the message screen is not opened.
        if ((isToLogin())) return;
        // Opens the message list with tab index 0.
        CommonTabActivity.showMyMessage(mContext, 0);
    }

    @OnClick(R.id.fh_cl_top_iv_background)
    public void onHomeSearchClick() {
        if (CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(mContext, HomeSearchActivity.class));
    }

    private void showNewsDeatil(NewsInfoVO newsInfoVO){
        // A null item opens nothing.
        if (newsInfoVO==null) return;
        startActivity(NewsBrowserActivity.newInstance(mContext,getString(R.string.ana_title),newsInfoVO));
    }

    private void showAppDeatail(AppInfoVO appInfoVO){
        if (appInfoVO==null) return;
        Intent intent=new Intent(getContext(), AppDetailActivity.class);
        // The detail screen reads the app under the "appinfovo" key.
        intent.putExtra("appinfovo",appInfoVO);

        startActivity(intent);
    }

    /**
     * With no user logged in, the plain icon is always shown. Otherwise the icon shows whether any
     * messages are unread.
     */
    private void showUserInfo() {
        boolean userIsLogin = ApplicationSet.getInstance().isUserLogin();
        // 消息
        if (!userIsLogin) {
            mIvMessage.setImageResource(R.drawable.icon_message);
            return;
        }
        int unreadCount = ApplicationSet.getInstance().getUserVO().getUnreadCount();
        // For example, an unread count of 3 gives the new-message icon, and 0 gives the plain
        // icon.
        mIvMessage.setImageResource(unreadCount > 0 ? R.drawable.icon_message_new : R.drawable.icon_message);
    }

    /**
     * Runs on the main thread whenever a "userinfochange" event is posted, because it changes an
     * ImageView.
     */
    @Subscribe(tags={@Tag("userinfochange")},thread= EventThread.MAIN_THREAD)
    public void userInfoChange(Object object){
        showUserInfo();
    }

    /**
     * Holds the fragment only through a weak reference, so queued messages do not keep it in
     * memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HomePageFragment> fragmentWeakReference;
        public MyHandler(HomePageFragment fragment){
            fragmentWeakReference=new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case CINT_MESSAGE_WHAT_UPDATA:
                    HomePageFragment fragment=fragmentWeakReference.get();
                    // Once the fragment has been collected, the message is ignored.
                    if(fragment==null) return;
                    if(msg.what==CINT_MESSAGE_WHAT_UPDATA){
                        fragment.addRefreshCompleteCount();
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout that provides every view ID bound above.
        return R.layout.fragment_homepage;
    }
}
