/*
 * Tests the settings screen's cache, privacy and help entries and the about screen's version
 * checks, with web pages handled by ShadowWebPage. openSettings reaches settings from
 * MainActivity, and tapAfterPause waits 600 ms before each tap it makes. setAppVersion changes the
 * version the server advertises: with 0 the update dialog has a close button, and with 1 it has
 * none and returns on each restart.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.calsato.AppHost;
import cn.calsato.ShadowWebPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebPage.class)
public class SettingAboutTest {
    private StandInServer mServer;
    private AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
        mHost.close();
    }

    private void openSettings() {
        mHost.launch(MainActivity.class);
        mHost.tap("bnm_navigation_myhome");
        mHost.idle(600);
        mHost.tap("fmh_ll_setting");
        mHost.idle(600);
    }

    private void tapAfterPause(String name) {
        mHost.idle(600);
        mHost.tap(name);
    }

    @Test
    public void settingsClearCacheAndOpenPrivacyAndHelp() throws IOException {
        // 200 * 1024 = 204800 bytes is 200.00KB, and the pattern accepts 200.00 to 209.99KB, which
        // leaves room for other small cached files.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin").toPath(), new byte[200 * 1024]);
        openSettings();
        String size = ((TextView) mHost.require("as_tv_cachesize")).getText().toString();
        assertTrue(size, size.matches("20\\d\\.\\d\\dKB"));
        tapAfterPause("as_ll_clearcache");
        mHost.tap("确认");
        // Idles long enough for the clear to report its toast before the toast is read.
        mHost.idle(1100);
        assertEquals(List.of("清除缓存成功"), mHost.newToasts());
        assertTrue(mHost.texts().contains("0KB"));

        tapAfterPause("as_ll_privacy");
        assertEquals("用户隐私政策", mHost.texts().get(0));
        mHost.back();
        tapAfterPause("as_ll_help");
        assertEquals("帮助中心", mHost.texts().get(0));
    }

    @Test
    public void aboutShowsTheServersVersionAndOpensDebugInfoOnThreeTaps() {
        openSettings();
        tapAfterPause("as_ll_ver");
        // The app's V1.2.2412 matches what the server advertises by default, so the screen says it
        // is already the latest version.
        assertEquals(List.of("版本信息", "评分", "当前版本：V1.2.2412", "已经是最新版本"), mHost.texts());
        mHost.back();
        mServer.setAppVersion("1.3.0", 0);
        tapAfterPause("as_ll_ver");
        assertTrue(mHost.texts().contains("发现新版本"));

        tapAfterPause("aau_tv_checkupdate");
        // Check update opens a dialog with the new version and its notes; duv_iv_close dismisses
        // it, so the version text is gone.
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("V1.3.0", "1.修复已知问题 2.优化阅读体验")));
        mHost.tap("duv_iv_close");
        assertNull(mHost.find("V1.3.0"));

        // Three taps on the version number open NowInfoActivity.
        for (int i = 0; i < 3; i++) {
            tapAfterPause("aau_tv_checkupnum");
        }
        assertEquals(NowInfoActivity.class, mHost.top().getClass());
    }

    @Test
    public void ignoredVersionStaysIgnoredAndForcedUpdateStaysForced() {
        mServer.setAppVersion("1.3.0", 0);
        mHost.launch(MainActivity.class);
        mHost.tap("duv_iv_close");
        mHost.tap("忽略");
        assertNull(mHost.find("V1.3.0"));
        mHost = restart();
        assertNull(mHost.find("V1.3.0"));

        mServer.setAppVersion("1.4.0", 1);
        mHost = restart();
        assertNotNull(mHost.find("V1.4.0"));
        assertNull(mHost.find("duv_iv_close"));
        mHost = restart();
        assertNotNull(mHost.find("V1.4.0"));
    }

    /**
     * Closes the current host and launches MainActivity in a new one; the 600 ms idle lets the
     * startup version check answer before callers look for the dialog.
     */
    private AppHost restart() {
        mHost.close();
        AppHost host = new AppHost();
        host.launch(MainActivity.class);
        host.idle(600);
        return host;
    }
}
