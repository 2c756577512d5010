/*
 * Covers invoice applications over paid orders. Orders are picked on a tab of the invoicing list,
 * the title, taxpayer number and email are filled in InvoicingBillActivity, and the request is
 * then found under invoicing history in InvoicingDetailActivity. The first test walks the
 * validation toasts in order and fills the title from a saved list. The second creates 51 paid
 * orders through placeOrders, checks the cap of 50 orders per invoice, and checks what the server
 * receives for a personal title.
 */
package cn.calsato.ui.order;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.http.request.CreateOrderAppMarketApi;
import cn.calsato.ui.InvoicingBillActivity;
import cn.calsato.ui.InvoicingDetailActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class InvoiceTest extends OrderFlowTest {

    @Test
    public void invoiceReportOrderWithTitleFromHistory() {
        tap("我的发票");
        tap("申请开票");
        tap("报告");
        tap("去开票");
        assertToast("请选择要开票的订单");
        item("fcl_rv_list", 0);
        assertShown("找律师-合同纠纷报告", "1个订单·共计", "¥19.90");
        tap("去开票");
        tap("确定");
        assertEquals(InvoicingBillActivity.class, mHost.top().getClass());

        tap("提交");
        assertToast("请输入发票抬头");
        mHost.type("aib_et_name", "演示");
        tap("提交");
        assertToast("请输入有效的纳税人识别号");
        // Picking a saved title fills both the name and the taxpayer number, so the next submit
        // moves on to the email check without anything being typed.
        tap("aib_iv_name");
        item("auf_rl_my_collect_list", 0);
        assertShown("演示律师事务所", "91440101MA5XXXXXXX");
        tap("提交");
        assertToast("请输入有效邮箱地址");
        mHost.type("aib_et_email", "demo@example.com");
        tap("提交");
        tap("确认提交");
        assertToast("申请开票成功,请稍后在开票历史中查看或您填报的邮箱中进行查收");

        mHost.back();
        tap("开票历史");
        tap("报告");
        assertShown("¥19.90", "开票中", "¥29.90", "已开票");
        item("fcl_rv_list", 0);
        assertEquals(InvoicingDetailActivity.class, mHost.top().getClass());
        assertShown("演示律师事务所", "demo@example.com", "含1个订单");
        tap("查看订单");
        assertShown("找律师-合同纠纷报告");
    }

    @Test
    public void atMostFiftyOrdersGoOnOneInvoice() {
        CreateOrderAppMarketApi app = new CreateOrderAppMarketApi();
        app.setAppId("a002");
        // 51 is one more than the per-invoice limit, so selecting all of them triggers the
        // 50-order toast.
        for (String orderNo : placeOrders(app, 51)) {
            mServer.markOrderPaid(orderNo);
        }
        tap("我的发票");
        tap("申请开票");
        tap("知识");
        RecyclerView list = (RecyclerView) mHost.require("fcl_rv_list");
        // More pages are loaded until all 51 rows are present, so select-all sees every order; the
        // loop gives up after 20 tries.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() < 51; i++) {
            ((SmartRefreshLayout) mHost.require("fcl_srl_refresh")).autoLoadMore();
            mHost.idle(300);
        }
        tap("全选");
        // 51 orders at ¥29.90 each: 51 × 29.90 = 1524.90.
        assertShown("51个订单·共计", "¥1524.90");
        tap("去开票");
        assertToast("每次最多可选择50个订单开票");
        // Tapping the first row deselects it, leaving 50 orders: 50 × 29.90 = 1495.00, which is
        // the total checked in history.
        item("fcl_rv_list", 0);
        tap("去开票");
        tap("确定");

        // The taxpayer number is typed before switching to a personal title. The recorded request
        // then carries an empty taxIdentity, so the switch drops the number.
        mHost.type("aib_et_taxpayer", "91440101MA5XXXXXXX");
        tap("个人");
        mHost.type("aib_et_name", "张三");
        mHost.type("aib_et_email", "zhang@example.com");
        tap("提交");
        tap("确认提交");
        assertToast("申请开票成功,请稍后在开票历史中查看或您填报的邮箱中进行查收");
        // The last entry recorded under this key is taken as this submission.
        List<Map<String, String>> applied = mServer.received("lam.web.parse.dto.LamOrderManageDto@applyInvoice");
        assertEquals("", applied.get(applied.size() - 1).get("taxIdentity"));
        mHost.back();
        tap("开票历史");
        tap("知识");
        item("fcl_rv_list", 0);
        assertShown("张三", "¥1495.00", "含50个订单");
    }
}
