/*
 * Covers what becomes of a logged-in session: a restart, expiry on the server, logout from
 * settings and account deletion. startServer clears static state, starts the server, logs in with
 * PHONE and discards the login toasts, so each test begins on MainActivity with a logged-in user.
 * Tests that need the app anew close the host and assign a new AppHost to mHost.
 */
package cn.calsato.ui;

import static cn.calsato.ui.LoginTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import cn.calsato.AppHost;
import cn.calsato.config.ApplicationSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private StandInServer mServer;
    /**
     * Not final, because tests replace it after closing the old host; stopServer then closes
     * whichever host is current.
     */
    private AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        LoginTest.newInstall();
        mServer = StandInServer.start();
        LoginTest.login(mHost, mServer, PHONE);
        mHost.newToasts();
    }

    @After
    public void stopServer() {
        mServer.stop();
        mHost.close();
    }

    @Test
    public void restartLogsInAgainFromTheKeptSession() {
        // Simulates a restart: a new ApplicationSet is attached to the application's base context
        // by reflection, since attachBaseContext is protected, and onCreate then runs as at a cold
        // start.
        String oldSession = ApplicationSet.getInstance().getLoginResult().getSessionId();
        mHost.close();
        ApplicationSet restarted = new ApplicationSet();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        mHost = new AppHost();
        mHost.launch(SplashActivity.class);
        mHost.idle(1500);
        mHost.tap("bnm_navigation_myhome");
        // The kept login yields a different session id, so the restart logged in again rather than
        // reusing the old id.
        assertNotEquals(oldSession, restarted.getLoginResult().getSessionId());
        assertTrue(restarted.isUserLogin());
        assertTrue(restarted.isCalsatoUserLogin());
        assertTrue(mHost.texts().contains("演示用户"));
    }

    @Test
    public void expiredSessionShowsHintAndOpensLogin() {
        // After the server drops the sessions, leaving My home and coming back makes the request
        // that finds the session expired.
        mServer.expireSessions();
        mHost.tap("bnm_navigation_home");
        mHost.tap("bnm_navigation_myhome");
        assertTrue(mHost.newToasts().contains("登录信息已失效，请重新登录"));
        assertEquals(LoginActivity.class, mHost.top().getClass());
        assertFalse(ApplicationSet.getInstance().isUserLogin());
    }

    @Test
    public void logoutFromSettings() {
        mHost.tap("fmh_ll_setting");
        mHost.tap("as_login_out");
        assertTrue(mHost.texts().contains("确定要退出当前账号吗？"));
        mHost.tap("确认");
        assertEquals(Arrays.asList("已退出登录"), mHost.newToasts());
        assertFalse(ApplicationSet.getInstance().isUserLogin());
        assertTrue(mHost.texts().contains("登录"));
    }

    @Test
    public void deletedAccountIsGone() {
        mHost.tap("fmh_ll_setting");
        mHost.tap("as_ll_accoutsafe");
        mHost.tap("aasafe_ll_logout");
        mHost.tap("aal_tv_getcaptcha");
        mHost.type("aal_et_captcha", mServer.lastCode(PHONE));
        mHost.tap("aal_tv_next");
        // The first try leaves the notice unticked and is refused; ticking aal_tv_logout_sel lets
        // aal_tv_next go on to the final confirmation.
        assertTrue(mHost.newToasts().contains("请确认您已阅读并同意《注销须知》"));
        mHost.tap("aal_tv_logout_sel");
        mHost.tap("aal_tv_next");
        mHost.tap("确认注销");
        assertTrue(mHost.newToasts().contains("账户注销成功"));
        assertFalse(ApplicationSet.getInstance().isUserLogin());

        // Logging in again with the same number after deletion creates a fresh account, shown by
        // the default name 用户0000 rather than 演示用户.
        mHost.close();
        mHost = new AppHost();
        LoginTest.login(mHost, mServer, PHONE);
        assertTrue(mHost.texts().contains("用户0000"));
    }
}
