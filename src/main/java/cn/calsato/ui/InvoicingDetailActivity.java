/*
 * Shows one invoice passed in through the launching Intent and, on request, lists the orders that
 * invoice covers. initView reads the InvoiceVO and an order-type int from the extras, fills the
 * header views and decides whether the view-invoice link is shown. showOrderDetailClick uses the
 * type to pick one of three adapters, attaches it to the single RecyclerView on first use, and
 * loads the orders over HTTP once. Type 1 goes through showReportOrder against the "calsato"
 * endpoint, while types 2 and 3 share showKnowledgeOrder, which picks its adapter and order
 * category from mReportType. The click handlers and the async callbacks share mInvoiceVO,
 * mReportType and the adapter fields.
 */
package cn.calsato.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.MyOrderKnowledgeAdapter;
import cn.calsato.adpater.MyOrderMemberAdapter;
import cn.calsato.adpater.MyOrderReportAdapter;
import cn.calsato.http.request.GetOrderListAppMarketApi;
import cn.calsato.http.request.calsato.GetOrderListCalsatoApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PageDataVO;
import cn.calsato.vo.calsato.InvoiceVO;
import cn.calsato.vo.calsato.OrderVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述： 发票详情页面
 */
public class InvoicingDetailActivity extends BaseActivity {

    /**
     * Intent key for the order type. Only 1, 2 and 3 are handled; any other value, including the
     * default 0, makes the order-detail click do nothing.
     */
    public static final String CSTR_EXTRA_PARAM_ORDERTYPE_CINT = "ordertype";

    /**
     * Intent key for the Serializable InvoiceVO that the whole screen depends on.
     */
    public static final String CSTR_EXTRA_PARAM_INVOICEVO = "InvoiceVO";

    @BindView(R.id.aid_rv_list)
    RecyclerView mRvList;

    /**
     * tv_invoiced	显示发票状态
     * tv_invoiced_view 查看发票
     */
    @BindView(R.id.aid_tv_invoiced)
    TextView tvInvoiced;
    @BindView(R.id.aid_tv_invoiced_view)
    TextView tvInvoicedView;

