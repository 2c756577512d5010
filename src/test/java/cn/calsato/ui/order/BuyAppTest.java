/*
 * Drives buying a single app from its detail page through AppOrderActivity, using the logged-in
 * app and helpers that OrderFlowTest sets up before each test. Each test opens an app by id, taps
 * its price button, checks the confirmation page and then taps pay. Payment results are fed in
 * through weChatAnswers. Whether an OK answer unlocks the app depends on the server's paid flag,
 * which is set with markOrderPaid.
 */
package cn.calsato.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.AppOrderActivity;
import cn.calsato.vo.OrderInfoVO;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;

public class BuyAppTest extends OrderFlowTest {

    @Test
    public void buyingOpensTheOrderAndUnlocksTheAppOncePaid() {
        openApp("a002");
        tap("单个购买(¥29.90)");
        assertEquals(AppOrderActivity.class, mHost.top().getClass());
        OrderInfoVO order = shownOrder();
        assertShown("购买确认", "合同纠纷裁判规则", "¥29.90", "订单编号:" + order.getOrderNo(),
                order.getServiceBeginTimeStr(), order.getServiceEndTimeStr(), "确认支付¥29.90");

        // Under the test runner, paying only raises the no-WeChat toast, so the payment result has
        // to be delivered separately.
        tap("ao_tv_pay");
        assertToast("您还没有安装微信");
        // The order is marked paid before the OK answer arrives. The second test shows that an OK
        // answer for an unpaid order only yields the not-paid toast.
        assertTrue(mServer.markOrderPaid(order.getOrderNo()));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(AppDetailActivity.class, mHost.top().getClass());
        assertShown("阅读");
    }

    @Test
    public void anUnpaidOrderNeverUnlocksTheApp() {
        openApp("a004");
        tap("续费¥19.90");
        assertShown("续费确认", "行政诉讼要点", "确认支付¥19.90");

        tap("ao_iv_pay_sel_alipay");
        tap("ao_tv_pay");
        assertToast("支付失败：请确认是否已经安装支付宝");
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertToast("您已经取消支付!");
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertToast("获取订单支付情况信息失败:订单尚未支付");

        tap("ao_iv_close");
        mHost.idle(600);
        assertEquals(AppDetailActivity.class, mHost.top().getClass());
        assertShown("续费¥19.90");
    }

    @Test
    public void aFreeOrderIsCheckedAtOnce() {
        openApp("a005");
        tap("免费");
        assertShown("确认支付¥0.00");
        // With a zero price, tapping pay returns straight to the detail page with no payment
        // answer at all.
        tap("ao_tv_pay");
        assertEquals(AppDetailActivity.class, mHost.top().getClass());
        assertShown("阅读");
    }
}
