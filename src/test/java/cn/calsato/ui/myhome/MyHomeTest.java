/*
 * Walks the my home tab from guest to logged-in user: the profile and member texts, the report
 * counter and where each entry leads. openMyHome and login are static, so the envelope, report,
 * knowledge and promotion tests reuse them; login expects to start on the guest's my home tab and
 * ends back there. Each test starts a fresh server and closes the host before stopping it.
 */
package cn.calsato.ui.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.calsato.AppHost;
import cn.calsato.ShadowWebPage;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.LoginActivity;
import cn.calsato.ui.MainActivity;
import cn.calsato.ui.MemberBuyActivity;
import cn.calsato.ui.MessageCenterActivity;
import cn.calsato.ui.MyEnvelopeActivity;
import cn.calsato.ui.MyInvoiceActivity;
import cn.calsato.ui.SettingActivity;
import cn.calsato.ui.SplashActivity;
import cn.calsato.ui.UserInfoActivity;
import cn.calsato.ui.act.DoubleWelfareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebPage.class)
public class MyHomeTest {
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        try {
            mHost.close();
        } finally {
            mServer.stop();
        }
    }

    /** First start, consent, then the my home tab: the guest's view. */
    static void openMyHome(AppHost host) {
        host.launch(SplashActivity.class);
        host.tap("同意");
        // 1500 ms lets the splash screen hand over to the main screen before the tab is tapped.
        host.idle(1500);
        host.tap("bnm_navigation_myhome");
    }

    /** Logs in from the guest's my home tab with the SMS code the server sent, back on my home. */
    static void login(AppHost host, StandInServer server, String phone) {
        host.tap("登录/注册");
        if (host.find("al_tv_phone") != null) {
            // the last phone used on this device is shown with the agreement ticked
            host.tap("al_iv_delphone");
        } else {
            // On a first login, the agreement box has to be ticked by hand.
            host.tap("al_tv_useragreement_sel");
        }
        host.type("al_et_phone", phone);
        host.tap("al_tv_captcha");
        // The code is read only after the captcha tap, since that tap is what makes the server
        // send it.
        host.type("al_et_captcha", server.lastCode(phone));
        host.tap("al_tv_login");
        host.idle(500);
    }

    static String text(AppHost host, String id) {
        return ((TextView) host.require(id)).getText().toString();
    }

    @Test
    public void guestThenUserSeesProfileCountersAndRefresh() {
        openMyHome(mHost);
        assertEquals("登录/注册", text(mHost, "fmh_tv_name"));
        // A guest sees "--" in place of a report count.
        assertEquals("--", text(mHost, "fmh_tv_myreport"));
        mHost.tap("fmh_ll_redenvelopes");
        // Envelopes need a login, so a guest is sent to the login screen.
        assertEquals(LoginActivity.class, mHost.top().getClass());
        mHost.back();

        login(mHost, mServer, "13900000000");
        // This number is a member account on the server, so the name, the member line and the
        // renew label change, and its report count is 0.
        assertEquals("会员用户", text(mHost, "fmh_tv_name"));
        assertEquals("超级会员至2099-12-31", text(mHost, "fmh_tv_member_content"));
        assertEquals("马上续费", text(mHost, "fmh_tv_member_extend"));
        assertEquals("0", text(mHost, "fmh_tv_myreport"));
        // Drops older toasts so that the refresh toast is looked for on its own.
        mHost.newToasts();
        mHost.pull("fmh_srl_refresh");
        assertTrue(mHost.newToasts().contains("个人信息已更新"));
    }

    @Test
    public void reportCounterIsLocalDownloadsPlusReportFavourites() {
        openMyHome(mHost);
        login(mHost, mServer, "13800000000");
        // The counter is local downloads plus report favourites: 0 + 2 at first, 1 + 2 after one
        // download, then 1 + 1 after the first favourite is removed.
        assertEquals("2", text(mHost, "fmh_tv_myreport"));
        MyReportsTest.downloadFirstFavourite(mHost);
        assertEquals("3", text(mHost, "fmh_tv_myreport"));
        mHost.tap("fmh_cl_myreport");
        mHost.tap("我的收藏");
        mHost.item("fcl_rv_list", 0, "idc_tv_collect");
        mHost.back();
        assertEquals("2", text(mHost, "fmh_tv_myreport"));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        openMyHome(mHost);
        login(mHost, mServer, "13800000000");
        // Pairs each entry's view id with the screen it should open.
        Object[][] entries = {
                {"fmh_iv_icon", UserInfoActivity.class}, {"fmh_iv_icon_message", MessageCenterActivity.class},
                {"fmh_iv_icon_welfare", DoubleWelfareActivity.class}, {"fmh_cl_myreport", CommonTabActivity.class},
                {"fmh_cl_myapp", CommonTabActivity.class}, {"fmh_cl_supervip", MemberBuyActivity.class},
                {"fmh_tv_member_extend", MemberBuyActivity.class}, {"fmh_ll_myorder", CommonTabActivity.class},
                {"fmh_ll_myinvoice", MyInvoiceActivity.class}, {"fmh_ll_redenvelopes", MyEnvelopeActivity.class},
                {"fmh_ll_history", CommonTabActivity.class}, {"fmh_ll_contactus", LawWebBrowserActivity.class},
                {"fmh_ll_feedback", LawWebBrowserActivity.class}, {"fmh_ll_setting", SettingActivity.class}};
        for (Object[] entry : entries) {
            mHost.tap((String) entry[0]);
            Activity top = mHost.top();
            // Using the view id as the message names the failing entry.
            assertEquals((String) entry[0], entry[1], top.getClass());
            // Finishing the opened screen and idling returns to MainActivity, which the next tap
            // needs.
            top.finish();
            mHost.idle(0);
            assertEquals(MainActivity.class, mHost.top().getClass());
        }
    }
}
