/*
 * Shows a paged list of orders of one category awaiting invoicing (invoice status "0"), lets the
 * user pick orders, and opens the invoicing screen with the chosen ones. The first onResume sets
 * up the list and starts a pull refresh, whose onRefresh runs getOrderList for page 1. onLoadMore
 * then appends later pages, using the mNowPage and mTotalPage that the first load set. Selection
 * lives on each OrderInfoVO, and updateTotalView or initTotalView redraw the count, total and
 * select-all bar from it. Confirming an invoice sets mHasCreateInvoice, so the next resume reloads
 * the list.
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
import cn.calsato.adpater.InvoicingKnowledgeOrderAdapter;
import cn.calsato.http.request.GetOrderListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.InvoicingBillActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.calsato.InvoiceVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 知识产品订单
 */
public class InvoicingKnowledgeOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /*-------------------------------ButterKnife--------------------------------------*/
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fil_tv_select)
    TextView tvSelect;
    @BindView(R.id.fil_tv_select_total)
    TextView tvTotal;
    @BindView(R.id.fil_iv_select)
    ImageView ivSelect;
    @BindView(R.id.fil_tv_select_num)
    TextView tvSelectNum;
    /*-------------------------------变量--------------------------------------*/
    private InvoicingKnowledgeOrderAdapter mAdapter;
    /**
     * Makes view setup and the first load happen once, on the first onResume rather than at
     * creation.
     */
    private boolean mIsFirstVisble = true;
    private int mNowPage = 1;
    private int mTotalPage;
    private int mPageSize;
    private boolean mIsSelectAll;
    /**
     * Set when the user confirms an invoice, so coming back to this fragment refetches the list;
     * onResume clears it again.
     */
    private boolean mHasCreateInvoice;
    /**
     * mOrderType picks the id separator and is passed to the billing screen, while mOrderCategary
     * filters the order requests; subclasses change both before the view is created.
     */
    protected int mOrderType = 2;
    protected String mOrderCategary = "210909BBR1C0TF80";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoicing_list;
    }

    /*-------------------------------override方法区域--------------------------------------*/
    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstVisble) {
            mIsFirstVisble = false;
            // initView must run before autoRefresh, because autoRefresh triggers onRefresh, which
            // needs the listener and adapter set up here.
            initView();
            mRefreshLayout.autoRefresh();
        } else {
            //如果开过票，重新获取一次列表
            if (mHasCreateInvoice) {
                mHasCreateInvoice = false;
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /*-------------------------------RecyclerView相关方法区域--------------------------------------*/
    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays disabled until a page response shows that more pages exist.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new InvoicingKnowledgeOrderAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderInfoVO vo = (OrderInfoVO) adapter.getData().get(position);
                // Toggles selection on the tapped row, then redraws the whole list and recomputes
                // the summary bar from every row's flag.
                vo.setSelect(!vo.isSelect());
                mAdapter.notifyDataSetChanged();
                //更新金额和选中数
                updateTotalView();
            }
        }));
        mRvList.setAdapter(mAdapter);
    }

    private void updateTotalView() {
        // Reset first, so select-all becomes true only when the loop below finds every row
        // selected; the null check returns once unbind has cleared the view fields.
        mIsSelectAll = false;
        if (tvSelectNum == null) {
            return;
        }
        //计算选中总价
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            double total = 0.00;
            int count = 0;  //选中数
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                OrderInfoVO vo = mAdapter.getData().get(i);
                if (vo.isSelect()) {
                    count++;
                    total = total + vo.getOrderPrice();
                }
            }
            //选中数
            tvSelectNum.setText(String.format("%d个订单·共计", count));
            tvTotal.setText(String.format("¥%.2f", total));
            // Example: 3 rows with two selected at 10.5 and 20 give "2个订单·共计" and "¥30.50" with no
            // select-all, since 2 differs from 3; count > 0 keeps an empty selection from counting
            // as all.
            if (count > 0 && count == mAdapter.getData().size()) {
                //全部选中
                mIsSelectAll = true;
                tvSelect.setText("取消全选");
                ivSelect.setImageResource(R.drawable.icon_checkbox_sel);
            } else {
                tvSelect.setText("全选");
                ivSelect.setImageResource(R.drawable.icon_checkbox);
            }
        } else {
            initTotalView();
        }
    }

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

    private void getOrderList() {
        // The loading view only covers an empty list, so refreshing over orders already shown
        // keeps them visible.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }
        GetOrderListAppMarketApi api = new GetOrderListAppMarketApi();
        // A refresh always starts again from page 1 and replaces the list; onLoadMore handles the
        // later pages.
        api.setPageNo(1);
        api.setKeyword("");
        api.setOrderCategary(mOrderCategary);
        api.setInvoiceStatus("0");

        EasyHttp.post(this)
                .tag("getOrderList")
                .api(api)
                .request(new HttpCallback<HttpData<PageDataVO<OrderInfoVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<OrderInfoVO>> result) {
                        // An empty reply clears the list and the page state and shows the empty
                        // view; with mTotalPage at 0, onLoadMore then stops at once.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            mNowPage = 1;
                            mTotalPage = 0;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            initTotalView();
                            updateRefrsh(true, 2);
                            return;
                        }
                        PageDataVO<OrderInfoVO> orderVO = result.getResult();
                        mNowPage = orderVO.getPageNo();
                        mPageSize = orderVO.getPageSize();
                        mTotalPage = orderVO.getTotalPage();
                        // setList replaces all rows, so the summary bar is reset to zero rather
                        // than recomputed.
                        mAdapter.setList(orderVO.getResult());
                        initTotalView();
                        // Example: page 1 of 3 leaves load-more enabled, while page 1 of 1
                        // disables it.
                        updateRefrsh(mNowPage >= mTotalPage, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        // On failure the list is emptied and the error view shown, so no earlier
                        // rows stay selectable.
                        mNowPage = 1;
                        mTotalPage = 0;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                        initTotalView();
                    }
                });
    }

    // status: 2 为空数据，1 为出错，其余为显示内容
    private void updateRefrsh(boolean hasNoMoreData, int status_Empty) {
        if (mRefreshLayout == null) {
            return;
        }
        // Ends the pull-refresh animation, whether autoRefresh or the user started it, before
        // setting the footer state and switching the loading view.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(hasNoMoreData);
        if (status_Empty == 2) {
            mLoadingLayout.showEmpty();
        } else if (status_Empty == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    /*-------------------------------网络相关方法区域--------------------------------------*/
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: mNowPage 2 with mTotalPage 3 requests page 3; at 3 of 3, or with no pages
        // loaded, it only marks the footer as finished.
        if ((mNowPage >= mTotalPage) || mTotalPage == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            GetOrderListAppMarketApi api = new GetOrderListAppMarketApi();
            api.setKeyword("");
            int page = mNowPage + 1;
            api.setOrderCategary(mOrderCategary);
            api.setInvoiceStatus("0");
            api.setPageNo(page);
            EasyHttp.post(this)
                    .api(api)
                    .tag("getOrderList" + page)
                    .request(new HttpCallback<HttpData<PageDataVO<OrderInfoVO>>>(this) {
                        @Override
                        public void onSucceed(HttpData<PageDataVO<OrderInfoVO>> result) {
                            if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            PageDataVO<OrderInfoVO> vo = result.getResult();
                            //成功
                            mNowPage = vo.getPageNo();
                            mTotalPage = vo.getTotalPage();
                            mAdapter.addData(vo.getResult());
                            // Recomputed rather than reset, because earlier selections survive the
                            // append; the longer list can end the select-all state.
                            updateTotalView();
                            if (mNowPage >= mTotalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show("加载更多数据出错:" + e.getMessage());
                            // mNowPage is left unchanged, so the next load-more asks for the same
                            // page again.
                            refreshLayout.finishLoadMore(false);
                        }
                    });
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //获取订单列表
        getOrderList();
    }

    /*-------------------------------点击事件区域--------------------------------------*/
    @OnClick({R.id.fil_ll_select, R.id.fil_tv_bill})
    public void onClick(View view) {
        // Rapid repeated taps are dropped before either action runs.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        switch (view.getId()) {
            case R.id.fil_ll_select:
                //全选
                selectAll();
                break;
            case R.id.fil_tv_bill:
                //发票申请
                createInvoice();
                break;
        }
    }

    /*-------------------------------业务逻辑区域--------------------------------------*/
    private void createInvoice() {
        //通过订单开票
        double total = 0.0;   //累计价格
        StringBuilder builder = new StringBuilder();
        // Both guards show the same hint, because an empty list and a list with no selected row
        // both leave nothing to invoice.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            ToastUtils.show("请选择要开票的订单");
            return;
        }
        int count = 0;  //选中数量
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            OrderInfoVO vo = mAdapter.getData().get(i);
            if (vo.isSelect()) {
                count++;
                total = total + vo.getOrderPrice();
                // Builds the id list for the billing screen, with each id followed by the
                // separator for mOrderType.
                builder.append(vo.getOid()).append(InvoiceVO.getSpilt(mOrderType));
            }
        }
        if (count == 0) {
            ToastUtils.show("请选择要开票的订单");
            return;
        }
        // At most 50 orders may go into one invoice, and the hint string gets 50 as its argument.
        if (count > 50) {
            ToastUtils.show(getString(R.string.invoice_maxnum_order_hint, 50));
            return;
        }
        MaterialDialog dialog = new MaterialDialog(mContext, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.cancelOnTouchOutside(false);
        dialog.title(null, "开票确认");
        dialog.message(null, getString(R.string.invoice_useselorder_hint, count, total), null);
        // Copied into a final variable because the dialog lambda can only capture effectively
        // final locals.
        double finalTotal = total;
        dialog.positiveButton(null, "确定", materialDialog -> {
            // Flagged before leaving, so onResume refetches the list when the user comes back.
            mHasCreateInvoice = true;
            Intent intent = new Intent(mContext, InvoicingBillActivity.class);
            // count > 0 means builder holds at least one id and separator, so cutting the final
            // character never runs past the start.
            intent.putExtra("orderId", builder.substring(0, builder.length() - 1));
            intent.putExtra("total", finalTotal);
            intent.putExtra("INVOICE", mOrderType);
            startActivity(intent);
            return null;
        });
        dialog.negativeButton(null, "取消", null);
        dialog.show();
    }

    private void selectAll() {
        if (mAdapter == null) {
            return;
        }
        // The direction comes from mIsSelectAll, which updateTotalView then recomputes from the
        // rows; on an empty list both loops do nothing and the bar resets.
        if (!mIsSelectAll) {
            //全选
            int size = mAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                OrderInfoVO vo = mAdapter.getData().get(i);
                vo.setSelect(true);
            }
        } else {
            //取消全选
            int size = mAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                OrderInfoVO vo = mAdapter.getData().get(i);
                vo.setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateTotalView();
    }
}
