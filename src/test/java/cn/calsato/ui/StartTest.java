/*
 * Covers starts from SplashActivity. On a first start the consent dialog shows the version and the
 * privacy policy, and agreeing leads to the home feed from the server and the login entry on My
 * home. A second start shows no consent, and back on the splash leaves no activity. Each part runs
 * in its own AppHost, closed before the next, so later launches run as restarts with consent
 * already given.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.calsato.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer mServer;

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void firstStartAsksConsentThenShowsHomeFromServer() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        assertTrue(host.texts().contains("V1.2.2412"));
        assertNotNull(host.find("用户隐私政策"));

        host.tap("同意");
        host.idle(1500);
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("热门推荐", "民法典条文释义", "合同纠纷裁判规则")));

        host.tap("bnm_navigation_myhome");
        assertNotNull(host.find("登录/注册"));

        host.close();
        AppHost restarted = new AppHost();
        restarted.launch(SplashActivity.class);
        assertNull(restarted.find("同意"));
        restarted.idle(1500);
        assertEquals(MainActivity.class, restarted.top().getClass());
        restarted.close();

        AppHost leaving = new AppHost();
        leaving.launch(SplashActivity.class);
        leaving.back();
        leaving.idle(1500);
        // Back finishes the splash before its 1500 ms delay can open MainActivity, so no activity
        // is left.
        assertTrue(leaving.isEmpty());
    }

    @Test
    public void disagreeingClosesTheApp() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        host.tap("不同意");
        // Refusing consent finishes the splash and opens nothing else.
        assertTrue(host.isEmpty());
    }
}
