/*
 * Drives an app-store knowledge screen: a swipe-to-refresh list of apps grouped under class
 * headers, and a banner of up to four recommended themes, each loaded by its own HTTP request into
 * its own LoadingLayout. The first onResume or any swipe runs refreshData, which fires both
 * requests; every success or failure posts one message to KnowledgeHandler, and the spinner stops
 * once two messages arrive. Row clicks open app details or class lists, the collect button adds or
 * removes a favourite, and the remaining header buttons open fixed lists after a fast-click check.
 * Bus events for user or favourite changes reload the data or patch collect states in place.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.KnowladgeAppListAdapter;
import cn.calsato.adpater.KnowledgeRecommendAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetKnowledgeAppListAppMarketApi;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AllAppActivity;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.AppSearchActivity;
import cn.calsato.ui.ApplistActivity;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.HotThemesDetailActivity;
import cn.calsato.ui.HotThemesListActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppClass;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.UserFavVO;
import cn.calsato.widget.RoundCircleIndicator;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;

import ezy.ui.layout.LoadingLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment {
    /**
     * Intent extra key under which an item's oid is passed; the banner click below passes the same
     * key as a literal.
     */
    public static final String CSTR_EXTRA_OID_STR = "oid";
    /**
     * Message code that each finished request posts to mHandler; handleMessage reacts to no other
     * code.
     */
    private static final int CINT_MESSAGE_WHAT_UPDATA = 996;
    /**
     * Number of requests that refreshData starts, so the spinner stops only after both have
     * reported back.
     */
    private static final int CINT_MAX_REFRESHCOUNT = 2;

    @BindView(R.id.fk_srl_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fk_rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.fk_ll_loading_newapp)
    LoadingLayout mLoadingLayoutNewApp;
    @BindView(R.id.ikh_banner_hotrecommend)
    Banner mHotRecommendBanner;
    @BindView(R.id.ikh_ll_hotrecommend)
    LoadingLayout mLoadingLayoutThemes;

    @BindView(R.id.fk_cl_top)
    View mVTop;

    private KnowladgeAppListAdapter mAdapter;

    private KnowledgeRecommendAdapter mThemesAdapter;

    /**
     * Lets only the first onResume show the loading states and start a load; later resumes keep
     * what is shown.
     */
    private boolean mIsFirstVisble = true;

    /**
     * Created in onCreateView before any request can start, so the request callbacks can always
     * post to it.
     */
    private Handler mHandler;
    /**
     * Finished requests in the current refresh round; it is only changed on mHandler's looper,
     * through handleMessage.
     */
    private int mRefreshCompleteCount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ImmersionBar.setTitleBar(this, mVTop);
        initView();
        // The handler is bound to the looper of the thread running onCreateView, so counting
        // happens on that thread.
        mHandler = new KnowledgeHandler(Looper.myLooper(), this);
        return rootView;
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
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A swipe runs the same two-request refresh as the first resume.
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        initNewAppAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mThemesAdapter = new KnowledgeRecommendAdapter(getContext(), new ArrayList<>());
        // The banner starts with an empty adapter and gets its items from refreshThemes; clicking
        // an item logs the event and opens its detail page with its oid.
        mHotRecommendBanner.addBannerLifecycleObserver(this)
                .setAdapter(mThemesAdapter)
                .setBannerRound(GlideUtil.dip2px(mContext, 6.0F))
                .setIndicator(new RoundCircleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    NewsInfoVO vo = (NewsInfoVO) data;
                    LawClickUtil.addEventWithItem("click", "KnowladgeThemes", vo.getNewsTitle(),
                            LawClickUtil.createEventItem("id", vo.getOid()));
                    startActivity(new Intent(mContext, HotThemesDetailActivity.class)
                            .putExtra("oid", vo.getOid()));
                });
    }

    private void showStart() {
        mLoadingLayoutNewApp.showLoading();
        mLoadingLayoutThemes.showLoading();
        refreshData();
        // Shows the spinner by hand, because setRefreshing does not fire the swipe listener and a
        // load started in code would otherwise show no spinner.
        mRefreshLayout.setRefreshing(true);
    }

    private void initNewAppAdapter() {
        mAdapter = new KnowladgeAppListAdapter();
        // Only these two child views are sent to the child click listener: the collect button
        // toggles the favourite, and the more button opens the full list for that row's class.
        mAdapter.addChildClickViewIds(R.id.iaa_tv_collect, R.id.ikat_tv_more);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, childView, position) -> {
            AppInfoVO vo = (AppInfoVO) mAdapter.getData().get(position);
            if (childView.getId() == R.id.iaa_tv_collect) {
                progressCollect(vo);
            } else if (childView.getId() == R.id.ikat_tv_more) {
                showAppList(vo.getAppClassName(), vo.getAppClass());
            }
        }));
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            AppInfoVO vo = (AppInfoVO) mAdapter.getData().get(position);
            // Header rows and rows with no oid do nothing on click; only rows whose getItemType()
            // is 0 and that have an oid open the detail page.
            if (vo != null && vo.getItemType() == 0 && !TextUtils.isEmpty(vo.getOid())) {
                LawClickUtil.addEventWithItem("click", "KnowladgeApp_" + vo.getAppClass(), vo.getAppName(),
                        LawClickUtil.createEventItem("id", vo.getOid()));
                showAppDeatail(vo);
            }
        }));
    }

    private void refreshData() {
        // The count is reset before either request starts, so the round ends after exactly two
        // reports.
        mRefreshCompleteCount = 0;
        refreshKnowLedgeAppData();
        refreshThemes();
    }

    private void addRefreshCompleteCount() {
        // Pre-increment: the first report makes the count 1 and the second makes it 2, which meets
        // the limit, resets the count and stops the spinner.
        if (++mRefreshCompleteCount >= CINT_MAX_REFRESHCOUNT) {
            mRefreshCompleteCount = 0;
            // The view fields are set to null by unbind, so a report arriving after that skips the
            // UI call.
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void refreshKnowLedgeAppData() {
        GetKnowledgeAppListAppMarketApi api = new GetKnowledgeAppListAppMarketApi();
        EasyHttp.post(getActivity())
                .tag("GetKnowledgeAppList--knowledge")
                .api(api)
                .request(new OnHttpListener<HttpData<List<AppInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<List<AppInfoVO>> data) {
                        // Reports completion before touching the UI, so the spinner stops even if
                        // the code below fails.
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        // A null result or an empty list shows the empty state instead of clearing
                        // the adapter, so the old rows stay behind the empty view.
                        if (HttpData.isEmptyResult(data) || data.getResult().isEmpty()) {
                            if (mLoadingLayoutNewApp != null) {
                                mLoadingLayoutNewApp.showEmpty();
                            }
                        } else {
                            // The server list is expanded with class header rows before it
                            // replaces the adapter's data.
                            List<AppInfoVO> list = generateShowAppList(data.getResult());
                            mAdapter.setList(list);
                            if (mLoadingLayoutNewApp != null) {
                                mLoadingLayoutNewApp.showContent();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e(e.getMessage() == null ? "GetKnowledgeAppList-knowledge error" : e.getMessage());
                        // Failure also counts toward the two reports; without it the spinner would
                        // never stop after an error.
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        if (mLoadingLayoutNewApp != null) {
                            mLoadingLayoutNewApp.showError();
                        }
                    }
                });
    }

    /**
     * 在每个新分类前插入一个分类标题项
     **/
    private List<AppInfoVO> generateShowAppList(List<AppInfoVO> list) {
        // Worked example: items A and B in class "Games" and C in class "Tools" give [Games
        // header, A, B, Tools header, C].
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        List<AppInfoVO> retList = new ArrayList<>();
        // Starts empty so the first item that has a class name always gets a header.
        String lastClassName = "";
        for (AppInfoVO vo : list) {
            // A header is added only when the class name differs from the previous header's and
            // both the class name and class code are non-empty; an item missing either is added
            // with no header and does not change lastClassName.
            if (!lastClassName.equals(vo.getAppClassName()) && !StringUtil.isEmpty(vo.getAppClassName()) &&
                    !StringUtil.isEmpty(vo.getAppClass())) {
                lastClassName = vo.getAppClassName();
                AppInfoVO title = new AppInfoVO();
                title.setAppName(vo.getAppClassName());
                title.setAppClass(vo.getAppClass());
                title.setAppClassName(vo.getAppClassName());
                // Marks the row as a class header so the adapter can draw it differently from app
                // rows.
                title.setShowItemType(1);
                retList.add(title);
            }
            retList.add(vo);
        }
        return retList;
    }

    private void refreshThemes() {
        GetNewsListAppMarketApi request = new GetNewsListAppMarketApi();
        // Only the first page of four themes is requested, and that is all the banner shows.
        request.setPageNo(1);
        request.setPageSize(4);
        request.setNewsType("2006127W2RW2Y800");
        request.setAssetsSuffix("homethemes");
        EasyHttp.post(getActivity())
                .tag("NewsListApi-homethemes")
                .api(request)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        // Counted the same way as in refreshKnowLedgeAppData, for both success and
                        // failure.
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            if (mLoadingLayoutThemes != null) {
                                mLoadingLayoutThemes.showEmpty();
                            }
                        } else {
                            // The inner getResult() is the item list inside the page wrapper,
                            // which replaces the banner's items.
                            mThemesAdapter.setDatas(result.getResult().getResult());
                            if (mLoadingLayoutThemes != null) {
                                mLoadingLayoutThemes.showContent();
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e(e.getMessage() == null ? "NewsListApi-homethemes error" : e.getMessage());
                        mHandler.sendEmptyMessage(CINT_MESSAGE_WHAT_UPDATA);
                        if (mLoadingLayoutThemes != null) {
                            mLoadingLayoutThemes.showError();
                        }
                    }
                });
    }

    private void showAppDeatail(AppInfoVO vo) {
        if (vo == null) {
            return;
        }
        Intent intent = new Intent(getContext(), AppDetailActivity.class);
        intent.putExtra("appinfovo", vo);
        startActivity(intent);
    }

    @OnClick(R.id.fk_cl_top_iv_background)
    public void onAppSearchClick() {
        // Ignores a click that follows the previous one too soon; every header button below does
        // the same check.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(mContext, AppSearchActivity.class));
    }

    @OnClick(R.id.ikh_tv_recommend)
    public void recommendAppClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        LawClickUtil.addEvent("click", "KnowledgeClass", "推荐");
        // Looks up the class code by its display name in AppClass and opens that class's list; the
        // three handlers below do the same with other names.
        showAppList("推荐应用", AppClass.getInstance().getEnumWithName("热门推荐").getEnCode());
    }

    @OnClick(R.id.ikh_tv_new)
    public void newAppClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        LawClickUtil.addEvent("click", "KnowledgeClass", "最新应用");
        showAppList("最新应用", AppClass.getInstance().getEnumWithName("最新").getEnCode());
    }

    @OnClick(R.id.ikh_tv_seller)
    public void sellerAppClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        LawClickUtil.addEvent("click", "KnowledgeClass", "畅销应用");
        showAppList("畅销应用", AppClass.getInstance().getEnumWithName("畅销").getEnCode());
    }

    @OnClick(R.id.ikh_tv_free)
    public void freeAppClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        LawClickUtil.addEvent("click", "KnowledgeClass", "免费应用");
        showAppList("免费应用", AppClass.getInstance().getEnumWithName("免费").getEnCode());
    }

    @OnClick(R.id.ikh_tv_my)
    public void myAppClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // The "my" list needs a signed-in user; when isToLogin() returns true this click does
        // nothing more.
        if (isToLogin()) {
            return;
        }
        LawClickUtil.addEvent("click", "MyKnowladge_more");
        CommonTabActivity.showMyKnowledge(mContext);
    }

    private void showAppList(String title, String appClass) {
        startActivity(ApplistActivity.newBuilder()
                .title(title)
                .appClass(appClass)
                .build(getContext()));
    }

    @OnClick(R.id.ikh_tv_all)
    public void allAppClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        LawClickUtil.addEvent("click", "KnowledgeClass", "全部应用");
        startActivity(new Intent(getContext(), AllAppActivity.class));
    }

    @OnClick(R.id.ikh_tv_more)
    public void moreThemesClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        Intent intent = new Intent(getContext(), HotThemesListActivity.class);
        intent.putExtra("title", "推荐专题");
        // Uses the same news type as refreshThemes, so the full list holds the same kind of themes
        // as the banner.
        intent.putExtra("newstype", "2006127W2RW2Y800");
        startActivity(intent);
    }

    private void progressCollect(AppInfoVO vo) {
        // Nothing happens when isToLogin() returns true or the row has no data; otherwise the
        // current collect state decides whether to remove or add.
        if (!isToLogin() && vo != null) {
            if (vo.isCollected()) {
                cancelFav(vo);
            } else {
                addFav(vo);
            }
        }
    }

    /**
     * 取消收藏应用
     **/
    private void cancelFav(AppInfoVO app) {
        showProgressDialog();
        // The call's boolean result says whether the request was started; when it was not, the
        // dialog is hidden below because no callback will come.
        boolean result = UserFavVO.cancelFavor(getActivity(), app, new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                hideProgressDialog();
                // Finds the row holding this object, sets its status to "0" and puts it back with
                // setData so only that row is redrawn.
                int index = mAdapter.getData().indexOf(app);
                app.setCollectStatus("0");
                if (index != -1) {
                    mAdapter.setData(index, app);
                }
                ToastUtils.show("已取消收藏" + app.getAppName());
            }

            @Override
            public void onFail(Exception e) {
                hideProgressDialog();
                ToastUtils.show("取消收藏失败:" + e.getMessage());
            }
        });
        if (!result) {
            hideProgressDialog();
        }
    }

    /**
     * 添加收藏应用
     **/
    private void addFav(AppInfoVO app) {
        showProgressDialog();
        // Same flow as cancelFav, but the status becomes "1" on success.
        boolean result = UserFavVO.addFavor(getActivity(), app, new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                hideProgressDialog();
                int index = mAdapter.getData().indexOf(app);
                app.setCollectStatus("1");
                if (index != -1) {
                    mAdapter.setData(index, app);
                }
                ToastUtils.show("已收藏" + app.getAppName());
            }

            @Override
            public void onFail(Exception e) {
                hideProgressDialog();
                ToastUtils.show("添加收藏失败:" + e.getMessage());
            }
        });
        if (!result) {
            hideProgressDialog();
        }
    }


    @Subscribe(tags = {@Tag("userinfochange")})
    public void userInfoChange(Object user) {
        // Reloads only when ApplicationSet reports a different user, since favourite states depend
        // on who is signed in.
        if (ApplicationSet.getInstance().hasChangeUser()) {
            refreshData();
        }
    }

    @Subscribe(tags = {@Tag("userfavchange")})
    public void userFavChange(Object app) {
        // Ignores events sent before the adapter exists and any payload that is not an AppInfoVO.
        if (mAdapter != null && app instanceof AppInfoVO) {
            AppInfoVO vo = (AppInfoVO) app;
            List<AppInfoVO> list = mAdapter.getData();
            if (!TextUtils.isEmpty(vo.getId()) && !list.isEmpty()) {
                boolean hasRefresh = false;
                String status = vo.getCollectStatus();
                String oid = vo.getId();
                // Every row with the same id gets the new status, so an app shown more than once
                // stays consistent; one notifyDataSetChanged follows only if something changed.
                for (int index = 0; index < list.size(); index++) {
                    if (oid.equals(list.get(index).getId())) {
                        list.get(index).setCollectStatus(status);
                        hasRefresh = true;
                    }
                }
                if (hasRefresh) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_knowledge;
    }

    private static class KnowledgeHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a finished fragment in memory; once it is
         * gone the message is dropped.
         */
        private final WeakReference<KnowledgeFragment> fragmentWeakReference;

        public KnowledgeHandler(Looper loop, KnowledgeFragment fragment) {
            super(loop);
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            KnowledgeFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case CINT_MESSAGE_WHAT_UPDATA:
                    // Each update message counts one finished request toward stopping the spinner.
                    fragment.addRefreshCompleteCount();
                    break;
            }
        }
    }
}