    @BindView(R.id.aid_tv_name)
    TextView tvName;
    @BindView(R.id.aid_tv_taxpayer)
    TextView tvTaxpayer;
    @BindView(R.id.aid_tv_amount)
    TextView tvAmount;
    @BindView(R.id.aid_tv_time)
    TextView tvTime;
    @BindView(R.id.aid_tv_email)
    TextView tvEmail;
    @BindView(R.id.aid_tv_order_num)
    TextView tvOrdernum;
    /**
     * Stays null when the extra is missing; every later use checks for null first.
     */
    private InvoiceVO mInvoiceVO;
    // 1: 订阅报告, 2: 单篇服务, 3: 会员
    private int mReportType;
    /**
     * Each adapter is created on the first order-detail click of its type and then set on mRvList.
     * mReportType is only assigned in initView, so at most one of the three is used per screen.
     */
    private MyOrderReportAdapter mReportAdapter; // 订阅报告订单
    private MyOrderKnowledgeAdapter mKonwledgeAdapter; // 单篇服务
    private MyOrderMemberAdapter mMemberAdapter; // 会员

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_invoicing_detail;
    }

    protected void initView(int resourceId) {
        super.initView(resourceId);
        initCommonToolBar("开票详情");
        setShowLoading(true);
        mInvoiceVO = (InvoiceVO) getIntent().getSerializableExtra(CSTR_EXTRA_PARAM_INVOICEVO);
        mReportType = getIntent().getIntExtra(CSTR_EXTRA_PARAM_ORDERTYPE_CINT, 0);
        // The early return leaves the header views with their layout defaults and mRvList without
        // a layout manager.
        if (mInvoiceVO == null) {

            ToastUtils.show("无效的发票信息");
            return;
        }

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        tvName.setText(mInvoiceVO.getCompanyName());
        tvTaxpayer.setText(mInvoiceVO.getTaxIdentity());
        // Formats to two decimals, so an amount of 12.5 shows as "¥12.50".
        tvAmount.setText(String.format("¥%.2f", mInvoiceVO.getAmount()));
        tvEmail.setText(mInvoiceVO.getEmail());
        // The error state takes priority over the invoiced state. The link then shows the error
        // hint, and passing all nulls removes its compound drawables. Otherwise the link is
        // visible only for issued invoices, and INVISIBLE keeps its space in the layout.
        if (mInvoiceVO.isError()) {

            tvInvoicedView.setVisibility(View.VISIBLE);
            tvInvoicedView.setText(mInvoiceVO.getErrorHint());
            Drawable drawable = null;
            tvInvoicedView.setCompoundDrawablesRelative(drawable, null, null, null);
        } else {

            if (mInvoiceVO.isInvoiced()) {

                tvInvoicedView.setVisibility(View.VISIBLE);
            } else {

                tvInvoicedView.setVisibility(View.INVISIBLE);
            }
        }

        tvInvoiced.setText(mInvoiceVO.getStatusMsg());
        tvTime.setText(mInvoiceVO.getApplyDate());
        // The count depends on the order type; for example, 3 orders shows as "含3个订单".
        tvOrdernum.setText(String.format("含%d个订单", mInvoiceVO.getOrderNumber(mReportType)));
    }

    @OnClick({R.id.aid_tv_orderdetail})
    protected void showOrderDetailClick() {

        // Ignores a tap that CheckFastClickUtil treats as a repeat of the last one.
        if(CheckFastClickUtil.isFastClick()){

            Logger.w("重复点击!!!");
            return;
        }

        if (mReportType == 1) {

            showReportOrder();
        } else if(mReportType == 2){

            if (mKonwledgeAdapter == null) {

                mKonwledgeAdapter = new MyOrderKnowledgeAdapter();
                mRvList.setAdapter(mKonwledgeAdapter);
            }

            // Once the adapter holds orders, later taps do not reload them. An empty result leaves
            // it empty, so the next tap requests again.
            if(!mKonwledgeAdapter.getData().isEmpty()){

                return;
            }
            showKnowledgeOrder();
        } else if(mReportType == 3){

            if (mMemberAdapter == null) {

                mMemberAdapter = new MyOrderMemberAdapter();
                mMemberAdapter.setAnimationEnable(true);
                mMemberAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
                mRvList.setAdapter(mMemberAdapter);
            }

            if(!mMemberAdapter.getData().isEmpty()){

                return;
            }
            // Type 3 (会员) uses the same loader as type 2, which picks the member adapter and
            // category from mReportType.
            showKnowledgeOrder();
        }
    }

    @OnClick(R.id.aid_tv_invoiced_view)
    protected void showInvoiceClick() {

        if(CheckFastClickUtil.isFastClick()){

            Logger.w("重复点击!!!");
            return;
        }

        // In the error state the link is visible but does nothing unless the invoice is also
        // marked invoiced.
        if (mInvoiceVO != null && mInvoiceVO.isInvoiced()) {// 已开票

            openBrowser(mContext, mInvoiceVO.getInvoiceFileUrl());
        }
    }

    private void showReportOrder(){

        // Skips the request when the invoice has no orders of this type. Unlike types 2 and 3, the
        // adapter is then never attached.
        if (mInvoiceVO == null || (mInvoiceVO.getOrderNumber(mReportType) == 0)) {

            return;
        }

        if (mReportAdapter == null) {

            mReportAdapter = new MyOrderReportAdapter();
            mRvList.setAdapter(mReportAdapter);
        }

        if(!mReportAdapter.getData().isEmpty()){

            return;
        }

        // Builds the invoiced-order query from the invoice's oid.
        GetOrderListCalsatoApi api = new GetOrderListCalsatoApi.Builder().buildGetInvoicedList(mInvoiceVO.getOid());
        EasyHttp.postEx(this, "calsato").tag("GetOrderList").api(api).request(new HttpCallback<String>(this) {

            @Override
            public void onSucceed(String s) {
                super.onSucceed(s);
                List<OrderVO> tmpList = OrderVO.parseListFormStr(s);
                // A null or empty parse leaves the adapter empty, so the next tap retries the
                // request.
                if(tmpList != null && !tmpList.isEmpty()){

                    mReportAdapter.setList(tmpList);
                }
            }

            @Override
            public void onFail(Exception e) {

                // On failure the user only sees a toast, and the adapter keeps whatever it had.
                ToastUtils.show("加载数据出错:" + e.getMessage());
            }
        });

    }

    private void showKnowledgeOrder(){

        if (mInvoiceVO == null || (mInvoiceVO.getOrderNumber(mReportType) == 0)) {

            return;
        }

        // Always requests page 1 with an empty keyword, so only the first page of orders is shown.
        GetOrderListAppMarketApi api = new GetOrderListAppMarketApi();
        api.setPageNo(1);
        api.setKeyword("");
        api.setInvoiceId(mInvoiceVO.getOid());
        // 单篇服务与会员使用不同的订单分类
        api.setOrderCategary(mReportType == 2 ? "210909BBR1C0TF80" : "210909BBN1RFDN9P");
        EasyHttp.post(this).tag("GetOrderKnowledgeList").api(api).request(new HttpCallback<HttpData<PageDataVO<OrderInfoVO>>>(this) {

            @Override
            public void onSucceed(HttpData<PageDataVO<OrderInfoVO>> data) {

                // The callbacks rely on showOrderDetailClick having created the matching adapter
                // before this request was sent. setList replaces that adapter's contents, here
                // with an empty list.
                if(HttpData.isEmptyResult(data) || PageDataVO.isEmptyList(data.getResult())){

                    if (mReportType == 2) {

                        mKonwledgeAdapter.setList(new ArrayList<>());
                    } else {

                        mMemberAdapter.setList(new ArrayList<>());
                    }
                    return;
                }

                PageDataVO<OrderInfoVO> tmpPageData = data.getResult();
                if (mReportType == 2) {

                    mKonwledgeAdapter.setList(tmpPageData.getResult());
                } else {

                    mMemberAdapter.setList(tmpPageData.getResult());
                }

            }

            @Override
            public void onFail(Exception e) {

                ToastUtils.show("加载数据出错:" + e.getMessage());
                // Any type other than 2 that reaches this loader is treated as member orders.
                if (mReportType == 2) {

                    mKonwledgeAdapter.setList(new ArrayList<>());
                } else {

                    mMemberAdapter.setList(new ArrayList<>());
                }
            }
        });
    }
}
