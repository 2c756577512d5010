/*
 * Exercises app downloads and package broadcasts against a StandInServer. A push link opens the
 * download screen, AppDownloadTask fetches an APK path from the server, and the finished item
 * hands an install intent through the app's FileProvider. A package-added broadcast passed to the
 * manifest's receiver adds the package to ApplicationSet's local apps.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.calsato.AppHost;
import cn.calsato.config.AppDownloadTask;
import cn.calsato.config.ApplicationSet;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.LocalAppVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private StandInServer mServer;
    /**
     * JUnit builds a new test instance per test, so each test gets its own host, closed in
     * stopServer.
     */
    private final AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
        mHost.close();
    }

    @Test
    public void pushLinkOpensDownloadsWhereAServedFileCompletesAndIsOfferedForInstall() throws Exception {
        // The push URI names DownloadActivity in mactivity; PushSchemeActivity must have opened it
        // by the time launch returns.
        mHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "calsato://push?mtype=0&mopentype=go_activity&mactivity=cn.calsato.ui.DownloadActivity"))
                .setClass(RuntimeEnvironment.getApplication(), PushSchemeActivity.class));
        assertEquals(DownloadActivity.class, mHost.top().getClass());

        AppInfoVO app = new AppInfoVO();
        app.setAppName("法律工具箱");
        app.setAppIdentify("cn.calsato.app.toolbox");
        app.setEditionNo("2.0");
        app.setAddressApp("http://127.0.0.1:18080/calsato/apk/toolbox.apk");
        AppDownloadTask.downloadApp(app, true, true);
        // The wait lets the download run to its end; the two toasts mark the task being added and
        // finished.
        mHost.idle(1500);
        assertEquals(List.of("法律工具箱成功添加到下载列表中", "法律工具箱下载完成"), mHost.newToasts());
        assertTrue(mHost.texts().containsAll(List.of("已下载(1)", "法律工具箱", "下载完成")));

        Application context = RuntimeEnvironment.getApplication();
        // Allows the app to request package installs, which Android requires before an APK install
        // can be asked for.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        mHost.idle(600);
        mHost.require("id_apb_progressbutton").performClick();
        // The install intent is read from what the click started rather than from the screen.
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("cn.calsato.AppDownloadFileProvider", install.getData().getAuthority());
        // The FileProvider URI must carry a read grant for the installer to open it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream in = context.getContentResolver().openInputStream(install.getData());
        // The file holds exactly what the server returned for the path, APK followed by the
        // request path, so the download was saved whole.
        assertEquals("APK /calsato/apk/toolbox.apk", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void packageBroadcastsUpdateTheLocalAppList() throws ReflectiveOperationException {
        Application context = RuntimeEnvironment.getApplication();
        assertFalse(localApps().contains("cn.calsato.app.toolbox"));
        PackageInfo info = new PackageInfo();
        info.packageName = "cn.calsato.app.toolbox";
        // Registers the package with Robolectric's package manager, as an install would.
        shadowOf(context.getPackageManager()).installPackage(info);
        // the system hands the broadcast to the receivers the manifest declares for it
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:cn.calsato.app.toolbox"));
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(added, 0);
        // Exactly one receiver is declared for package-added broadcasts.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(context, added);
        assertTrue(localApps().contains("cn.calsato.app.toolbox"));
    }

    private static List<String> localApps() {
        // Collects package names so contains can compare against a plain string.
        List<String> names = new ArrayList<>();
        for (LocalAppVO local : ApplicationSet.getInstance().getLocalApps()) {
            names.add(local.getPackageName());
        }
        return names;
    }
}
