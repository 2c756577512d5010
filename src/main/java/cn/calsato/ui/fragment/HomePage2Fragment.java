/*
 * Builds a home screen with a search and message header, a recommendation banner, a grid of home
 * modules, a two-column hot-app grid and a vertical news banner. initView wires adapters and
 * listeners once, and the first onResume calls showStart, which starts three independent HTTP
 * requests through refreshData; swipe-to-refresh calls refreshData again. Each request callback,
 * on success or failure, posts one message to a Handler, and the handler counts them in
 * mRefreshCompleteCount; when all three have arrived the spinner stops and the hidden header
 * reappears. Scrolling the content fades the header from transparent to white and switches
 * status-bar and icon styles through setTopStatus.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.HomeHotRecommend2Adapter;
import cn.calsato.adpater.HomeModuleAdapter;
import cn.calsato.adpater.HomeNewsBannerAdapter;
import cn.calsato.adpater.HomeRecommend2Adapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetHotAppListAppMarketApi;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.http.request.ListHomeRecommendAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AllAppActivity;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.HomeSearchActivity;
import cn.calsato.ui.NewsBrowserActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.AppModuleInfoVO;
import cn.calsato.vo.HomeRecommendVO;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.widget.RoundCircleIndicator;
import cn.calsato.widget.decoration.GridEvenItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.ScreenUtil;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import ezy.ui.layout.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 首页.版本2
 */
public class HomePage2Fragment extends BaseFragment {
    /**
     * Page size sent with the news request in refreshNews.
     */
    private static final int CINT_PAGE_NEWSCOUNT = 5; //新闻页显示数量
    /**
     * What-code of the message every request callback posts; HomePage2Handler acts only on this
     * value.
     */
    private static final int CINT_MESSAGE_WHAT_UPDATA = 997; //消息-更新界面
    /**
     * Equals the number of requests refreshData starts (home recommend, hot recommend, news), so
     * the refresh ends only after all three callbacks are counted.
     */
    private static final int CINT_MAX_REFRESHCOUNT = 3; //刷新次数最大值

    @BindView(R.id.fh2_cl_top)
    ConstraintLayout mClTop;
    @BindView(R.id.fh2_cl_top_iv_background)
    ImageView mIvTopBackground;
    @BindView(R.id.fh2_cl_top_et_search)
    TextView mTvTopSearch;
    @BindView(R.id.fh2_cl_top_iv_search)
    ImageView mIvTopSearch;
    @BindView(R.id.fh2_cl_top_iv_message)
    ImageView mIvMessage;

    @BindView(R.id.fh2_nsv_content)
    NestedScrollView mNsvContent;
    @BindView(R.id.fh2_srl_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.ihh2_banner_homerecommend)
    Banner mHomeRecommendBanner;
    @BindView(R.id.ihh2_ll_homerecommend)
    LoadingLayout mLoadingLayoutHomeRecommend;

    @BindView(R.id.ihh2_rv_modulelist)
    RecyclerView mRvModuleList;

    @BindView(R.id.fh2_ll_hotrecommend)
    LoadingLayout mLoadingLayoutHotRecommend;
    @BindView(R.id.fh2_rv_hotrecommendlist)
    RecyclerView mRvHotRecommend;

    @BindView(R.id.ihh2_cl_news)
    View mClNews;
    @BindView(R.id.ihh2_banner_news)
    Banner mNewsBanner;

