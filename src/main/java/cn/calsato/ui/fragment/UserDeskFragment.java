/*
 * Shows the signed-in user's list of apps, built on first display and kept up to date. The first
 * onResume sets up the list and loads page 1, and later resumes reload only when mIsMustRefData
 * was set. Pull-to-refresh reloads while a user is signed in. Tapping a row opens the app's detail
 * screen. The row's action button either opens the app's web page or, for a user who is neither a
 * member nor in a free period and whose app needs renewal, creates an order and opens the order
 * screen. Two bus events keep the list in step: a change of user rights clears or reloads it, and
 * a payment result refreshes the paid app's row or marks the list for a full reload.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.UserDeskAppAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.CreateOrderAppMarketApi;
import cn.calsato.http.request.GetAppDetailAppMarketApi;
import cn.calsato.http.request.GetUserApplistAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.task.UserUseLogTask;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.AppOrderActivity;
import cn.calsato.vo.AppDetailVO;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PageDataVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;

/**
 * 用户桌面Fragment
 */
public class UserDeskFragment extends BaseFragment {

    @BindView(R.id.fu_rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.fu_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fu_srl_refresh)
    SwipeRefreshLayout mRefreshLayout;
    /**是否首次显示**/
    private boolean mIsFirstVisble = true;
    /**
     * Created in initView on the first resume; the bus handlers return early while it is still
     * null.
     */
    private UserDeskAppAdapter mAdapter;
    /**必须刷新数据，默认false**/
    private boolean mIsMustRefData;
    /**订单信息**/
    private OrderInfoVO mOrderInfoVO;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_userdesk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is left to BaseFragment through getLayoutResId; the views are set up later in
        // onResume.
        View mContentView = super.onCreateView(inflater, container, savedInstanceState);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次显示时初始化界面并加载数据，之后仅在需要时刷新
        if (mIsFirstVisble) {
            // The pending-refresh flag is cleared too, because the first load already covers it.
            mIsFirstVisble = false;
            mIsMustRefData = false;
            initView();
            showStart();
        } else if (mIsMustRefData) {
            // The flag is cleared before loading, so one payment event leads to one reload.
            mIsMustRefData = false;
            showStart();
        }
    }

    private void initView() {
        // Shows the empty view first; showStart swaps in the loading view only when a user is
        // signed in.
        mLoadingLayout.showEmpty();
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(() -> {
            /**未登录，不需要刷新数据**/
            if (ApplicationSet.getInstance().getUserVO() == null) {
                mRefreshLayout.setRefreshing(false);
                return;
            }
            refreshData();
        });
    }

    private void initAdapter() {
        mAdapter = new UserDeskAppAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row data comes from the adapter, so the position refers to the list as it is
                // now.
                AppInfoVO appInfoVO = (AppInfoVO) mAdapter.getData().get(position);
                showAppDeatail(appInfoVO);
            }
        }));
        // Only these two child views report child clicks; the handler below tells them apart by
        // id.
        mAdapter.addChildClickViewIds(R.id.iuda_iv_openupupdatecontent, R.id.iuda_tv_operone);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppInfoVO appInfoVO = (AppInfoVO) mAdapter.getData().get(position);
                if (R.id.iuda_iv_openupupdatecontent == view.getId()) { // 展开/收起更新内容
                    appInfoVO.setOpenUpUpdateContent(!appInfoVO.isOpenUpUpdateContent());
                    // Setting the changed item again makes the adapter redraw that row with its
                    // update notes opened or closed.
                    mAdapter.setData(position, appInfoVO);

                } else if (R.id.iuda_tv_operone == view.getId()) {
                    // 会员或处于免费期的用户直接使用
                    if (ApplicationSet.getInstance().getUserVO().isVipMember() || ApplicationSet.getInstance()
                            .getUserVO().isUserFreeTime()) {
                        useInApp(appInfoVO);
                    } else {
                        // 需要续租时先下单
                        if (appInfoVO.isRenewal()) {
                            // For example, a user with no membership and no free time opening an
                            // app marked for renewal gets an order instead; the same user opening
                            // an app that needs no renewal goes straight to it.
                            renewal(appInfoVO);
                        } else {
                            useInApp(appInfoVO);
                        }
                    }
                }
            }
        }));
    }

    private void useInApp(AppInfoVO appDetailVO) {
        // A missing H5 address means there is nothing to open, so only a toast is shown.
        if (appDetailVO == null || TextUtils.isEmpty(appDetailVO.getAddressH5())) {
            ToastUtils.show("待发布");
            return;
        }
        // With no signed-in user it returns quietly; this check comes after the address check.
        if (ApplicationSet.getInstance().getUserVO() == null) {
            return;
        }
        // 应用使用日志
        UserUseLogTask.userUseLog(getActivity(), "200702D4TTG6TH6W", appDetailVO.getId());
        // Usage is logged before the page opens; the URL is built from the app's H5 address,
        // identifier and name.
        String url = ApplicationSet.getInstance().createAppH5Url(appDetailVO.getAddressH5(), appDetailVO
                .getAppIdentify(), appDetailVO.getAppName());
        inAppBrowser(url, appDetailVO.getAppName(), 3);
    }

    private void renewal(AppInfoVO appInfoVO) {
        if (appInfoVO == null) {
            return;
        }
        // The order is created with the app's oid, not its id.
        createOrder(appInfoVO.getOid());
    }

    /**
     * 开始请求数据
     */
    private void showStart() {
        // When signed out, no request is made and the loading layout keeps its current state.
        if (ApplicationSet.getInstance().getUserVO() == null) {
            return;
        }
        refreshData();
    }

    /**显示应用详情**/
    private void showAppDeatail(AppInfoVO appInfoVO) {
        if (appInfoVO == null) {
            return;
        }
        Intent intent = new Intent(getContext(), AppDetailActivity.class);
        intent.putExtra("appinfovo", appInfoVO);
        startActivity(intent);
    }

    private void refreshData() {
        // The full-screen loading view appears only when the list is empty; when rows exist, the
        // refresh spinner alone shows the reload and the old rows stay visible.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        mRefreshLayout.setRefreshing(true);
        // Only page 1 is requested, and on success it replaces the whole list instead of adding to
        // it.
        GetUserApplistAppMarketApi api = new GetUserApplistAppMarketApi().setPageNo(1);
        EasyHttp.post(getActivity())
                .tag(api.getCfg())
                .api(api)
                .request(new OnHttpListener<HttpData<PageDataVO<AppInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<AppInfoVO>> result) {
                        mRefreshLayout.setRefreshing(false);
                        // A null result and an empty page both lead to the empty view.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            mLoadingLayout.showEmpty();
                        } else {
                            mAdapter.setList(result.getResult().getResult());
                            mLoadingLayout.showContent();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        mRefreshLayout.setRefreshing(false);
                        ToastUtils.show(e.getMessage());
                        // A failure clears the spinner, shows the message and switches to the
                        // error view.
                        mLoadingLayout.showError();
                    }
                });
    }

    /**用户信息变换事件**/
    @Subscribe(tags = {@Tag("userinfochange")})
    public void userInfoChange(Object result) {
        if (mAdapter == null) {
            return;
        }
        // The event is ignored unless ApplicationSet reports a change of user rights.
        if (!ApplicationSet.getInstance().hasChangeUserPower()) {
            return;
        }
        // Signed out: stop any spinner, drop the rows and show the empty view; signed in: reload
        // from page 1.
        if (ApplicationSet.getInstance().getUserVO() == null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            mAdapter.setList(new ArrayList<>());
            mLoadingLayout.showEmpty();

        } else {
            showStart();
        }
    }

    /**创建订单**/
    private void createOrder(String appID) {
        CreateOrderAppMarketApi createOrderAppMarketApi = new CreateOrderAppMarketApi();
        createOrderAppMarketApi.setAppId(appID);
        EasyHttp.post(this).api(createOrderAppMarketApi).request(new HttpCallback<HttpData<OrderInfoVO>>(this) {
            @Override
            public void onSucceed(HttpData<OrderInfoVO> result) {
                hideProgressDialog();
                // The order is kept in mOrderInfoVO and handed to the order screen through its
                // Builder.
                mOrderInfoVO = result.getResult();
                Intent intent = new AppOrderActivity.Builder()
                        .orderInfo(mOrderInfoVO)
                        .build(mContext);
                startActivity(intent);
            }

            @Override
            public void onFail(Exception e) {
                hideProgressDialog();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**应用下单支付成功后 更新应用信息**/
    @Subscribe(tags = {@Tag("paysucessresult")})
    public void paySucessResult(Object obj) {
        // Events that arrive before the first resume are ignored.
        if (mAdapter == null) {
            return;
        }
        // Any other payload on this tag is ignored.
        if (!(obj instanceof OrderInfoVO)) {
            return;
        }
        OrderInfoVO orderInfoVO = (OrderInfoVO) obj;
        String appId = orderInfoVO.getAppId();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // 本地列表里是否有应用id
        int index = AppInfoVO.index(mAdapter.getData(), appId);
        // 列表中没有该应用时下次显示刷新全部数据，否则只更新该应用
        if (index == -1) {
            // The paid app is not in the list, so the whole list is reloaded on the next onResume.
            mIsMustRefData = true;
        } else {
            GetAppDetailAppMarketApi api = new GetAppDetailAppMarketApi().setid(appId);
            api.setAssetsSuffix(appId);
            // The request tag includes the app id, so detail requests for different apps carry
            // different tags.
            EasyHttp.post(this).tag("getAppDetail-userdesk" + appId).api(api).request(new
                    HttpCallback<HttpData<AppDetailVO>>(this) {
                @Override
                public void onSucceed(HttpData<AppDetailVO> result) {
                    // An empty detail is only logged, and the row keeps its old data.
                    if (HttpData.isEmptyResult(result)) {
                        Logger.e("UserDeskFragment GetAppDetailApi error：result empty");
                        return;
                    }
                    AppDetailVO appDetailVO = result.getResult();
                    // Replaces the row at the index found before the request with the fresh
                    // detail.
                    mAdapter.setData(index, appDetailVO);
                }

                @Override
                public void onFail(Exception e) {
                    // A failure is only logged; the list stays unchanged.
                    Logger.e("UserDeskFragment GetAppDetailApi error：" + e.getMessage());
                }
            });
        }
    }
}
