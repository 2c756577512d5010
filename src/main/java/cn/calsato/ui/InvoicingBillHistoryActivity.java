/*
 * Shows a paged list of invoice titles used before for one company type, and returns the one the
 * user taps. The company type comes from the launching intent. A refresh, started automatically
 * when the screen opens, fetches page 1 and replaces the list; loading more asks for mNowPage + 1
 * and appends. A page with fewer than 20 items ends paging. Tapping a row puts the chosen
 * InvoiceVO into the result intent with RESULT_OK and closes the screen, and InvoicingBillActivity
 * reads it in onActivityResult.
 */
package cn.calsato.ui;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.InvoicingBillHistoryAdapter;
import cn.calsato.http.request.calsato.GetHistoryListCalsatoApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.vo.calsato.InvoiceVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * @desc  : 历史开票抬头
 **/
public class InvoicingBillHistoryActivity extends BaseActivity  implements OnRefreshLoadMoreListener {
    /**
     * Intent key for the company-type label sent by the invoice form; its value is passed
     * unchanged to each list request.
     */
    public final static String CSTR_INTENT_PARAM_COMPANY_TYPE = "companyType";
    /**
     * Result key under which the picked InvoiceVO is returned; the form reads it as a Serializable
     * extra.
     */
    public final static String CSTR_INTENT_PARAM_INVOICVO = "InvoicVO";
    @BindView(R.id.auf_srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.auf_rl_my_collect_list)
    RecyclerView mRlList;

    @BindView(R.id.auf_ll_loading)
    LoadingLayout mLoadingLayout;
    private String mCompanyType;
    InvoicingBillHistoryAdapter mAdapter;
    /**
     * Last page loaded: it is set to 1 after every refresh outcome and raised only when a
     * load-more response parses.
     */
    private int mNowPage = 1;

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);

        initCommonToolBar("历史发票抬头");
        initView();

    }

    public void initView() {
        mCompanyType = getIntent().getStringExtra(CSTR_INTENT_PARAM_COMPANY_TYPE);
        mRlList.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until the first page shows whether a full page came back.
        mRefreshLayout.setNoMoreData(true);
        mAdapter = new InvoicingBillHistoryAdapter();
        // The tapped position indexes the adapter's current data, so each row returns its own
        // item.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapt, view, position) -> {
            userSelData((InvoiceVO) adapt.getData().get(position));
        }));

        mRlList.setAdapter(mAdapter);

        // autoRefresh triggers onRefresh, which performs the first load.
        mRefreshLayout.autoRefresh();
    }

    private void GetHistoryList() {

        // The full-screen loading view appears only when the list is empty; on later refreshes the
        // pull indicator is enough.
        if (mAdapter.getData().isEmpty()) {
            mLoadingLayout.showLoading();
        }

        // Requests page 1, which is why every outcome below sets mNowPage back to 1.
        GetHistoryListCalsatoApi api = new GetHistoryListCalsatoApi.Builder().build(1, mCompanyType);

        EasyHttp.postEx(InvoicingBillHistoryActivity.this, "calsato")
                .tag("GetHistoryList")
                .api(api)
                .request(new HttpCallback<String>(InvoicingBillHistoryActivity.this) {
                    @Override
                    public void onSucceed(String result) {
                        super.onSucceed(result);
                        List<InvoiceVO> listResult = InvoiceVO.parseListFormStr(result);
                        // A null or empty parse clears the list and shows the empty state with
                        // paging ended.
                        if (null == listResult || listResult.isEmpty()) {
                            mNowPage = 1;
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            updateRefrsh(true, 2);
                        } else {
                            mNowPage = 1;
                            mAdapter.setList(listResult);
                            // A full page keeps load-more enabled: 20 items allow page 2 to be
                            // requested, while 12 items end paging.
                            updateRefrsh(listResult.size() >= 20 ? false : true,
                                    0);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the old rows are also cleared, so the error view replaces the
                        // list.
                        ToastUtils.show("加载数据出错:" + e.getMessage());
                        mNowPage = 1;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }


                });
    }


    /**
     * @param loadState 0 有数据，1 出错，2 空
     */
    private void updateRefrsh(boolean isEnd, int loadState) {

        //如果为空 说明是退出activity
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        // Passing true turns load-more off; the state view is then chosen from loadState.
        mRefreshLayout.setNoMoreData(isEnd);
        if (loadState == 2) {
            mLoadingLayout.showEmpty();
        } else if (loadState == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // mNowPage is raised only after a successful parse, so a failed load asks for the same
        // page again the next time.
        int tempNPage = mNowPage + 1;
        GetHistoryListCalsatoApi api =
                new GetHistoryListCalsatoApi.Builder().build(tempNPage, mCompanyType);
        EasyHttp.postEx(InvoicingBillHistoryActivity.this, "calsato")
                .tag("GetInvoiceList")
                .api(api)
                .request(new HttpCallback<String>(InvoicingBillHistoryActivity.this) {
                    @Override
                    public void onSucceed(String result) {
                        super.onSucceed(result);
                        List<InvoiceVO> listResult = InvoiceVO.parseListFormStr(result);
                        // A null parse ends paging without changing mNowPage. An empty list counts
                        // as a short page and also ends paging.
                        if (null == listResult) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mNowPage++;
                            mAdapter.addData(listResult);
                            if (listResult.size() < 20) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Marks the load as finished while keeping paging open for the
                                // next page.
                                refreshLayout.finishLoadMore(true);
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        // Marks the attempt as failed but leaves load-more enabled, so the user
                        // can try again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        GetHistoryList();
    }

    /**
     * 用户选择某个抬头
     *
     * @param invoicVO
     * @reutrn void
     */

    private void userSelData(InvoiceVO invoicVO) {
        // setResult is called before finish, so the form receives RESULT_OK together with the
        // picked item.
        Intent intent = new Intent();
        intent.putExtra(CSTR_INTENT_PARAM_INVOICVO, invoicVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invoicing_bill_history;
    }
}
