/*
 * Exercises my reports after login: downloading a report PDF through a report page's JavaScript
 * bridge, opening the saved file, the hint shown when that file is gone, and removing favourites
 * served by the report server. downloadFirstFavourite is static and is also used by MyHomeTest; it
 * must start on my home and it ends there. ShadowWebPage is installed as a shadow for these tests.
 */
package cn.calsato.ui.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.calsato.AppHost;
import cn.calsato.ShadowWebPage;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.vo.ReportDownFileInfoVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebPage.class)
public class MyReportsTest {
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void start() {
        mServer = StandInServer.start();
        MyHomeTest.openMyHome(mHost);
        MyHomeTest.login(mHost, mServer, "13800000000");
    }

    @After
    public void stop() {
        try {
            mHost.close();
        } finally {
            mServer.stop();
        }
    }

    /**
     * Searches the view tree depth-first for the first WebView, and returns null when there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From my home: opens the first favourite report and lets its page hand the PDF to the bridge, back on my home. */
    static void downloadFirstFavourite(AppHost host) {
        host.tap("fmh_cl_myreport");
        host.tap("我的收藏");
        host.item("fcl_rv_list", 0, null);
        host.idle(100);
        assertEquals(LawWebBrowserActivity.class, host.top().getClass());
        // The object registered under the JavaScript name "android" is the bridge that the page
        // script calls.
        Object bridge = shadowOf(webView(host.top().getWindow().getDecorView())).getJavascriptInterface("android");
        // NO_WRAP keeps the Base64 text on a single line.
        String pdf = Base64.encodeToString("%PDF-1.4 report".getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP);
        // Calling downloadReportPdf by reflection does what the page's script would do, passing
        // the PDF and the report title.
        ReflectionHelpers.callInstanceMethod(bridge, "downloadReportPdf", ClassParameter.from(String.class, pdf),
                ClassParameter.from(String.class, "诉讼策略报告"));
        // idle(0) runs the posted work so the finished toast is there to read.
        host.idle(0);
        assertTrue(host.newToasts().contains("报告内容诉讼策略报告已下载完成，可在我的报告中查看"));
        // Two backs: one leaves the browser, the other leaves the report tabs.
        host.back();
        host.back();
    }

    @Test
    public void downloadedReportsOpenOrHintWhenTheFileIsGone() {
        downloadFirstFavourite(mHost);
        mHost.tap("fmh_cl_myreport");
        assertTrue(mHost.texts().contains("诉讼策略报告"));
        mHost.item("fcl_rv_list", 0, null);
        // Opening a downloaded report hands the file to another app, so the last outside intent is
        // a view of application/pdf.
        Intent view = mHost.outsideIntents().get(mHost.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // The current user's saved file list gives the path; once the file is deleted, the same
        // tap shows a hint instead.
        String path = ReportDownFileInfoVO.getReportDownFileList(mHost.top(),
                ApplicationSet.getInstance().getUserId_2()).get(0).getFullFilePath();
        assertTrue(new File(path).delete());
        mHost.newToasts();
        mHost.item("fcl_rv_list", 0, null);
        assertEquals("[报告文件不存在，可能已经被删除]", mHost.newToasts().toString());
    }

    @Test
    public void favouritesComeFromTheReportServerAndCanBeRemoved() {
        mHost.tap("fmh_cl_myreport");
        mHost.tap("我的收藏");
        assertTrue(mHost.texts().containsAll(java.util.Arrays.asList("诉讼策略-民间借贷纠纷报告", "找律师-合同纠纷报告")));
        mHost.newToasts();
        // The collect icon on the first row removes that favourite, and only that row leaves the
        // list.
        mHost.item("fcl_rv_list", 0, "idc_tv_collect");
        assertEquals("[已取消收藏]", mHost.newToasts().toString());
        assertTrue(!mHost.texts().contains("诉讼策略-民间借贷纠纷报告") && mHost.texts().contains("找律师-合同纠纷报告"));
    }
}
