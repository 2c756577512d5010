/*
 * Shows a pull-to-refresh, paged list of red packets filtered by the useStatus extra. Every resume
 * triggers a refresh that reloads page 1 and switches the loading layout between content, empty
 * and error states. Load-more requests the page after mNowPage and appends it. When the status is
 * 1, tapping a row opens a report filter page chosen from that packet's report type.
 */
package cn.calsato.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.EnvelopeStatusAdapter;
import cn.calsato.http.request.calsato.GetRedPacketLogListCalsatoApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.FilterUtil;
import cn.calsato.vo.ReportType;
import cn.calsato.vo.calsato.RedPacketLogVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class EnvelopeStatusActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /*Data*/
    public static final String CSTR_EXTRA_USESTATUS_INT="useStatus";
    /**
     * Status filter sent with every list request. It defaults to 1 when the extra is absent, and 1
     * is also the only value that makes rows clickable.
     */
    private int mUseStatus;

    /* view */
    @BindView(R.id.aue_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.aue_rl_envelope_list)
    RecyclerView mRvList;
    @BindView(R.id.aue_srl_refresh)
    SmartRefreshLayout mRefreshLayout;


    private EnvelopeStatusAdapter mAdapter;
    /**
     * Last page loaded. Every refresh outcome resets it to 1, and only a successful load-more
     * advances it.
     */
    private int mNowPage=1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_unused_envelope;
    }

    @Override
    protected void initView(int type) {
        super.initView(type);
        mUseStatus=getIntent().getIntExtra(CSTR_EXTRA_USESTATUS_INT,1);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume reloads the list whenever the screen returns to the
        // foreground. The refresh callback then calls GetRedPacketLogList.
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        initCommonToolBar(TextUtils.isEmpty(mTitle)?"我的红包":mTitle);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts off and is re-enabled only when a refresh returns 20 or more rows.
        mRefreshLayout.setNoMoreData(true);
        mAdapter=new EnvelopeStatusAdapter(mUseStatus);
        //仅未使用的红包可点击使用
        if(mUseStatus==1){
            mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> useRedPacket(mAdapter.getItem(position))));
        }
        mRvList.setAdapter(mAdapter);
    }

    private void useRedPacket(RedPacketLogVO item){

        // A packet counts as usable only if its own status is 1 and it has no use date, even
        // though the list was already filtered by status.
        boolean isSuc=item.getUseStatus()==1&&TextUtils.isEmpty(item.getUseDate());

        String url=null;

        // If none of the report-type checks match, url stays null and is passed to
        // FilterUtil.filter as it is.
        if(isSuc){
            if(ReportType.isExpert(item.getReportType())){
                url=getString(R.string.url_calsato_filter_report_sfjd);
            }else if(ReportType.isProposa(item.getReportType())){
                url=getString(R.string.url_calsato_filter_report_ssjy);
            }else if(ReportType.isSentencing(item.getReportType())){
                url=getString(R.string.url_calsato_filter_report_lxyc);
            }
            else if(ReportType.isLawyer(item.getReportType())){
                url=getString(R.string.url_calsato_filter_report_lstj);
            }
            else if(ReportType.isInvestigation(item.getReportType())){
                url=getString(R.string.url_calsato_filter_report_ssdc);
            }
            // A false result from FilterUtil.filter is reported to the user as this packet type
            // not being usable yet.
            if(!FilterUtil.filter(this,url)){
                ToastUtils.show("该类型红包暂不可用");
            }
        }else{
            ToastUtils.show("该红包已被使用或已过期");
        }

    }

    private void GetRedPacketLogList(){

        // The full-screen loading state appears only when the list is empty, so refreshing over
        // existing rows keeps them visible.
        if(mAdapter.getData().isEmpty())mLoadingLayout.showLoading();

        // Always requests page 1, since this is the refresh path.
        GetRedPacketLogListCalsatoApi api=new GetRedPacketLogListCalsatoApi.Builder().build(1, mUseStatus);
        EasyHttp.postEx(this,"calsato").tag("GetRedPacketLogList").api(api).request(new HttpCallback<String>(this) {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                List<RedPacketLogVO> redPacketLogVOList = RedPacketLogVO.parseListFormStr(result);
                // A null or empty result clears the rows, turns load-more off and shows the empty
                // state.
                if(redPacketLogVOList==null||redPacketLogVOList.isEmpty()){
                    mNowPage=1;
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    updateRefrsh(true,2);
                    return ;
                }
                mNowPage=1;
                mAdapter.setList(redPacketLogVOList);
                // Fewer than 20 rows is treated as the last page. For example, 12 rows turn
                // load-more off, while 20 rows leave it on.
                updateRefrsh(redPacketLogVOList.size()<20,0);
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载数据出错:"+e.getMessage());
                // A failure also clears the rows, so the error state replaces any earlier data.
                mNowPage=1;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                updateRefrsh(true,1);
            }
        });
    }

    // state: 0 内容, 1 出错, 2 无数据
    private void updateRefrsh(boolean isNoMoreData,int state){
        if(mRefreshLayout==null)return;
        // Ends the pull animation and sets load-more availability, then picks the layout state: 2
        // shows empty, 1 shows error and any other value shows content.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(isNoMoreData);
        if(state==2){
            mLoadingLayout.showEmpty();
        }else if(state==1){
            mLoadingLayout.showError();
        }else{
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one loaded. mNowPage changes only on success, so a
        // failed attempt retries the same page next time.
        int targetPage=mNowPage+1;
        GetRedPacketLogListCalsatoApi api=new GetRedPacketLogListCalsatoApi.Builder().build(targetPage,mUseStatus);

        EasyHttp.postEx(this,"calsato").tag("GetRedPacketLogList").api(api).request(new HttpCallback<String>(this) {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                List<RedPacketLogVO> redPacketLogVOList = RedPacketLogVO.parseListFormStr(result);
                // A null parse ends paging without advancing mNowPage. An empty list instead
                // advances the page, adds nothing, and ends paging through the size check below.
                if(redPacketLogVOList==null){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                mNowPage=mNowPage+1;
                //更新数据
                mAdapter.addData(redPacketLogVOList);
                // Uses the same 20-row threshold as refresh to decide whether more pages may
                // exist.
                if(redPacketLogVOList.size()<20){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                ToastUtils.show("加载更多数据出错:"+e.getMessage());
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        GetRedPacketLogList();
    }
}
