/*
 * Shows a paged list of orders that can be invoiced and lets the user tick orders one at a time or
 * all at once. A footer shows the count and summed pay amount of the ticked orders, and a button
 * starts InvoicingBillActivity for them. Pull-to-refresh runs GetOrderList, which reloads page 1
 * and replaces the list; load-more fetches the next page and appends it. Selection is stored on
 * each OrderVO in the adapter's data, and updateTotalView recomputes the footer from it after
 * every change. The views are set up on the first onResume, and a refresh runs again on return
 * from a confirmed invoice.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.InvoicingReportOrderAdapter;
import cn.calsato.http.request.calsato.GetOrderListCalsatoApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.InvoicingBillActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.calsato.InvoiceVO;
import cn.calsato.vo.calsato.OrderVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class InvoicingReportOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fil_tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.fil_tv_select)
    TextView tvSelect;
    @BindView(R.id.fil_tv_select_total)
    TextView tvTotal;
    @BindView(R.id.fil_iv_select)
    ImageView ivSelect;

    /**
     * Last page merged into the list. Every full reload resets it to 1, and only a successful
     * load-more advances it, so the next request asks for mNowPage + 1.
     */
    private int mNowPage = 1;
    /**
     * Puts off initView and the first load until the first onResume instead of view creation.
     */
    private boolean mIsFirstVisble = true;
    /**
     * selectAll reads this to choose between ticking and unticking every row. Both footer methods
     * reset it before they recompute it.
     */
    private boolean mIsSelectAll = false;//是否全选
    private InvoicingReportOrderAdapter mAdapter;
    /**
     * Set when the confirm dialog opens the billing screen. Only onResume clears it.
     */
    private boolean mHasCreateInvoice = false;//已经开票成功了吗?是的话就刷新列表

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, so both branches end in GetOrderList and a full reload of
        // page 1.
        if (mIsFirstVisble) {
            mIsFirstVisble = false;
            initView();
            mRefreshLayout.autoRefresh();
        } else if (mHasCreateInvoice) {
            mHasCreateInvoice = false;
            mRefreshLayout.autoRefresh();
        }
    }

    private void initView() {
        initTotalView();
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a first page of 20 or more rows arrives and updateRefrsh turns
        // it back on.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new InvoicingReportOrderAdapter();
        // A tap flips the row's flag, notifyDataSetChanged redraws every row, and then the footer
        // is recomputed.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderVO vo = (OrderVO) adapter.getData().get(position);
                vo.setSelect(!vo.isSelect());
                mAdapter.notifyDataSetChanged();
                updateTotalView();
            }
        }));
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Sums getPayAmount over ticked rows. For example, two ticked orders of 12.5 and 7.5 give a
     * count of 2 and a total shown as ¥20.00. Select-all turns on only when the count is above
     * zero and equals the row count, so an empty list never shows as fully selected.
     */
    private void updateTotalView() {
        mIsSelectAll = false;
        // If the adapter does not exist yet or has no rows, the footer falls back to its zeroed
        // state.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            initTotalView();
            return;
        }
        // Views are nulled on unbind, so a late reply must not touch them.
        if (tvSelectNum == null) {
            return;
        }
        double vipMoney = 0;
        int selectNum = 0;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            OrderVO orderData = mAdapter.getData().get(i);
            if (orderData.isSelect()) {
                selectNum++;
                vipMoney += orderData.getPayAmount();
            }
        }
        tvSelectNum.setText(String.format("%d个订单·共计", selectNum));
        tvTotal.setText(String.format("¥%.2f", vipMoney));

        if (selectNum > 0 && selectNum == mAdapter.getData().size()) {
            mIsSelectAll = true;
            tvSelect.setText("取消全选");
            ivSelect.setImageResource(R.drawable.icon_checkbox_sel);
        } else {
            tvSelect.setText("全选");
            ivSelect.setImageResource(R.drawable.icon_checkbox);
        }
    }

    /**
     * Resets the footer to zero orders and ¥0.00 with an unticked box. It does not touch the rows'
     * selection flags.
     */
    private void initTotalView() {
        mIsSelectAll = false;
        if (tvSelectNum == null) {
            return;
        }
        tvSelectNum.setText("0个订单·共计");
        tvTotal.setText("¥0.00");
        ivSelect.setImageResource(R.drawable.icon_checkbox);
        tvSelect.setText("全选");
    }

    private void GetOrderList() {
        // The full-screen loading view appears only when no rows are on screen, so a refresh over
        // existing rows keeps them visible.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        // Always requests page 1. The reply replaces the whole list and resets mNowPage.
        GetOrderListCalsatoApi api = new GetOrderListCalsatoApi.Builder().buildGetAbleInvoiceList(1);
        EasyHttp.postEx(this, "calsato")
                .tag("GetOrderList")
                .api(api)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        List<OrderVO> list = OrderVO.parseListFormStr(data);
                        // A null or empty reply clears the rows and shows the empty page with
                        // load-more off.
                        if (list == null || list.isEmpty()) {
                            mNowPage = 1;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            initTotalView();
                            updateRefrsh(true, 2);
                        } else {
                            mNowPage = 1;
                            mAdapter.setList(list);
                            initTotalView();
                            // Fewer than 20 rows counts as the last page, so load-more is turned
                            // off; 20 or more leaves it on.
                            updateRefrsh(list.size() >= 20 ? false : true, 0);
                        }
                    }

                    // A failure also clears the list, so old rows never stay under the error page
                    // with its retry.
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        initTotalView();
                        updateRefrsh(true, 1);
                    }
                });
    }

    /**
     * @param noMoreData 是否没有更多数据了
     * @param status     0:成功 1:加载失败显示重试 2:成功，但是没有数据，显示空页面
     */
    private void updateRefrsh(boolean noMoreData, int status) {
        // Returns early once unbind has cleared the views. Otherwise finishRefresh ends the
        // animation that a pull or autoRefresh started.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(noMoreData);
        if (status == 2) {
            mLoadingLayout.showEmpty();
        } else if (status == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // The next page is computed here, but mNowPage advances only on success, so a failed
        // load-more asks for the same page again.
        int loadPage = mNowPage + 1;
        GetOrderListCalsatoApi api = new GetOrderListCalsatoApi.Builder().buildGetAbleInvoiceList(loadPage);
        EasyHttp.postEx(this, "calsato")
                .tag("GetOrderList")
                .api(api)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        List<OrderVO> list = OrderVO.parseListFormStr(data);
                        // A null parse ends paging and leaves the list as it is. An empty list
                        // still advances mNowPage and then ends paging, because its size is below
                        // 20.
                        if (list == null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        mNowPage++;
                        mAdapter.addData(list);
                        // Recomputed because the row count changed, and the row count decides
                        // whether all rows count as selected.
                        updateTotalView();
                        if (list.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // finishLoadMore(false) marks the attempt as failed but leaves paging on,
                        // so the user can try again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        GetOrderList();
    }

    @OnClick({R.id.fil_ll_select, R.id.fil_tv_bill})
    public void onClick(View view) {
        // A click that comes too soon after the previous one is dropped, with a warning logged.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        switch (view.getId()) {
            case R.id.fil_ll_select:
                selectAll();
                break;
            case R.id.fil_tv_bill:
                createInvoice();
                break;
        }
    }

    private void createInvoice() {
        // An empty list and a list with nothing ticked get the same toast.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            ToastUtils.show("请选择要开票的订单");
            return;
        }
        double vipMoney = 0;
        StringBuilder orderIdsString = new StringBuilder();
        int selectNum = 0;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            OrderVO orderData = mAdapter.getData().get(i);
            if (orderData.isSelect()) {
                selectNum++;
                vipMoney += orderData.getPayAmount();
                // Each ticked id is followed by the separator from InvoiceVO.getSpilt(1), so the
                // joined string ends with a separator.
                orderIdsString.append(orderData.getOid()).append(InvoiceVO.getSpilt(1));
            }
        }
        if (selectNum == 0) {
            ToastUtils.show("请选择要开票的订单");
            return;
        }
        // More than 50 ticked orders is refused. For example, 51 shows the limit hint and no
        // dialog.
        if (selectNum > 50) {
            ToastUtils.show(getString(R.string.invoice_maxnum_order_hint, 50));
            return;
        }
        MaterialDialog materialDialog = new MaterialDialog(mContext, MaterialDialog.getDEFAULT_BEHAVIOR());
        materialDialog.cancelOnTouchOutside(false);
        materialDialog.title(null, "开票确认");
        materialDialog.message(null, getString(R.string.invoice_useselorder_hint, selectNum, vipMoney), null);
        // Java requires locals used inside an anonymous class to be effectively final, and
        // vipMoney is reassigned in the loop.
        double finalVipMoney = vipMoney;
        materialDialog.positiveButton(null, "确定", new Function1<MaterialDialog, Unit>() {
            @Override
            public Unit invoke(MaterialDialog materialDialog) {
                // Set before the launch so onResume reloads the list when the user comes back,
                // whatever happened on the billing screen.
                mHasCreateInvoice = true;
                // substring drops the last character of the joined ids before they are sent.
                // "total" carries the same sum shown in the dialog.
                startActivity(new Intent(mContext, InvoicingBillActivity.class)
                        .putExtra("orderId", orderIdsString.substring(0, orderIdsString.length() - 1))
                        .putExtra("total", finalVipMoney)
                        .putExtra("INVOICE", 1)
                );
                return null;
            }
        });
        materialDialog.negativeButton(null, "取消", null);
        materialDialog.show();
    }

    private void selectAll() {
        if (mAdapter == null) {
            return;
        }
        // If not every row is ticked, this ticks them all, even when some are ticked already.
        // Otherwise it unticks them all.
        if (!mIsSelectAll) {
            for (int i = 0, n = mAdapter.getData().size(); i < n; i++) {
                mAdapter.getData().get(i).setSelect(true);
            }
        } else {
            for (int i = 0, n = mAdapter.getData().size(); i < n; i++) {
                mAdapter.getData().get(i).setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateTotalView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoicing_list;
    }
}
