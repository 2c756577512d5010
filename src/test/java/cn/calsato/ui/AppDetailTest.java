/*
 * Checks the app detail screen, opened by AppSteps.detail as an app link would, against a
 * StandInServer: the login it asks for, its tabs and related apps, and the read action. assertOper
 * compares the price text and the trailing buttons for apps a001 to a005 in different purchase
 * states, firstEntryOpens shows where a catalogue entry leads, and a member account reads an app
 * it has not bought.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.calsato.AppHost;

import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
    private StandInServer mServer;
    private AppHost mHost;

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
        if (mHost != null) {
            mHost.close();
        }
    }

    @Test
    public void asksLoginThenShowsTheAppAndReadsIt() {
        AppHost host = mHost = AppSteps.start();
        // Without a session the detail link lands on the login screen; the link is opened again
        // once logged in.
        AppSteps.detail(host, "a001");
        assertEquals(LoginActivity.class, host.top().getClass());
        AppSteps.login(host, mServer, "13800000000");

        AppSteps.detail(host, "a001");
        AppSteps.shows(host, "民法典条文释义", "法律图书  2024-11-20 09:00:00更新", "1520次阅读    236次收藏", "免费",
                "10.0", "1人参与评分", "目录", "详情", "第一编 总则", "已收藏");
        // The tab label is matched with the padding spaces it is shown with.
        AppSteps.tap(host, "   详情   ");
        AppSteps.shows(host, "内容简介", "编辑推荐");
        // Row 5 of the detail list is a related app whose own detail opens; the two backs return
        // past it and the first detail.
        AppSteps.item(host, "far_rv_list", 5, null);
        AppSteps.shows(host, "合同纠纷裁判规则", "单个购买(¥29.90)");
        host.back();
        host.back();

        AppSteps.detail(host, "a003");
        // a003 shows a service end date instead of a price and has no ratings, and 阅读 is its only
        // button.
        AppSteps.shows(host, "服务截止日期:2099-12-31", "暂无用户评分", "阅读");
        AppSteps.tap(host, "阅读");
        assertEquals(LawWebBrowserActivity.class, host.top().getClass());
        host.back();
        host.back();
        // Reopened after reading, the detail shows the read and favourite counts the server now
        // reports.
        AppSteps.detail(host, "a003");
        AppSteps.shows(host, "2311次阅读    318次收藏");
    }

    @Test
    public void buttonsFollowThePurchaseState() {
        AppHost host = mHost = AppSteps.startLoggedIn(mServer, "13800000000");
        //免费应用、未购买、已购买、已到期、有免费期
        assertOper(host, "a001", "免费", "开通超级会员", "免费");
        assertOper(host, "a002", "每1年收取29.90元更新费", "开通超级会员", "单个购买(¥29.90)");
        assertOper(host, "a003", "服务截止日期:2099-12-31", "阅读");
        // For an expired app the renew button takes its price from the renewal terms, ¥19.90 every
        // 6 months.
        assertOper(host, "a004", "服务已于2023-06-30到期,续费仅需每6月19.90元", "开通超级会员", "续费¥19.90");
        assertOper(host, "a005", "第一月免费使用,一月后每年仅收取9.90元更新费", "开通超级会员", "免费");
    }

    @Test
    public void catalogueSendsWhoMayNotReadToMemberBuy() {
        AppHost host = mHost = AppSteps.startLoggedIn(mServer, "13800000000");
        // The unbought a002 sends its first entry to member buying; the two backs close that
        // screen and the detail before a003, which is bought, opens the browser instead.
        assertEquals(MemberBuyActivity.class, firstEntryOpens(host, "a002"));
        host.back();
        host.back();
        assertEquals(LawWebBrowserActivity.class, firstEntryOpens(host, "a003"));
    }

    @Test
    public void memberReadsAppsNotBought() {
        // This second account is a member: the unbought a002 offers only 阅读 and its first entry
        // opens the browser.
        AppHost host = mHost = AppSteps.startLoggedIn(mServer, "13900000000");
        assertOper(host, "a002", "每1年收取29.90元更新费", "阅读");
        assertEquals(LawWebBrowserActivity.class, firstEntryOpens(host, "a002"));
        host.back();

        // a refresh after payment that fails keeps the details shown
        mServer.stop();
        // Posting on the paysucessresult tag starts the refresh, which fails because the server is
        // stopped.
        RxBus.get().post("paysucessresult", "");
        host.idle(500);
        AppSteps.shows(host, "合同纠纷裁判规则", "阅读");
        // A new server is started so stopServer stops a running one.
        mServer = StandInServer.start();
    }

    /** Taps the first catalogue entry of the app's detail: the screen it opens. */
    private static Class<?> firstEntryOpens(AppHost host, String appId) {
        AppSteps.detail(host, appId);
        AppSteps.item(host, "far_rv_list", 0, null);
        return host.top().getClass();
    }

    /** The price text, then the shown buttons, exactly. */
    private static void assertOper(AppHost host, String appId, String priceText, String... buttons) {
        AppSteps.detail(host, appId);
        List<String> texts = host.texts();
        // The screen's texts are the failure message, so a missing price shows what was there
        // instead.
        assertTrue(texts.toString(), texts.contains(priceText));
        // Buttons are the last texts on screen, in order; for a003 that is just 阅读.
        assertEquals(Arrays.asList(buttons), texts.subList(texts.size() - buttons.length, texts.size()));
        // The text just before the buttons is the favourite label, 收藏 or 已收藏, so a button list
        // that is too short fails here.
        assertTrue(texts.get(texts.size() - buttons.length - 1).endsWith("收藏"));
        host.back();
    }
}
