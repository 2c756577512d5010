/*
 * Tests buying a membership from the main page. MemberBuyActivity lists the plans, its accounts
 * button opens OrderMemberActivity for the chosen plan, and payment results return through
 * weChatAnswers. An OK answer succeeds only after the server has marked the order paid, and the
 * user then lands on MainActivity with a renewal button.
 */
package cn.calsato.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.calsato.R;
import cn.calsato.ui.MainActivity;
import cn.calsato.ui.MemberBuyActivity;
import cn.calsato.ui.OrderMemberActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberBuyTest extends OrderFlowTest {

    @Test
    public void buyingMembershipMakesTheUserAMemberOncePaid() {
        tap("马上开通");
        assertEquals(MemberBuyActivity.class, mHost.top().getClass());
        assertShown("年度超级会员", "198", "季度超级会员", "88", "月度超级会员", "30", "知识应用免费阅读", "专属客服");

        // No plan is tapped first, so the annual plan is the one chosen by default once prices
        // have loaded.
        tap("amb_tv_accounts");
        assertEquals(OrderMemberActivity.class, mHost.top().getClass());
        assertShown("年度超级会员", "¥198.00");
        tap("aom_tv_pay");
        assertToast("您还没有安装微信");
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertToast("获取订单支付情况信息失败:订单尚未支付");

        assertTrue(mServer.markOrderPaid(shownOrder().getOrderNo()));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(MainActivity.class, mHost.top().getClass());
        assertToast("年度超级会员购买成功");
        assertShown("马上续费");
    }

    @Test
    public void buyingBeforeThePricesArriveAsksForAChoice() {
        // Waits out the tap guard left over from login.
        mHost.idle(550);
        //价格表还没回来时就点购买
        MemberBuyActivity activity = Robolectric.buildActivity(MemberBuyActivity.class).create().get();
        // The newly built activity is clicked before its price request can complete, so no plan is
        // selected yet.
        activity.findViewById(R.id.amb_tv_accounts).performClick();
        assertToast("请选择要购买的会员类别");
    }
}
