package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import cn.calsato.AppHost;
import cn.calsato.util.PushMessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {
    /**
     * The help page on the local server; it is both the link target and the expected url extra, so
     * it must match exactly after encoding and decoding.
     */
    private static final String CSTR_HELP = "http://127.0.0.1:18080/calsato/h5/help.html?mlogin=0";
    private StandInServer mServer;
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

    /** A link tapped in a notification or a web page: Android finds its activity through the manifest. */
    private void openLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calsato://push?" + query));
        // resolveActivity picks the activity whose intent filter matches the calsato scheme; its
        // package and class are then set explicitly on the link.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        mHost.launch(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }

    private static String base64(String text) {
        // Base64 without line breaks, then URL-encoded so that +, / and = survive in the query, as
        // the mt and mu values below need.
        return Uri.encode(Base64.encodeToString(text.getBytes(), Base64.NO_WRAP));
    }

    @Test
    public void linksOpenTheirPageAndALoginLinkWaitsForTheLogin() {
        // mlogin=1 holds the message back: MainActivity shows first, and MessageCenterActivity
        // opens only after the login, on title index 2 for mtype 3.
        openLink("mtype=3&mlogin=1");
        assertEquals(MainActivity.class, mHost.top().getClass());
        mHost.login("13800000000", mServer::lastCode);
        assertEquals(MessageCenterActivity.class, mHost.top().getClass());
        assertEquals(2, mHost.top().getIntent().getIntExtra("defaulttitleindex", 0));

        // mtype 0 opens the browser with the decoded mt as its only text and the decoded mu as its
        // url extra.
        openLink("mtype=0&mt=" + base64("服务公告") + "&mu=" + base64(CSTR_HELP));
        assertEquals(LawWebBrowserActivity.class, mHost.top().getClass());
        assertEquals(CSTR_HELP, mHost.top().getIntent().getStringExtra("url"));
        assertEquals(List.of("服务公告"), mHost.texts());

        // without mtype the link only opens the app
        openLink("mopentype=go_url&murl=" + Uri.encode(CSTR_HELP));
        assertEquals(MainActivity.class, mHost.top().getClass());
    }

    @Test
    public void mtypeChoosesTheMessageCentreTabAndBadMessagesOpenNothing() {
        MainActivity main = mHost.launch(MainActivity.class);
        // mtype, title index, tab index
        int[][] tabs = {{1, 2, -1}, {2, 1, -1}, {3, 2, -1}, {4, 1, CommonTabActivity.CINT_MSGTAB_INDEX_UCLIKE}};
        // For mtype 1 to 4, each handling must start MessageCenterActivity with the given title
        // index and tab index. getIntExtra defaults to 0 here, so an expected -1 means the app put
        // -1 into the intent explicitly.
        for (int[] tab : tabs) {
            PushMessageUtil.initMessage(null, Map.of("mtype", String.valueOf(tab[0])));
            PushMessageUtil.processNotivicationMsg(main);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(tab[1], started.getIntExtra("defaulttitleindex", 0));
            assertEquals(tab[2], started.getIntExtra("defaulttabindex", 0));
            assertNull(PushMessageUtil.getExtra());
        }
        // Messages that must start nothing: an unknown mtype 9, go_url without an mtype, mtype 0
        // with go_url but no murl, and go_activity naming a class that does not exist.
        List<Map<String, String>> bad = List.of(Map.of("mtype", "9"), Map.of("mopentype", "go_url", "murl", CSTR_HELP),
                Map.of("mtype", "0", "mopentype", "go_url"),
                Map.of("mtype", "0", "mopentype", "go_activity", "mactivity", "cn.calsato.ui.NoSuchActivity"));
        for (Map<String, String> message : bad) {
            PushMessageUtil.initMessage("消息", message);
            PushMessageUtil.processNotivicationMsg(main);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertNull(PushMessageUtil.getExtra());
        }
    }
}
