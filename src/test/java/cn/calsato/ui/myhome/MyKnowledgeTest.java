/*
 * Checks a logged-in user's knowledge apps: an app viewed from home appears under my apps, the
 * desk's row buttons either open an app in the web browser or lead to renewal, and the favourites
 * tab lists a favoured app.
 */
package cn.calsato.ui.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.calsato.AppHost;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.AppOrderActivity;
import cn.calsato.ui.LawWebBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyKnowledgeTest {
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void start() {
        mServer = StandInServer.start();
    }

    @After
    public void stop() {
        try {
            mHost.close();
        } finally {
            mServer.stop();
        }
    }

    @Test
    public void historyDeskWithReadAndRenewAndFavourites() {
        MyHomeTest.openMyHome(mHost);
        MyHomeTest.login(mHost, mServer, "13800000000");
        mHost.tap("bnm_navigation_home");
        // The test expects this view to be listed under my apps afterwards.
        mHost.tap("合同纠纷裁判规则");
        assertEquals(AppDetailActivity.class, mHost.top().getClass());
        mHost.back();
        mHost.tap("bnm_navigation_myhome");

        mHost.tap("fmh_cl_myapp");
        assertTrue(mHost.texts().contains("合同纠纷裁判规则"));

        mHost.tap("我的书桌");
        assertTrue(mHost.texts().containsAll(java.util.Arrays.asList("刑事辩护实务指南", "打开", "续费 ¥19.90")));
        // On row 0 the first button reads 打开 and opens the app in the browser under its own title.
        mHost.item("fu_rv_list", 0, "iuda_tv_operone");
        assertEquals(LawWebBrowserActivity.class, mHost.top().getClass());
        assertEquals("刑事辩护实务指南", mHost.top().getIntent().getStringExtra("title"));
        mHost.back();
        // On row 1 the same button is the renewal, which opens the order screen.
        mHost.item("fu_rv_list", 1, "iuda_tv_operone");
        assertEquals(AppOrderActivity.class, mHost.top().getClass());
        mHost.back();

        mHost.tap("我的收藏");
        assertTrue(mHost.texts().contains("民法典条文释义"));
    }
}
