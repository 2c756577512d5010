/*
 * Shows the super-member purchase screen: it loads the price plans from the server into a
 * single-choice list and shows a fixed list of member benefits below it. The first plan is
 * preselected when the plans arrive, and tapping another row moves the selection. The checkout
 * button creates an order for the selected plan and opens the order page for a result. A
 * successful result from that page ends this screen with RESULT_OK. An empty or failed price load
 * ends the screen through hintAndExit instead.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.MemberBuyExclusiveAdapter;
import cn.calsato.adpater.MemberBuySuperVipAdapter;
import cn.calsato.http.request.CreateVipOrderAppMarketApi;
import cn.calsato.http.request.ListLamVipPriceAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.MemberExclusiveInfoVO;
import cn.calsato.vo.MemberPriceVO;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PageDataVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MemberBuyActivity extends BaseActivity {

    @BindView(R.id.amb_rl_list)
    RecyclerView mRlList;
    @BindView(R.id.amb_rl_vip_list)
    RecyclerView mRlVipList;

    /**
     * Adapter for the price plans; its rows carry the select flag that the item click handler
     * rewrites.
     */
    private MemberBuySuperVipAdapter mAdapter;
    /**
     * Plan currently chosen; null until the price load succeeds, then always the row whose select
     * flag is true; read by checkout and by the success toast.
     */
    private MemberPriceVO mSelMemberPriceVO;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_buy;
    }

    @Override
    protected void initView(final int layoutResId) {
        super.initView(layoutResId);
        initCommonToolBar("超级会员购买");

        setShowLoading(true);
        mAdapter = new MemberBuySuperVipAdapter();
        mRlList.setLayoutManager(new LinearLayoutManager(mContext));
        mRlList.setAdapter(mAdapter);
        // Keeps exactly one row selected: a tap on the row that is already selected returns with
        // no change; otherwise every flag is cleared, the tapped row is marked and recorded, and
        // the whole list is redrawn because two rows changed.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MemberPriceVO> list = adapter.getData();
                MemberPriceVO itemVO = list.get(position);
                if (itemVO.isSelect()) return;
                for (MemberPriceVO memberPriceVO : list) {
                    memberPriceVO.setSelect(false);
                }
                itemVO.setSelect(true);
                mSelMemberPriceVO = itemVO;
                adapter.notifyDataSetChanged();
            }
        }));

        // The benefits list is built from the static MemberExclusiveInfoVO.getExclusiveList()
        // data, so it needs no network call and no click handling.
        MemberBuyExclusiveAdapter memberBuyExclusiveAdapter = new MemberBuyExclusiveAdapter();
        memberBuyExclusiveAdapter.setList(MemberExclusiveInfoVO.getExclusiveList());
        mRlVipList.setLayoutManager(new LinearLayoutManager(mContext));
        mRlVipList.setAdapter(memberBuyExclusiveAdapter);
        // With nested scrolling off and focus refused, this list scrolls as part of its parent
        // instead of on its own and does not take focus when the screen opens.
        mRlVipList.setNestedScrollingEnabled(false);
        mRlVipList.setFocusable(false);

        // The request starts only after mAdapter exists and is attached, because the success
        // callback writes straight into it.
        loadMemberPriceData();
    }

    /**
     * Posts the price list request tagged "loadMemberPriceData"; the callback is tied to this
     * activity and either fills the plan list or closes the screen.
     */
    private void loadMemberPriceData() {
        final ListLamVipPriceAppMarketApi api = new ListLamVipPriceAppMarketApi();
        EasyHttp.post(MemberBuyActivity.this)
                .tag("loadMemberPriceData")
                .api(api)
                .request(new HttpCallback<HttpData<PageDataVO<MemberPriceVO>>>(MemberBuyActivity.this) {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<MemberPriceVO>> vo) {
                        // A null result and an empty page are handled the same way: without any
                        // plan the screen cannot be used, so it shows a hint and exits.
                        if (HttpData.isEmptyResult(vo) || PageDataVO.isEmptyList(vo.getResult())) {
                            Logger.w("会员相关信息加载为空");
                            hintAndExit("缺少会员相关数据信息，请联系客服人员。");
                        } else {
                            PageDataVO<MemberPriceVO> resultVO = vo.getResult();
                            // The first plan is preselected so checkout works without a tap; its
                            // flag is set before setList so the first draw already shows it
                            // selected.
                            mSelMemberPriceVO = resultVO.getResult().get(0);
                            mSelMemberPriceVO.setSelect(true);
                            mAdapter.setList(resultVO.getResult());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Falls back to a fixed log text when the exception or its message is
                        // null, so the logger never receives null.
                        Logger.e(e != null && e.getMessage() != null ? e.getMessage() : "会员相关信息加载失败");
                        hintAndExit("会员相关信息加载失败，请联系客服人员。");
                    }
                });
    }

    /**
     * Checkout runs in order: drop rapid repeat taps, require a chosen plan, stop if isToLogin()
     * returns true, then create an order for the plan's id and open the order page.
     */
    @OnClick(R.id.amb_tv_accounts)
    public void onAccountsClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (mSelMemberPriceVO == null) {
            ToastUtils.show("请选择要购买的会员类别");
            return;
        }
        if (isToLogin()) return;
        CreateVipOrderAppMarketApi api = new CreateVipOrderAppMarketApi();
        api.setMId(mSelMemberPriceVO.getId());
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<OrderInfoVO>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrderInfoVO> data) {
                        OrderInfoVO orderInfoVO = data.getResult();
                        Intent intent = new OrderMemberActivity.Builder()
                                .orderInfo(orderInfoVO)
                                .build(mContext);
                        // The request code is what onActivityResult matches to recognise the
                        // return from the order page.
                        startActivityForResult(intent, CINT_ACTIVITY_REQUESTCODE_MEMBERORDER);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the order page ends this screen and passes RESULT_OK on to its
        // caller; every other result goes to the base class.
        if (requestCode == CINT_ACTIVITY_REQUESTCODE_MEMBERORDER && resultCode == RESULT_OK) {
            ToastUtils.show(mSelMemberPriceVO.getMemberName() + "购买成功");
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
