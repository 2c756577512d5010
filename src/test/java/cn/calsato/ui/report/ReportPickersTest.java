/*
 * Drives the report condition pickers against the StandInServer, with a fresh AppHost per test.
 * Each test logs in through the splash and login screens. It opens a picker either from the tools
 * tab or by passing a report link to FilterUtil.filter, then chooses conditions. The resulting
 * report is read by fetching again the URL that the in-app browser's WebView last loaded. Helpers
 * pace taps by 600 ms, count RecyclerView rows and find the current tab fragment from the
 * ViewPager2 position. The tests cover case-type trees and search, the cache used while the server
 * is down, paging and city filtering of law firms, comparison limits, company and person search,
 * and logging in again after the report session expires.
 */
package cn.calsato.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.calsato.AppHost;
import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.EnvelopeStatusActivity;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.MemberBuyActivity;
import cn.calsato.ui.ReportContrastActivity;
import cn.calsato.ui.SelCityActivity;
import cn.calsato.ui.SplashActivity;
import cn.calsato.ui.fragment.report.ReportCondition2Fragment;
import cn.calsato.util.FilterUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import standin.StandInServer;

/** The report condition pickers, from the law tools modules, report links and red envelopes. */
@RunWith(RobolectricTestRunner.class)
public class ReportPickersTest {
    /**
     * The cache test stops this server and starts a new one, so teardown always stops whichever
     * instance is current.
     */
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        // Closes the host first; the finally still stops the server if closing the host throws.
        try {
            mHost.close();
        } finally {
            mServer.stop();
        }
    }

    /** A tap after the pause a person leaves between taps (the app drops taps less than 500 ms apart). */
    private void step(String name) {
        mHost.idle(600);
        mHost.tap(name);
    }

    /**
     * child names a view inside the row, such as the compare button used by the comparison tests;
     * null is passed when no inner view is named.
     */
    private void stepItem(String list, int position, String child) {
        mHost.idle(600);
        mHost.item(list, position, child);
    }

    private void login(String phone) {
        mHost.launch(SplashActivity.class);
        mHost.tap("同意");
        mHost.idle(1500);
        mHost.tap("bnm_navigation_myhome");
        mHost.tap("登录/注册");
        // the app remembers the last phone (and the agreement) from an earlier login
        boolean remembered = mHost.find("al_et_phone") == null;
        if (remembered) {
            step("al_iv_delphone");
        }
        mHost.type("al_et_phone", phone);
        step("al_tv_captcha");
        mHost.type("al_et_captcha", mServer.lastCode(phone));
        if (!remembered) {
            step("al_tv_useragreement_sel");
        }
        step("al_tv_login");
        // Waits for the login request, then drains its toasts so later newToasts checks see only
        // what follows.
        mHost.idle(1000);
        mHost.newToasts();
    }

    private void open(int urlRes) {
        // Reads the report link from a string resource and lets the top activity open its picker;
        // the extra second lets the picker load.
        FilterUtil.filter(mHost.top(), mHost.top().getString(urlRes));
        mHost.idle(1000);
    }

    private boolean shows(String... texts) {
        return mHost.texts().containsAll(Arrays.asList(texts));
    }

    private int rows(String list) {
        return ((RecyclerView) mHost.require(list)).getAdapter().getItemCount();
    }

    /** The shown page of the top CommonTabActivity. */
    private <T> T fragment(Class<T> cls) {
        CommonTabActivity activity = (CommonTabActivity) mHost.top();
        ViewPager2 pager = activity.findViewById(R.id.act_vp);
        // FragmentStateAdapter tags each fragment with "f" plus its item id, which equals the
        // position unless getItemId is overridden; the cast throws if the shown page is another
        // class.
        return cls.cast(activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()));
    }

    /**
     * Searches the view tree depth-first for the first WebView and returns null when there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page the in-app browser loaded, as the server serves it. */
    private String page() throws IOException {
        assertEquals(LawWebBrowserActivity.class, mHost.top().getClass());
        // The WebView content itself is not read. The URL it last loaded is fetched again from the
        // server and decoded as UTF-8, and toASCIIString percent-encodes non-ASCII query text
        // first.
        String url = shadowOf(webView(mHost.top().getWindow().getDecorView())).getLastLoadedUrl();
        try (InputStream in = new URL(URI.create(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void caseTypeTreeSelectsWithinOneBranchSearchesAndReports() throws IOException {
        login("13800000000");
        assertTrue(ApplicationSet.getInstance().isCalsatoUserLogin());
        mHost.tap("bnm_navigation_tool");
        step("找律师");
        assertTrue(shows("热门搜索", "民事案由", "行政案由", "刑事罪名"));
        mHost.idle(600);
        // The generate action is called on the fragment directly, with nothing chosen, to get the
        // no-condition toast.
        fragment(ReportCondition2Fragment.class).onGenReportClick();
        assertEquals(Collections.singletonList("请选择条件"), mHost.newToasts());

        step("民事案由");
        // Rows are positions in the tree as expanded at that moment. A row under a second category
        // is refused while the first category has a choice. The next row is added within the first
        // branch, as the two civil keywords on the report show.
        stepItem("fr_rv_treeview", 1, null);
        step("刑事罪名");
        stepItem("fr_rv_treeview", 5, null);
        assertEquals(Collections.singletonList("只能在同一类型下进行多选"), mHost.newToasts());
        stepItem("fr_rv_treeview", 2, null);
        step("fr_tv_genreport");
        String page = page();
        assertTrue(page, page.contains("报告编号：T1") && page.contains("分类：180606BW7TPA3ZMW")
                && page.contains("关键字：合同纠纷,婚姻家庭纠纷") && page.contains("<li>名称：婚姻家庭纠纷</li>"));

        mHost.back();
        // Searching replaces the tree with matches and their counts and hides the category
        // headers; a query with no match lists none of them.
        mHost.type("fr_et_searchtext", "罪");
        step("fr_iv_searchicon");
        assertTrue(shows("盗窃罪", "(900)", "诈骗罪", "(600)"));
        assertFalse(shows("刑事罪名"));
        mHost.type("fr_et_searchtext", "无此罪名");
        step("fr_iv_searchicon");
        assertFalse(shows("盗窃罪"));

        // within the hour the tree and the hot items come from the cache, with the server gone
        mServer.stop();
        mHost.back();
        step("找律师");
        assertTrue(shows("热门搜索", "民事案由", "刑事罪名"));
        // Restarts the server so that teardown has a running instance to stop.
        mServer = StandInServer.start();
    }

    @Test
    public void reportLinksAndRedEnvelopeOpenTheirPickers() throws IOException {
        login("13800000000");
        int[] links = {R.string.url_calsato_filter_report_ssjy, R.string.url_calsato_filter_report_sfjd,
                R.string.url_calsato_filter_report_lxyc};
        String[] hotItems = {"民间借贷纠纷", "法医临床鉴定", "盗窃罪"};
        String[] reportNos = {"J1", "S1", "Y1"};
        // Each link's hot item leads to a report with its own number. Two backs leave the browser
        // and the picker before the next link is opened.
        for (int i = 0; i < links.length; i++) {
            open(links[i]);
            step(hotItems[i]);
            String page = page();
            assertTrue(page, page.contains("报告编号：" + reportNos[i]) && page.contains("<li>名称：" + hotItems[i] + "</li>"));
            mHost.back();
            mHost.back();
        }

        mHost.tap("bnm_navigation_myhome");
        step("我的红包");
        step("ame_ll_unused");
        mHost.idle(1000);
        assertEquals(EnvelopeStatusActivity.class, mHost.top().getClass());
        // The first unused envelope opens the lawyer picker with its case type, firm and lawyer
        // tabs.
        stepItem("aue_rl_envelope_list", 0, null);
        assertTrue(shows("找律师", "案件类型", "律所", "律师"));
    }

    @Test
    public void lawFirmSearchPagesFiltersByCityAndReports() throws IOException {
        login("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        open(R.string.url_calsato_filter_report_lstj);
        step("律所");
        // no location from the device: the whole country, every firm
        assertTrue(shows("全国", "共找到22家律所"));
        // The first page holds 20 of the 22 firms; the swipe loads the remaining 2.
        assertEquals(20, rows("frl_rv_searchresult"));
        mHost.swipe("frl_rv_searchresult", -1200);
        mHost.idle(1000);
        assertEquals(22, rows("frl_rv_searchresult"));

        step("frl_tv_sellocation");
        assertEquals(SelCityActivity.class, mHost.top().getClass());
        assertTrue(shows("北京", "上海", "广州", "深圳", "全国范围"));
        // Choosing a city filters by province and city. The keyword then narrows the result to 11
        // firms, all on one page.
        step("广州");
        mHost.idle(1000);
        assertTrue(shows("广东省", "广东省 广州市"));
        mHost.type("frl_et_searchtext", "律师事务所");
        step("frl_iv_searchicon");
        assertTrue(shows("共找到11家律所"));
        assertEquals(11, rows("frl_rv_searchresult"));
        stepItem("frl_rv_searchresult", 0, null);
        String page = page();
        assertTrue(page, page.contains("报告编号：T9") && page.contains("<li>名称：广州市德正律师事务所</li>"));
    }

    @Test
    public void lawyerReportAndCompareNeedsTwoAndMembership() throws IOException {
        login("13800000000");
        open(R.string.url_calsato_filter_report_lstj);
        step("律师");
        step("frl_iv_searchicon");
        // An empty name is refused with a toast before any search runs.
        assertEquals(Collections.singletonList("请输入律师姓名"), mHost.newToasts());
        mHost.type("frl_et_searchtext", "王");
        step("frl_iv_searchicon");
        assertEquals(2, rows("frl_rv_searchresult"));
        stepItem("frl_rv_searchresult", 0, null);
        String page = page();
        assertTrue(page, page.contains("报告编号：T15") && page.contains("<li>名称：王明，所在机构：广州市德正律师事务所</li>"));
        mHost.back();

        // The compare button in a row adds that row to the comparison. With one entry, opening
        // trc_cl_content gives the needs-two toast; with two it opens ReportContrastActivity,
        // where this account is sent to MemberBuyActivity.
        stepItem("frl_rv_searchresult", 0, "ircti_tv_contrast");
        step("trc_cl_content");
        assertEquals(Collections.singletonList("最少需要2条对比的记录"), mHost.newToasts());
        stepItem("frl_rv_searchresult", 1, "ircti_tv_contrast");
        step("trc_cl_content");
        assertEquals(ReportContrastActivity.class, mHost.top().getClass());
        step("开始对比");
        step("升级为超级会员");
        assertEquals(MemberBuyActivity.class, mHost.top().getClass());
    }

    @Test
    public void memberComparesAtMostFiveLawFirms() throws IOException {
        // Logs in with the member account, for which the comparison report loads instead of the
        // upgrade page.
        login("13900000000");
        open(R.string.url_calsato_filter_report_lstj);
        step("律所");
        mHost.type("frl_et_searchtext", "广州");
        step("frl_iv_searchicon");
        // Six rows are marked but the sixth is refused with the five-item toast, so the comparison
        // list holds 5.
        for (int i = 0; i < 6; i++) {
            stepItem("frl_rv_searchresult", i, "ircti_tv_contrast");
        }
        assertEquals(Collections.singletonList("最多支持5条数据进行对比"), mHost.newToasts());
        step("trc_cl_content");
        assertEquals(5, rows("arc_rv_datalist"));
        step("开始对比");
        mHost.idle(1000);
        String page = page();
        assertTrue(page, page.contains("律所对比报告") && page.contains("<li>广州市德正律师事务所</li>"));
    }

    @Test
    public void companyAndPersonSearchReportD1AndD2() throws IOException {
        login("13800000000");
        open(R.string.url_calsato_filter_report_ssdc);
        step("frl_iv_searchicon");
        assertEquals(Collections.singletonList("请输入企业名称"), mHost.newToasts());
        mHost.type("frl_et_searchtext", "示例");
        step("frl_iv_searchicon");
        assertEquals(3, rows("frl_rv_searchresult"));
        stepItem("frl_rv_searchresult", 0, null);
        String page = page();
        assertTrue(page, page.contains("报告编号：D1") && page.contains("<li>名称：广州示例科技有限公司</li>"));
        mHost.back();

        step("查个人");
        mHost.type("frl_et_searchtext", "张三");
        step("frl_iv_searchicon");
        assertEquals(2, rows("frl_rv_searchresult"));
        stepItem("frl_rv_searchresult", 0, null);
        page = page();
        assertTrue(page, page.contains("报告编号：D2") && page.contains("<li>名称：张三，性别：男，出生年月：1980-05</li>"));
    }

    @Test
    public void expiredReportSessionLogsInAgainThroughTheMarketSession() throws IOException {
        login("13800000000");
        // After the server drops its report sessions, the first tap on a hot item stays on the
        // picker with the expired-session toast, and the repeated tap reaches report Y1.
        mServer.expireReportSessions();
        open(R.string.url_calsato_filter_report_lxyc);
        step("盗窃罪");
        assertEquals(CommonTabActivity.class, mHost.top().getClass());
        assertTrue(mHost.newToasts().toString().contains("报告服务登录已失效，请重新登录"));
        step("盗窃罪");
        assertTrue(page().contains("报告编号：Y1"));
    }
}
