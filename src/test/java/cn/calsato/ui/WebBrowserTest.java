/*
 * Tests LawWebBrowserActivity with WebView loading replaced by ShadowWebPage. Each test starts
 * from MainActivity. openHelp opens the help page as settings does and returns its WebView, whose
 * shadow gives the loaded URL and the JavaScript bridge named android. ShadowWebPage.follow sends
 * the page to a link, and the tests check which screen, dialog or toast the link leads to.
 * backToMain finishes activities until MainActivity is on top again, so each case starts from the
 * same screen.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.webkit.WebView;

import cn.calsato.AppHost;
import cn.calsato.R;
import cn.calsato.ShadowWebPage;
import cn.calsato.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebPage.class)
public class WebBrowserTest {
    /**
     * Base of the app's own server pages. Links under it follow the app's rules, while the same
     * port on localhost counts as a page from elsewhere.
     */
    private static final String CSTR_BASE = "http://127.0.0.1:18080/calsato/";
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void startApp() {
        mServer = StandInServer.start();
        mHost.launch(MainActivity.class);
    }

    @After
    public void stopServer() {
        mServer.stop();
        mHost.close();
    }

    /** The help page, opened as the settings screen opens it. */
    private WebView openHelp() {
        Context context = mHost.top();
        context.startActivity(LawWebBrowserActivity.newInstance(context, UrlUtil.getUrl(context, R.string.url_calsato_help), "使用帮助"));
        mHost.idle(600);
        // Reads mAgentWeb directly to get the WebView, so tests can reach its shadow.
        return ((LawWebBrowserActivity) mHost.top()).mAgentWeb.getWebCreator().getWebView();
    }

    @Test
    public void pageFromServerWithBridgeAndMenu() {
        mHost.login("13800000000", mServer::lastCode);
        WebView page = openHelp();
        assertEquals("帮助中心", mHost.texts().get(0));
        // The URL built by UrlUtil is loaded with an appsid parameter appended after mlogin=0.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("help.html?mlogin=0&appsid="));

        LawWebBrowserActivity.AndroidInterface bridge =
                (LawWebBrowserActivity.AndroidInterface) shadowOf(page).getJavascriptInterface("android");
        bridge.titlechange("报告预览");
        bridge.popSkShare();
        // The PDF arrives as Base64 text; the second argument is the report name, shown in the
        // toast and later in My reports.
        bridge.downloadReportPdf(Base64.encodeToString("%PDF-1.4".getBytes(), Base64.NO_WRAP), "合同纠纷报告");
        // idle(0) runs what the bridge calls queued before the title and the toasts are checked.
        mHost.idle(0);
        assertEquals("报告预览", mHost.texts().get(0));
        assertTrue(mHost.newToasts().containsAll(List.of("学习分享", "报告内容合同纠纷报告已下载完成，可在我的报告中查看")));

        // the menu's button is hidden on this screen; its click still opens the menu
        mHost.top().findViewById(R.id.wt_iv_more).performClick();
        mHost.idle(0);
        mHost.tap("清理缓存");
        assertEquals(List.of("已清理缓存"), mHost.newToasts());
        mHost.idle(600);
        mHost.top().findViewById(R.id.wt_iv_more).performClick();
        mHost.idle(0);
        mHost.tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) mHost.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the WebView's current URL on the clipboard.
        assertEquals(page.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText());

        // a page from elsewhere, reached by a link, may not save reports
        ShadowWebPage.follow(page, "http://localhost:18080/outside.html");
        mHost.idle(100);
        bridge.downloadReportPdf(Base64.encodeToString("%PDF-1.4".getBytes(), Base64.NO_WRAP), "外部报告");
        mHost.idle(0);
        // After following a link to localhost, the same call saves nothing and shows no toast.
        assertEquals(List.of(), mHost.newToasts());

        mHost.back();
        mHost.tap("bnm_navigation_myhome");
        mHost.idle(600);
        // My reports lists only the report saved from the app's own page.
        mHost.tap("fmh_cl_myreport");
        assertTrue(mHost.texts().contains("合同纠纷报告"));
        assertFalse(mHost.texts().contains("外部报告"));
    }

    @Test
    public void linksMeetTheRulesInTheirOrder() {
        String c = CSTR_BASE;
        // The alipay orderString is Base64 of a=1, as the app receives it from its pages.
        String pay = Base64.encodeToString("a=1".getBytes(), Base64.NO_WRAP);
        // each link also holds the next rule's address: the earlier rule takes it
        String[][] cases = {
            {c + "native/buymember?n=http://127.0.0.1:18080/act/action/share", "MemberBuyActivity"},
            {"http://127.0.0.1:18080/act/action/share?n=" + c + "report/detail.html", "LoginActivity"},
            {c + "action/login?n=" + c + "report/detail.html", "LoginActivity"},
            {c + "report/detail.html?id=1&n=" + c + "action/home", "您尚未登录报告服务，是否现在登录？"},
            {c + "action/home?n=" + c + "action/share", "MainActivity"},
            {c + "action/share?sharetype=3&n=" + c + "action/reportshare", "ShareActivity"},
            {c + "action/reportshare?sharetype=3&n=" + c + "action/alipay", "分享失败:未安装QQ"},
            {c + "action/alipay?orderString=" + pay + "&n=" + c + "action/wxpay", "支付失败：请确认是否已经安装支付宝"},
            {c + "action/wxpay?partnered=1&n=" + c + "native/x", "您还没有安装微信"},
            {c + "native/x", "当前版本暂不支持该功能，请升级到最新版本"},
            {c + "h5/contactus.html", "联系我们"}};
        // Each case opens a fresh help page, follows the link, then polls up to 30 times at 100
        // ms. Each pass gathers the texts, the toasts and the simple name of the top activity,
        // until the expected marker appears. The failure message lists everything seen.
        for (String[] link : cases) {
            ShadowWebPage.follow(openHelp(), link[0]);
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < 30 && !seen.contains(link[1]); i++) {
                mHost.idle(100);
                seen.addAll(mHost.texts());
                seen.addAll(mHost.newToasts());
                seen.add(mHost.top().getClass().getSimpleName());
            }
            assertTrue(link[0] + ": " + seen, seen.contains(link[1]));
            // Clears whatever the link opened so the next openHelp starts from MainActivity.
            backToMain();
        }
    }

    private void backToMain() {
        // Each pass finishes the top activity and idles so the one below becomes top; the loop
        // stops at MainActivity.
        while (!(mHost.top() instanceof MainActivity)) {
            mHost.top().finish();
            mHost.idle(0);
        }
    }

    @Test
    public void reportDetailAsksForLoginAndSpecialUrlOpensThePlainBrowser() {
        // Without a login, a report detail link asks first, and confirming with 确定 opens
        // LoginActivity.
        ShadowWebPage.follow(openHelp(), CSTR_BASE + "report/detail.html?id=1");
        mHost.idle(0);
        mHost.tap("确定");
        assertEquals(LoginActivity.class, mHost.top().getClass());
        backToMain();
        mHost.tap("bnm_navigation_tool");
        mHost.idle(600);
        // The tool tab's 法规速查 entry opens NormalWebBrowserActivity, with a URL containing
        // UrlUtil.CSTR_SPECIAL_URL, instead of the law browser.
        mHost.tap("法规速查");
        assertEquals(NormalWebBrowserActivity.class, mHost.top().getClass());
        assertTrue(mHost.top().getIntent().getStringExtra("url").contains(UrlUtil.CSTR_SPECIAL_URL));
    }
}