    private HomeRecommend2Adapter mHomeRecommendAdapter;
    private HomeModuleAdapter mHomeModuleAdapter;
    private HomeHotRecommend2Adapter mHotRecommendAdapter;
    private HomeNewsBannerAdapter mNewsListAdapter;
    /**
     * Header style cached by setTopStatus so repeated scroll events with the same state skip the
     * status-bar update; showUserInfo reads it to choose dark or white message icons.
     */
    private boolean mTopHasBackground; //页头背景
    /**
     * Scroll distance over which the header fades from transparent to white; computed at the end
     * of initView.
     */
    private int mBannerHeight; //页头banner高度
    /**
     * Cleared on the first onResume, so the automatic load in showStart happens once per fragment
     * instance and later loads come only from swipe-to-refresh.
     */
    private boolean mIsFirstVisble = true;
    /**
     * Created in onCreateView; request callbacks post to it instead of touching the counter
     * directly.
     */
    private Handler mHandler; //Handler
    /**
     * Reset to 0 by refreshData and by addRefreshCompleteCount once it reaches
     * CINT_MAX_REFRESHCOUNT.
     */
    private int mRefreshCompleteCount; //刷新完成控件数量

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homepage2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mClTop is used right after this call, so the view fields must already be bound when
        // super.onCreateView returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //调整页控件高度
        ImmersionBar.setTitleBar(this, mClTop);
        // Uses the looper of the thread running onCreateView and holds the fragment only weakly,
        // so a queued message does not keep a destroyed fragment reachable.
        mHandler = new HomePage2Handler(Looper.myLooper(), this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstVisble) {
            mIsFirstVisble = false;
            showStart();
        }
    }

    private void initView() {
        //刷新控件
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A swipe calls refreshData directly and SwipeRefreshLayout shows its own spinner, whereas
        // showStart has to set the spinner by hand.
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        //首页推荐
        mHomeRecommendAdapter = new HomeRecommend2Adapter(getContext(), null);
        mHomeRecommendBanner.addBannerLifecycleObserver(this)
                .setAdapter(mHomeRecommendAdapter)
                .setIndicator(new RoundCircleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    HomeRecommendVO item = (HomeRecommendVO) data;
                    LawClickUtil.addEventWithItem("click", "HomeRecommend",
                            item.getTitle(), LawClickUtil.createEventItem("id", item.getId()));
                    item.run(mContext);
                });

        //模块列表
        mHomeModuleAdapter = new HomeModuleAdapter();
        mHomeModuleAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            AppModuleInfoVO appModuleInfoVO = (AppModuleInfoVO) adapter.getData().get(position);
            LawClickUtil.addEvent("click", "HomeModule", appModuleInfoVO.getAppName());
            runAppModule(appModuleInfoVO);
        }));
        // The module list is loaded locally rather than requested, so it plays no part in the
        // refresh count.
        List<AppModuleInfoVO> moduleList = AppModuleInfoVO.loadHomeModule(mContext);
        mHomeModuleAdapter.setList(moduleList);
        // More than 8 modules gives 5 columns, otherwise 4; for example 10 modules lay out as two
        // rows of 5, while 8 modules form two rows of 4.
        mRvModuleList.setLayoutManager(new GridLayoutManager(mContext, moduleList.size() > 8 ? 5 : 4));
        mRvModuleList.setAdapter(mHomeModuleAdapter);

        //推荐列表
        mHotRecommendAdapter = new HomeHotRecommend2Adapter();
        mHotRecommendAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AppInfoVO appInfoVO = (AppInfoVO) mHotRecommendAdapter.getData().get(position);
                LawClickUtil.addEventWithItem("click", "HomeHotRecommend",
                        appInfoVO.getAppName(), LawClickUtil.createEventItem("id", appInfoVO.getOid()));
                showAppDeatail(appInfoVO);
            }
        }));
        mRvHotRecommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Spacing of 8dp converted to pixels; the span count given here must match the
        // GridLayoutManager's 2 columns.
        mRvHotRecommend.addItemDecoration(new GridEvenItemDecoration(ScreenUtil.dp2px(mContext, 8), 2));
        mRvHotRecommend.setAdapter(mHotRecommendAdapter);

        //首页新闻
        mNewsListAdapter = new HomeNewsBannerAdapter(mContext, null);
        mNewsBanner.setAdapter(mNewsListAdapter)
                .setOrientation(Banner.VERTICAL)
                .setPageTransformer(new ZoomOutPageTransformer())
                .setOnBannerListener((data, position) -> {
                    NewsInfoVO newsInfoVO = (NewsInfoVO) data;
                    LawClickUtil.addEventWithItem("click", "HomeArticleNews",
                            newsInfoVO.getNewsTitle(), LawClickUtil.createEventItem("id", newsInfoVO.getOid()));
                    showNewsDeatil(newsInfoVO);
                });

        //滚动监听
        mNsvContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //调整页头颜色
                if (scrollY < mBannerHeight) {
                    // Example: with mBannerHeight 330 and scrollY 165, radio is 0.5, the header is
                    // half blended toward white and setTopStatus(false) keeps the light style
                    // because 0.5 is not above 0.5; at scrollY 200 radio is about 0.61 and the
                    // dark style is applied. If mBannerHeight is 0 or negative, a non-negative
                    // scrollY never enters this branch, so the division never runs with a zero
                    // divisor.
                    float radio = (float) scrollY / mBannerHeight;
                    // Blending from 0 (fully transparent) moves both alpha and colour toward
                    // opaque white in proportion to radio.
                    mClTop.setBackgroundColor(ColorUtils.blendARGB(0, Color.WHITE, radio));
                    //状态栏字体颜色
                    setTopStatus(radio > 0.5f);
                } else {
                    // A ratio of 1 gives plain white once the content has scrolled past the
                    // banner.
                    mClTop.setBackgroundColor(ColorUtils.blendARGB(0, Color.WHITE, 1));
                    setTopStatus(true);
                }
            }
        });

        //页头设置
        ViewGroup.LayoutParams layoutParams = mClTop.getLayoutParams();
        // Half the screen width minus the header's layout height and the status-bar height; for
        // example width 1080, header 150 and status bar 60 give 540 - 150 - 60 = 330 px.
        mBannerHeight = ScreenUtil.getScreenWidth(mContext) / 2 - layoutParams.height - ImmersionBar.getStatusBarHeight(mContext);
        // setTopStatus changes anything only when the requested state differs from
        // mTopHasBackground.
        setTopStatus(false);
    }

    /**
     * 设置页头状态
     *
     * @param hasBackground
     */
    private void setTopStatus(boolean hasBackground) {
        // The early exit keeps frequent scroll callbacks from rebuilding the ImmersionBar
        // configuration when the state has not changed.
        if (mTopHasBackground == hasBackground) return;

        //状态字体颜色
        ImmersionBar
                .with(getActivity())
                .statusBarDarkFont(hasBackground)
                .init();
        //页头按钮
        mTopHasBackground = hasBackground;
        // mTopHasBackground is already updated here, so this drawable and the icon chosen by
        // showUserInfo both match the new state.
        mIvTopBackground.setBackgroundResource(hasBackground ? R.drawable.shape_home_search : R.drawable.shape_home_search_white);
        showUserInfo();
    }

    /**
     * 显示开始
     */
    private void showStart() {
        //显示加载动画
        mLoadingLayoutHomeRecommend.showLoading();
        // Each loading layout keeps its spinner until its own request callback switches it to
        // content, empty or error.
        mLoadingLayoutHotRecommend.showLoading();
        //刷新数据
        refreshData();
        //刷新动画
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        //刷新控件完成数量,包含刷新动画自然消失
        mRefreshCompleteCount = 0;
        //顶部隐藏
        mClTop.setVisibility(View.GONE);
        //刷新首页推荐
        refreshHomeRecommend();
        //刷新热门推荐
        refreshHotRecommend();
        //刷新新闻列表
        refreshNews();
    }

    /**
     * Called once per request callback through HomePage2Handler; on the third call it resets the
     * counter, stops the spinner and, 200 ms later, shows the header that refreshData hid.
     */
    private void addRefreshCompleteCount() {
        mRefreshCompleteCount++;
        if (mRefreshCompleteCount >= CINT_MAX_REFRESHCOUNT) {
            mRefreshCompleteCount = 0;
            // The null checks cover callbacks arriving after unbind has cleared the bound views.
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.postDelayed(() -> {
                    if (mClTop != null) {
                        mClTop.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        }
    }

    /**
     * 刷新首页推荐
     */
    private void refreshHomeRecommend() {
        //封装请求参数
        ListHomeRecommendAppMarketApi listHomeRecommendAppMarketApi = new ListHomeRecommendAppMarketApi().setPageNo(1);
        //开始请求
        EasyHttp.post(getActivity())
                .tag("refreshHomeRecommend")
                .api(listHomeRecommendAppMarketApi)
                .request(new OnHttpListener<HttpData<PageDataVO<HomeRecommendVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<HomeRecommendVO>> result) {
                        // Posted before the result is inspected, so every outcome, empty or not,
                        // counts as one completion.
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        // When the result is empty the adapter keeps its previous items and only
                        // the loading layout switches to its empty view.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            //显示空数据view
                            if (mLoadingLayoutHomeRecommend != null)
                                mLoadingLayoutHomeRecommend.showEmpty();
                        } else {
                            //显示主页推荐(首页推荐是可选页，可能返回空数据)
                            mHomeRecommendAdapter.setDatas(result.getResult().getResult());
                            //显示内容view
                            if (mLoadingLayoutHomeRecommend != null)
                                mLoadingLayoutHomeRecommend.showContent();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs only when the exception carries a message; the completion message
                        // is still sent.
                        if (e.getMessage() != null) Logger.e(e.getMessage());
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        //显示错误界面
                        if (mLoadingLayoutHomeRecommend != null)
                            mLoadingLayoutHomeRecommend.showError();
                    }
                });
    }

    /**
     * 刷新热门推荐
     */
    private void refreshHotRecommend() {
        //封装请求参数
        GetHotAppListAppMarketApi getHotAppListAppMarketApi = new GetHotAppListAppMarketApi()
                .setPageNo(1);
        //开始请求
        EasyHttp.post(getActivity())
                .tag("refreshHotRecommend")
                .api(getHotAppListAppMarketApi)
                .request(new OnHttpListener<HttpData<PageDataVO<AppInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<AppInfoVO>> result) {
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            //显示空数据view
                            if (mLoadingLayoutHotRecommend != null)
                                mLoadingLayoutHotRecommend.showEmpty();
                        } else {
                            //填充holder类型
                            List<AppInfoVO> dataList = result.getResult().getResult();
                            for (int i = 0; i < dataList.size(); i++) {
                                // i % 4 < 2 marks items 0, 1, 4, 5 and so on as type 0 and items
                                // 2, 3, 6, 7 as type 1, so in the two-column grid the rows
                                // alternate between the two item types.
                                dataList.get(i).setShowItemType(i % 4 < 2 ? 0 : 1);
                            }
                            //显示热门推荐
                            mHotRecommendAdapter.setList(dataList);
                            //显示内容view
                            if (mLoadingLayoutHotRecommend != null)
                                mLoadingLayoutHotRecommend.showContent();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e.getMessage() != null) Logger.e(e.getMessage());
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        //显示错误界面
                        if (mLoadingLayoutHotRecommend != null)
                            mLoadingLayoutHotRecommend.showError();
                    }
                });
    }

    /**
     * 刷新新闻列表
     */
    private void refreshNews() {
        //封装请求参数
        GetNewsListAppMarketApi getNewsListAppMarketApi = new GetNewsListAppMarketApi();
        // Always requests the first page, limited to CINT_PAGE_NEWSCOUNT items, for one fixed news
        // type string.
        getNewsListAppMarketApi.setPageNo(1);
        getNewsListAppMarketApi.setPageSize(CINT_PAGE_NEWSCOUNT);
        getNewsListAppMarketApi.setNewsType("210608CN4HG1X8X4");
        //开始请求
        EasyHttp.post(getActivity())
                .tag("refreshNews")
                .api(getNewsListAppMarketApi)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        // An empty or failed news result hides the whole news block instead of
                        // showing an empty or error view.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            //显示空数据view
                            if (mClNews != null)
                                mClNews.setVisibility(View.GONE);
                        } else {
                            //显示最新资讯
                            mNewsListAdapter.setDatas(result.getResult().getResult());
                            if (mClNews != null)
                                mClNews.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e.getMessage() != null) Logger.e(e.getMessage());
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        //显示错误界面
                        if (mClNews != null)
                            mClNews.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R.id.ihh2_tv_more)
    public void hotRecommendMoreClick() {
        // Returns early when CheckFastClickUtil reports a click that came too soon after the
        // previous one.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        //跳转到应用页面
        startActivity(new Intent(getContext(), AllAppActivity.class));

    }

    /**
     * 消息点击
     */
    @OnClick(R.id.fh2_cl_top_iv_message)
    public void onMessageClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // Leaves without opening the message page whenever isToLogin returns true.
        if (isToLogin()) return;

        //跳转到消息页面-回复提醒栏目
        CommonTabActivity.showMyMessage(mContext, 0);
    }

    /**
     * 首页搜索点击
     */
    @OnClick(R.id.fh2_cl_top_iv_background)
    public void onHomeSearchClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(mContext, HomeSearchActivity.class));
    }

    /**
     * 显示新闻详情
     *
     * @param vo
     */
    private void showNewsDeatil(NewsInfoVO vo) {
        // A null item is ignored instead of opening an empty page.
        if (vo == null) return;
        startActivity(NewsBrowserActivity.newInstance(mContext, getString(R.string.ana_title), vo));
    }

    /**
     * 打开应用详情
     *
     * @param vo
     */
    private void showAppDeatail(AppInfoVO vo) {
        if (vo == null) return;
        Intent intent = new Intent(getContext(), AppDetailActivity.class);
        // The item is passed to AppDetailActivity under the extra key "appinfovo".
        intent.putExtra("appinfovo", vo);
        startActivity(intent);
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // Logged-out users always get the icon without the unread mark, dark over the white header
        // and white over the transparent one.
        if (!ApplicationSet.getInstance().isUserLogin()) {
            mIvMessage.setImageResource(mTopHasBackground ? R.drawable.icon_message : R.drawable.icon_message_white);
            return;
        }
        // Example: logged in, header white (mTopHasBackground true) and 3 unread gives
        // icon_message_new; the same count over the transparent header gives
        // icon_message_new_white, and 0 unread gives the plain icon.
        int unreadCount = ApplicationSet.getInstance().getUserVO().getUnreadCount();
        if (mTopHasBackground)
            mIvMessage.setImageResource(unreadCount > 0 ? R.drawable.icon_message_new : R.drawable.icon_message);
        else
            mIvMessage.setImageResource(unreadCount > 0 ? R.drawable.icon_message_new_white : R.drawable.icon_message_white);
    }

    /**
     * Runs on the main thread for events tagged "userinfochange" and picks the message icon again
     * from the current login and unread state.
     */
    @Subscribe(tags = {@Tag("userinfochange")}, thread = EventThread.MAIN_THREAD)
    public void userInfoChange(Object obj) {
        showUserInfo();
    }

    /**
     * Static, so it holds no implicit reference to the fragment; it only counts completed
     * requests.
     */
    private static class HomePage2Handler extends Handler {
        private final WeakReference<HomePage2Fragment> fragmentWeakReference;

        public HomePage2Handler(Looper looper,HomePage2Fragment fragment) {
            super(looper);
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CINT_MESSAGE_WHAT_UPDATA:
                    // If the fragment has been collected, the message is dropped without counting.
                    HomePage2Fragment mainFragment = fragmentWeakReference.get();
                    if (mainFragment == null) return;
                    //刷新控件
                    if (msg.what == CINT_MESSAGE_WHAT_UPDATA) mainFragment.addRefreshCompleteCount();
                    break;
            }
        }
    }
}
