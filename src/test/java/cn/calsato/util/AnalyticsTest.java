/*
 * Drives the app from the splash screen through consent, the home tab and one of its items, then
 * sends it to the background. It checks that the recorded page visits reached the server once, as
 * base64-encoded JSON, and that the local data file is then gone. The static collector fields of
 * LawClickUtil and the AppMonitor instance are nulled before each test so that no visits from an
 * earlier test are carried over.
 */
package cn.calsato.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.calsato.AppHost;
import cn.calsato.ui.SplashActivity;
import cn.calsato.vo.LawClickVO;

import com.dorroza.lawlib.vo.BaseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void freshProcess() {
        mServer = StandInServer.start();
        // a new process: the collector and the app monitor start empty
        ReflectionHelpers.setStaticField(LawClickUtil.class, "mData", null);
        ReflectionHelpers.setStaticField(LawClickUtil.class, "mLastPageDataBean", null);
        ReflectionHelpers.setStaticField(AppMonitor.class, "mInstance", null);
    }

    @After
    public void stopServer() {
        mServer.stop();
        mHost.close();
    }

    @Test
    public void pagesGoUpWhenTheAppGoesToTheBackgroundAndTheLocalCopyIsCleared() {
        mHost.launch(SplashActivity.class);
        mHost.tap("同意");
        mHost.idle(1500);
        mHost.tap("bnm_navigation_myhome");
        mHost.idle(600);
        mHost.tap("fmh_cl_myapp");
        // The file name is taken before going home, because the last assertion loads this same
        // file and expects nothing there.
        String file = LawClickVO.dataFileName(RuntimeEnvironment.getApplication());
        mHost.home();
        // Requests are looked up by their service and method name; each entry is one request's
        // parameters, so exactly one entry means one upload.
        List<Map<String, String>> sent = mServer.received("analyse.web.parse.dto.AnalyseDataCollectDto@saveBuriedPointData");
        assertEquals(1, sent.size());
        // The data parameter holds base64 text, and decoding it with DEFAULT gives back the JSON
        // of the visits.
        String json = new String(Base64.decode(sent.get(0).get("data"), Base64.DEFAULT));
        // The whole JSON is the failure message; the last visit must name MainActivity as the
        // previous page and background as the next.
        assertTrue(json, json.contains("{\"pageName\":\"MainActivity\"") && json.contains("\"pageName\":\"MyHomeFragment\"")
                && json.contains("\"prevPage\":\"MainActivity\",\"nextPage\":\"background\""));
        assertNull(BaseVO.loadVO(file));
    }
}
