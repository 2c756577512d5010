/*
 * Shows a paged, pull-to-refresh list of apps filtered by the type, class and keyword taken from
 * the fragment arguments, and lets the user open an app's detail screen or toggle its favorite
 * state. Arguments are read in onCreateView. The first onResume wires the RecyclerView and adapter
 * and calls autoRefresh, which makes the refresh layout call onRefresh for page 1. onLoadMore then
 * appends later pages, with mNowPage and mTotalPage tracking paging. Favorite toggles go through
 * UserFavVO and patch the matching adapter row; bus events keep favorite status in sync and
 * schedule reloads after login changes through the shared flags mGotoLogin and mMustUpdateData.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.AppListAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetAppListAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.UserFavVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StringUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class AppListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Argument keys: newInstance writes them and onCreateView reads them. Strings are stored only
     * when non-empty, so a missing filter reads back as null.
     */
    public static final String CSTR_AGRUMENT_APPTYPE = "appType";
    public static final String CSTR_AGRUMENT_APPCLASS = "appClass";
    public static final String CSTR_AGRUMENT_KEYWORD = "keyword";
    public static final String CSTR_AGRUMENT_SHOWAPPTYPE_BOOL = "showapptype";

    /**
     * 应用类型
     */
    private String mAppType;
    /**
     * 应用分类
     */
    private String mAppClass;
    /**
     * 应用列表关键字查询
     */
    private String mKeyword;
    /**
     * 是否显示应用类型
     */
    private boolean mShowAppType;
    /**
     * 是否需要刷新数据
     */
    private boolean mMustUpdateData = false;
    /**
     * 是否因收藏操作跳转到登录页面
     */
    private boolean mGotoLogin = false;
    /**
     * Paging starts at page 1 of 0 pages, so a load-more before the first successful refresh sees
     * 1 >= 0 and stops with no more data.
     */
    private int mNowPage = 1;// 当前第几页
    private int mTotalPage = 0;// 总的页数
    @BindView(R.id.fa_rv_applist)
    RecyclerView mRecyclerView;
    @BindView(R.id.fa_srl_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.fa_ll_loading)
    LoadingLayout mLoadingLayout;

    private AppListAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_applist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, binds views and registers this fragment on the RxBus
        // here. Bus handlers can therefore fire before initView has created the adapter, which is
        // why they check mAdapter for null.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            mAppType = bundle.getString(CSTR_AGRUMENT_APPTYPE);
            mAppClass = bundle.getString(CSTR_AGRUMENT_APPCLASS);
            mKeyword = bundle.getString(CSTR_AGRUMENT_KEYWORD);
            // A missing key defaults to true. With no argument bundle at all, mShowAppType keeps
            // its field default of false.
            mShowAppType = bundle.getBoolean(CSTR_AGRUMENT_SHOWAPPTYPE_BOOL, true);
        }
        // This has to run after the arguments are read, because the sub-page string is built from
        // them and the base class reports it on resume and pause.
        this.setPageProp();
        return root;
    }

    /**
     * Joins the non-empty filters with ";" in the order class, type, keyword. For example, class
     * "tool", empty type and keyword "map" give "appclass_tool;keyword_map". When all three are
     * empty the result is "".
     */
    private void setPageProp() {
        StringBuilder builder = new StringBuilder();
        String sep = "";
        if (!StringUtil.isEmpty(mAppClass)) {
            builder.append("appclass_")
                    .append(mAppClass);
            sep = ";";
        }
        if (!StringUtil.isEmpty(mAppType)) {
            builder.append(sep)
                    .append("apptype_")
                    .append(mAppType);
            sep = ";";
        }
        if (!StringUtil.isEmpty(mKeyword)) {
            builder.append(sep)
                    .append("keyword_")
                    .append(mKeyword);
            sep = ";";
        }
        this.setSubPageProp(builder.toString());
    }

    /**
     * Stays true until the first onResume, so view setup and the initial load run once per
     * fragment instance.
     */
    private boolean mIsFirstVisble = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume sets up and loads. Later resumes reload only when a login change set
        // mMustUpdateData while the fragment was away.
        if (this.mIsFirstVisble) {
            this.mIsFirstVisble = false;
            this.initView();
            this.showStart();
        } else if (this.mMustUpdateData) {
            this.mMustUpdateData = false;
            this.showStart();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays disabled until a refresh result sets it from the real page count.
        this.mRefreshLayout.setNoMoreData(true);

        // The adapter receives the keyword along with the show-type flag.
        this.mAdapter = new AppListAdapter(this.mShowAppType, mKeyword);
        // Registering the collect view id lets the child-click listener below fire for taps on it;
        // that listener passes the row's item to progressCollect.
        this.mAdapter.addChildClickViewIds(R.id.iaa_tv_collect);
        this.mAdapter.setOnItemChildClickListener(
                new OnItemSingleChildClickListener((adapter, view, position) -> {
                    // 收藏点击
                    AppListFragment.this.progressCollect((AppInfoVO) adapter
                            .getData().get(position));
                }));
        // 注册点击事件
        this.mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            AppInfoVO appInfoVO=(AppInfoVO)adapter.getData().get(position);
            // The click is logged with the app name and its oid before the detail screen opens.
            LawClickUtil.addEventWithItem("click","AppList",appInfoVO.getAppName(),
                    LawClickUtil.createEventItem("id",appInfoVO.getOid()));
            AppListFragment.this.showAppDeatail(appInfoVO);
        }));
        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    /**
     * 开始显示数据
     */
    private void showStart() {
        // Every reload path goes through autoRefresh, so loading always restarts from page 1 in
        // onRefresh.
        this.mRefreshLayout.autoRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The full-screen loading state appears only for an empty list; existing rows stay visible
        // under the pull header.
        if (this.mAdapter.getData().isEmpty()) {
            this.mLoadingLayout.showLoading();
        }
        GetAppListAppMarketApi api = new GetAppListAppMarketApi().setPageNo(1);
        // The last non-empty filter decides the suffix: keyword beats type, and type beats class.
        // For example, class "tool" with type "game" gives "apptype_game". The suffix is also used
        // as the request tag.
        String assetsSuffix = "";
        if (!StringUtil.isEmpty(this.mAppClass)) {
            assetsSuffix = "appclass_" + this.mAppClass;
            api = api.setAppClass(this.mAppClass);
        } else
            assetsSuffix = "all";
        if (!StringUtil.isEmpty(this.mAppType)) {
            assetsSuffix = "apptype_" + this.mAppType;
            api = api.setAppType(this.mAppType);
        }
        if (!StringUtil.isEmpty(this.mKeyword)) {
            assetsSuffix = "keyword";
            api = api.setKeyword(this.mKeyword);
        }
        api.setAssetsSuffix(assetsSuffix);
        EasyHttp.postEx(AppListFragment.this.getActivity(), "lawyeedefault")
                .tag(assetsSuffix)
                .api(api)
                .request(new OnHttpListener<HttpData<PageDataVO<AppInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<AppInfoVO>> data) {
                        // For an empty result or an empty page list, paging resets, rows are
                        // cleared and the empty view is shown with load-more disabled.
                        if (HttpData.isEmptyResult(data)
                                || PageDataVO.isEmptyList(data.getResult())) {
                            ToastUtils.show("请求结果无数据");
                            AppListFragment.this.mNowPage = 1;
                            AppListFragment.this.mTotalPage = 0;
                            AppListFragment.this.mAdapter.getData().clear();
                            AppListFragment.this.mAdapter.notifyDataSetChanged();
                            AppListFragment.this.updateRefrsh(true, 2);
                            return;
                        }
                        PageDataVO<AppInfoVO> pageData = data.getResult();
                        // Paging state comes from the server's answer, not from the page number
                        // that was requested.
                        AppListFragment.this.mNowPage = pageData.getPageNo();
                        AppListFragment.this.mTotalPage = pageData.getTotalPage();
                        AppListFragment.this.mAdapter.setList(pageData.getResult());
                        // Load-more stays enabled only while the page is below the total. For
                        // example, page 1 of 3 passes false, so more data can load; page 3 of 3
                        // passes true.
                        AppListFragment.this.updateRefrsh(AppListFragment.this.mNowPage < AppListFragment.this.mTotalPage ? false : true, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        AppListFragment.this.mNowPage = 1;
                        AppListFragment.this.mTotalPage = 0;
                        AppListFragment.this.mAdapter.getData().clear();
                        AppListFragment.this.mAdapter.notifyDataSetChanged();
                        // On failure the rows are cleared, so the error view never sits over stale
                        // data.
                        AppListFragment.this.updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * type 2 shows the empty view, 1 the error view and any other value the content. The null
     * check covers responses that arrive after unbind has cleared the views.
     */
    private void updateRefrsh(boolean noMoreData, int type) {
        if (this.mRefreshLayout == null)
            return;
        this.mRefreshLayout.finishRefresh();
        this.mRefreshLayout.setNoMoreData(noMoreData);
        //更新加载页面显示
        if (type == 2) {
            //显示空
            this.mLoadingLayout.showEmpty();
        } else if (type == 1) {
            //显示错误
            this.mLoadingLayout.showError();
        } else {
            this.mLoadingLayout.showContent();
        }
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after page 3 of 3 no request is sent and the footer shows no more data.
        if (this.mNowPage >= this.mTotalPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // 当前页只在请求成功后更新
        int nextPage = this.mNowPage + 1;
        GetAppListAppMarketApi api = new GetAppListAppMarketApi().setPageNo(nextPage);
        // The suffix carries the page number and follows the same precedence as in onRefresh.
        // Without filters it has no underscore: "all2", but "appclass_tool_2" for a class.
        String assetsSuffix = "all" + nextPage;
        if (!StringUtil.isEmpty(this.mAppClass)) {
            assetsSuffix = "appclass_" + this.mAppClass + "_" + nextPage;
            api = api.setAppClass(this.mAppClass);
        }
        if (!StringUtil.isEmpty(this.mAppType)) {
            assetsSuffix = "apptype_" + this.mAppType + "_" + nextPage;
            api = api.setAppType(this.mAppType);
        }
        if (!StringUtil.isEmpty(this.mKeyword)) {
            assetsSuffix = "keyword_" + nextPage;
            api = api.setKeyword(this.mKeyword);
        }
        api.setAssetsSuffix(assetsSuffix);
        // Load-more uses plain post, whereas refresh uses postEx with a named default.
        EasyHttp.post(AppListFragment.this.getActivity())
                .tag(assetsSuffix)
                .api(api)
                .request(new OnHttpListener<HttpData<PageDataVO<AppInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<AppInfoVO>> data) {
                        if (HttpData.isEmptyResult(data)
                                || PageDataVO.isEmptyList(data.getResult())) {
                            // An empty page ends paging without changing mNowPage or the existing
                            // rows.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        PageDataVO<AppInfoVO> pageData = data.getResult();
                        AppListFragment.this.mNowPage = pageData.getPageNo();
                        AppListFragment.this.mTotalPage = pageData.getTotalPage();
                        // Rows are appended here, whereas refresh replaces the list with setList.
                        AppListFragment.this.mAdapter.addData(pageData.getResult());
                        if (AppListFragment.this.mNowPage >= AppListFragment.this.mTotalPage)
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        else
                            refreshLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // mNowPage is unchanged on failure, so the next pull asks for the same
                        // page again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 处理收藏
     */
    private void progressCollect(AppInfoVO appListVO) {
        // isToLogin opens the login screen when the user is logged out. The flag makes the next
        // userinfochange event reload at once instead of waiting for a resume.
        if (this.isToLogin()) {
            this.mGotoLogin = true;
            return;
        }
        if (null == appListVO) {
            this.mGotoLogin = true;
            return;
        }
        // The item's current collected state decides whether to cancel or add.
        if (appListVO.isCollected())
            this.cancelFav(appListVO);
        else
            this.addFav(appListVO);
    }

    private void cancelFav(AppInfoVO app) {
        // The dialog opens before the call. When cancelFavor returns false it is hidden right
        // away; otherwise the callback hides it.
        this.showProgressDialog();
        boolean rtn = UserFavVO.cancelFavor(AppListFragment.this.getActivity(), app, new HttpCallback<HttpData<String>>(AppListFragment.this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                AppListFragment.this.hideProgressDialog();
                // The row is looked up with indexOf on the clicked item. With no match, only the
                // item object gets the new status.
                int index = AppListFragment.this.mAdapter.getData().indexOf(app);
                // The status becomes "0" after a cancel, and addFav sets "1" after an add.
                app.setCollectStatus("0");
                if (index != -1)
                    AppListFragment.this.mAdapter.setData(index, app);
                ToastUtils.show("已取消收藏" + app.getAppName());
            }

            @Override
            public void onFail(Exception e) {
                AppListFragment.this.hideProgressDialog();
                ToastUtils.show("取消收藏失败:" + e.getMessage());
            }
        });
        if (!rtn) {
            this.hideProgressDialog();
        }
    }

    private void addFav(AppInfoVO app) {
        this.showProgressDialog();
        boolean rst = UserFavVO.addFavor(AppListFragment.this.getActivity(), app, new HttpCallback<HttpData<String>>(AppListFragment.this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                AppListFragment.this.hideProgressDialog();
                int index = AppListFragment.this.mAdapter.getData().indexOf(app);
                app.setCollectStatus("1");
                if (index != -1)
                    AppListFragment.this.mAdapter.setData(index, app);
                ToastUtils.show("已收藏" + app.getAppName());
            }

            @Override
            public void onFail(Exception e) {
                AppListFragment.this.hideProgressDialog();
                ToastUtils.show("添加收藏失败:" + e.getMessage());
            }
        });
        if (!rst) {
            this.hideProgressDialog();
        }
    }

    /**
     * A null item opens nothing. Otherwise the whole AppInfoVO goes to AppDetailActivity under the
     * extra key "appinfovo".
     */
    private void showAppDeatail(AppInfoVO appInfoVO) {
        if (null == appInfoVO)
            return;
        Intent intent = new Intent(this.getContext(),
                AppDetailActivity.class);
        intent.putExtra("appinfovo", appInfoVO);
        this.startActivity(intent);
    }

    public String getAppType() {
        return mAppType;
    }

    /**
     * Changing a filter after creation neither rebuilds the sub-page string nor reloads; the next
     * refresh or load-more uses the new value.
     */
    public void setAppType(String appType) {
        this.mAppType = appType;
    }

    public String getAppClass() {
        return this.mAppClass;
    }

    public void setAppClass(String appClass) {
        this.mAppClass = appClass;
    }

    public String getKeyword() {
        return this.mKeyword;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * Empty strings are not stored, so they read back as null, and setPageProp and the requests
     * then skip that filter.
     */
    public static AppListFragment newInstance(String appType, String appClass, String keyword, boolean showAppType) {
        AppListFragment fragment = new AppListFragment();
        Bundle bundle = new Bundle();
        if (!StringUtil.isEmpty(appClass))
            bundle.putString(CSTR_AGRUMENT_APPCLASS, appClass);
        if (!StringUtil.isEmpty(appType))
            bundle.putString(CSTR_AGRUMENT_APPTYPE, appType);
        if (!StringUtil.isEmpty(keyword))
            bundle.putString(CSTR_AGRUMENT_KEYWORD, keyword);
        bundle.putBoolean(CSTR_AGRUMENT_SHOWAPPTYPE_BOOL, showAppType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Defaults showAppType to true.
     */
    public static AppListFragment newInstance(String appType, String appClass, String keyword) {
        return newInstance(appType, appClass, keyword, true);
    }

    /**
     * 监听收藏变化事件
     */
    @Subscribe(tags = {@Tag("userfavchange")})
    public void userFavChange(Object obj) {
        // The adapter is null before the first resume, and events that arrive then are ignored.
        if (null == AppListFragment.this.mAdapter)
            return;
        if (!(obj instanceof AppInfoVO))
            return;
        AppInfoVO changedVO = (AppInfoVO) obj;
        List<AppInfoVO> appControlList = AppListFragment.this.mAdapter.getData();
        // Rows are matched by oid. An empty oid or an empty list stops here, and only the first
        // matching row is updated.
        if (TextUtils.isEmpty(changedVO.getOid()) || appControlList.isEmpty())
            return;
        int index = -1;
        for (int i = 0; i < appControlList.size(); i++) {
            if (changedVO.getOid().equals(appControlList.get(i).getOid())) {
                // Only the status is copied onto the row's own object; the row is not replaced by
                // the event object.
                appControlList.get(i).setCollectStatus(changedVO.getCollectStatus());
                index = i;
                break;
            }
        }
        if (index == -1)
            return;
        AppListFragment.this.mAdapter.notifyItemChanged(index);
    }

    /**
     * 监听登录事件
     */
    @Subscribe(tags = {@Tag("userinfochange")})
    public void userInfoChange(Object eventObj) {
        if (null == AppListFragment.this.mAdapter)
            return;
        // Nothing happens unless ApplicationSet reports a change in user power.
        if (ApplicationSet.getInstance().hasChangeUserPower()) {
            // If a favorite tap sent the user to log in, the list reloads now. Otherwise
            // mMustUpdateData defers the reload to the next onResume.
            if (AppListFragment.this.mGotoLogin) {
                AppListFragment.this.mGotoLogin = false;
                AppListFragment.this.showStart();
            } else {
                AppListFragment.this.mMustUpdateData = true;
            }
        }
    }
}
