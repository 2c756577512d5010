/*
 * Drives the home, search and law-tools tabs of MainActivity with an AppHost, starting a
 * StandInServer only when a test needs it. The home test loads with no server, then refreshes once
 * one runs; the others check search history and keyword marking, and tools that need a login.
 * logIn completes whatever login screen a tap has opened, so the test carries on from the screen
 * the tap was made on.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.calsato.AppHost;

import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeToolsTest {
    private StandInServer mServer;
    /**
     * A new AppHost per test instance; stopServer closes it.
     */
    private final AppHost mHost = new AppHost();

    /** A new process starts with no tab fragments; an earlier test class may have left its MainActivity open. */
    @Before
    public void freshTabs() {
        MainActivity.TabFragment.onDestroy();
    }

    @After
    public void stopServer() {
        mHost.close();
        // mServer stays null if a test fails before starting it, as the home test starts it
        // part-way through.
        if (mServer != null) {
            mServer.stop();
        }
    }

    private void assertTop(Class<?> cls) {
        assertEquals(cls, mHost.top().getClass());
    }

    /** Logs in on the login screen the app has opened, as a user with the SMS code would. */
    private void logIn() {
        assertTop(LoginActivity.class);
        mHost.idle(500);
        // The phone field and agreement box show only on the first login; later logins reuse the
        // remembered phone.
        boolean firstTime = mHost.find("al_et_phone") != null;
        if (firstTime) {
            mHost.type("al_et_phone", "13800000000");
        }
        // The captcha request must come first, since lastCode gives the code the server sent for
        // that phone.
        mHost.tap("al_tv_captcha");
        mHost.type("al_et_captcha", mServer.lastCode("13800000000"));
        if (firstTime) {
            // Waits before taps so the app's fast-click guard lets the next click through.
            mHost.idle(500);
            mHost.tap("al_tv_useragreement_sel");
        }
        mHost.idle(500);
        mHost.tap("al_tv_login");
        mHost.idle(500);
    }

    @Test
    public void homeLoadsOnPullAfterFailureThenOpensItsTargets() {
        mHost.launch(MainActivity.class);
        mHost.idle(500);
        // With no server yet, neither the home list nor the news section loaded.
        assertNull(mHost.find("民法典条文释义"));
        assertNull(mHost.find("ihh2_cl_news"));

        mServer = StandInServer.start();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) mHost.require("fh2_srl_refresh");
        // setRefreshing on SwipeRefreshLayout does not call its listener, so the private mListener
        // is read and invoked as a user's pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        mHost.idle(500);
        // The spinner is off again once the load completes.
        assertFalse(refresh.isRefreshing());
        assertTrue(mHost.texts().containsAll(Arrays.asList("找律师", "全部应用", "民法典条文释义", "法律资讯")));
        // Each banner holds three real items, not counting the copies a looping banner adds.
        assertEquals(3, ((Banner<?, ?>) mHost.require("ihh2_banner_news")).getRealCount());
        assertEquals(3, ((Banner<?, ?>) mHost.require("ihh2_banner_homerecommend")).getRealCount());

        // The message icon needs a login; after logIn the home screen is back on top and its
        // targets are tapped.
        mHost.tap("fh2_cl_top_iv_message");
        logIn();
        mHost.tap("ihnb_tv_title");
        assertTop(NewsBrowserActivity.class);
        mHost.back();
        mHost.item("fh2_rv_hotrecommendlist", 0, null);
        assertTop(AppDetailActivity.class);
        mHost.back();
        mHost.tap("ihh2_tv_more");
        assertTop(AllAppActivity.class);
        mHost.tap("fd_cl_top_et_search");
        assertTop(AppSearchActivity.class);
    }

    @Test
    public void searchKeepsHistoryShowsMarkedResultsAndClears() {
        mServer = StandInServer.start();
        mHost.launch(MainActivity.class);
        mHost.tap("fh2_cl_top_iv_background");
        assertTop(HomeSearchActivity.class);
        assertTrue(mHost.texts().containsAll(Arrays.asList("涉诉调查", "刑事辩护实务指南")));
        // A fresh search screen has no history section.
        assertNull(mHost.find("历史搜索"));

        mHost.submit("sc_et_search");
        assertEquals(Arrays.asList("请输入有效关键字"), mHost.newToasts());
        mHost.type("sc_et_search", "合同");
        mHost.submit("sc_et_search");
        assertTop(HomeSearchResultActivity.class);
        assertNotNull(mHost.find("最高法发布合同编通则司法解释"));
        TextView app = (TextView) mHost.require("iahsr_tv_appname");
        assertEquals("合同纠纷裁判规则", app.getText().toString());
        // The name starts with the keyword 合同, so exactly one colour span covers its first two
        // characters.
        assertEquals(1, ((Spanned) app.getText()).getSpans(0, 2, ForegroundColorSpan.class).length);

        mHost.back();
        // Returning from the results shows the searched keyword saved as history.
        assertNotNull(mHost.find("历史搜索"));
        mHost.idle(500);
        mHost.tap("ahs_tv_clear");
        // Clearing asks for confirmation; after 确认 the history section is gone.
        mHost.tap("确认");
        assertNull(mHost.find("历史搜索"));
    }

    @Test
    public void lawToolsAskLoginForGatedModulesThenRunThem() {
        mServer = StandInServer.start();
        mHost.launch(MainActivity.class);
        mHost.tap("bnm_navigation_tool");
        assertTrue(mHost.texts().containsAll(Arrays.asList("数据报告", "实用工具")));
        assertNull(mHost.find("旧版案例检索"));

        mHost.tap("期限计算");
        // 期限计算 has no usable address, so only a toast appears and no screen opens.
        assertEquals(Arrays.asList("无效的应用访问地址"), mHost.newToasts());
        mHost.idle(500);
        mHost.tap("找律师");
        // 找律师 needs a login; logIn returns to MainActivity, and a second tap opens it as a
        // CommonTabActivity titled 找律师.
        logIn();
        assertTop(MainActivity.class);

        mHost.idle(500);
        mHost.tap("找律师");
        assertTop(CommonTabActivity.class);
        assertEquals("找律师", mHost.top().getIntent().getStringExtra("title"));
        mHost.back();
        mHost.idle(500);
        // Row 12 of the tools list opens an app detail, here 民法典条文释义.
        mHost.item("fl_list", 12, null);
        assertTop(AppDetailActivity.class);
        assertTrue(mHost.texts().contains("民法典条文释义"));
    }
}
