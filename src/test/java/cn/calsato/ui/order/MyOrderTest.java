/*
 * Places an unpaid monthly-membership order and a paid order for app a002 through placeOrders. It
 * then checks the three tabs of my orders: membership orders with pending status, report orders
 * with paid status, and knowledge orders with price and payment method.
 */
package cn.calsato.ui.order;

import cn.calsato.http.request.CreateOrderAppMarketApi;
import cn.calsato.http.request.CreateVipOrderAppMarketApi;

import org.junit.Test;

public class MyOrderTest extends OrderFlowTest {

    @Test
    public void myOrdersListMemberReportAndKnowledgeOrders() {
        CreateVipOrderAppMarketApi member = new CreateVipOrderAppMarketApi();
        member.setMId("m003");
        placeOrders(member, 1);
        CreateOrderAppMarketApi app = new CreateOrderAppMarketApi();
        app.setAppId("a002");
        mServer.markOrderPaid(placeOrders(app, 1).get(0));

        tap("我的订单");
        assertShown("月度超级会员", "待支付\n¥ 30.00");
        tap("报告");
        assertShown("诉讼策略-民间借贷纠纷报告", "已支付\n¥29.90", "找律师-合同纠纷报告", "已支付\n¥19.90");
        tap("知识");
        assertShown("合同纠纷裁判规则", "¥29.90", "在线支付");
    }
}
