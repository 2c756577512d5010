/*
 * Calls FilterUtil.filter and AppModuleInfoVO.run on a bare Robolectric activity and reduces each
 * outcome to one string: the simple name of the started screen, the action of an intent with no
 * component, or else the text of the latest toast. Each helper takes the next started intent out
 * of the activity's queue and resets the toast, so every assertion sees only the action just
 * before it and can read its extras through mIntent. logIn puts a session and a user on the
 * ApplicationSet singleton, and after that the paths that need login open their screens.
 */
package cn.calsato.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.vo.AppModuleInfoVO;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.LoginResultVO;

import com.dorroza.lawlib.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FilterUtil's prefix rules and AppModuleInfoVO.run's launch paths, called as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRoutingTest {
    /**
     * The toasts expected from filter and run: an unsupported link, a link missing its parameters,
     * and a module with no usable address or target.
     */
    private static final String CSTR_NOSUPPORT = "当前版本暂不支持该功能，请升级到最新版本";
    private static final String CSTR_BADLINK = "无效的应用链接";
    private static final String CSTR_NOADDRESS = "无效的应用访问地址";

    /**
     * A plain Activity, so every intent that filter or run starts is queued in its shadow and
     * nothing is really launched.
     */
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    private Intent mIntent;

    /**
     * Both the login result and the user info are set, which is what the login-gated links need
     * before they open their screens.
     */
    private static void logIn() {
        ApplicationSet app = ApplicationSet.getInstance();
        app.setLoginResult(GsonUtil.getGson().fromJson("{\"session\":{\"sessionId\":\"S1\",\"userId\":\"U1\"}}",
                LoginResultVO.class), false);
        app.setUserVO(GsonUtil.getGson().fromJson("{\"id\":\"U1\",\"phone\":\"13800000000\"}",
                CalsatoUserInfoVO.class), true);
    }

    /** The screen started (simple class name, else the intent's action) or else the toast shown; keeps mIntent. */
    private String outcome() {
        // getNextStartedActivity removes the intent from the queue, so a later call cannot see it
        // again; null means that this action started no screen.
        mIntent = shadowOf(mActivity).getNextStartedActivity();
        if (mIntent != null) {
            return mIntent.getComponent() == null ? mIntent.getAction()
                    : mIntent.getComponent().getShortClassName().replaceAll(".*\\.", "");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // Without this reset, a call that shows no toast would return the toast from an earlier
        // call.
        ShadowToast.reset();
        return toast;
    }

    private String filter(int prefix, String rest) {
        // filter must report the URL as handled even when the only result is a hint toast; the
        // prefix text comes from the app's string resources.
        assertTrue(FilterUtil.filter(mActivity, mActivity.getString(prefix) + rest));
        return outcome();
    }

    private String run(String json) {
        // GsonUtil's Gson reads the tests' single-quoted JSON with unquoted keys.
        GsonUtil.getGson().fromJson(json, AppModuleInfoVO.class).run(mActivity);
        return outcome();
    }

    @Test
    public void filterSendsEachPrefixToItsScreenOrHint() {
        assertEquals("MemberBuyActivity", filter(R.string.url_calsato_filter_buymember, ""));
        assertEquals("DoubleWelfareActivity", filter(R.string.url_calsato_filter_doublewelfare, "?from=h5"));
        assertEquals("InviteFriendActivity", filter(R.string.url_calsato_filter_invitefriend, ""));
        // The reports and titles arrays are read in pairs: each report prefix must open
        // CommonTabActivity with the title at the same index.
        int[] reports = {R.string.url_calsato_filter_report_lstj, R.string.url_calsato_filter_report_lxyc,
                R.string.url_calsato_filter_report_ssdc, R.string.url_calsato_filter_report_sfjd,
                R.string.url_calsato_filter_report_ssjy};
        String[] titles = {"找律师", "罪刑预测", "涉诉调查", "鉴定机构", "诉讼策略"};
        for (int i = 0; i < reports.length; i++) {
            assertEquals("CommonTabActivity", filter(reports[i], ""));
            assertEquals(titles[i], mIntent.getStringExtra("title"));
        }
        // The bare report, app and base prefixes, followed by a suffix that has no rule, all give
        // the upgrade hint rather than a screen.
        assertEquals(CSTR_NOSUPPORT, filter(R.string.url_calsato_filter_report, "zxbg"));
        assertEquals(CSTR_NOSUPPORT, filter(R.string.url_calsato_filter_app, "share?appid=a1"));
        assertEquals(CSTR_NOSUPPORT, filter(R.string.url_calsato_filter_base, "scan"));
        assertEquals(CSTR_NOSUPPORT, filter(R.string.url_appdeyice_filter_base, "order"));
        assertFalse(FilterUtil.filter(mActivity, "http://127.0.0.1:18080/tools/feecalc/index.html"));
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void filterAppLinksNeedTheirParametersAndLogin() {
        // The appname is percent-encoded UTF-8, and the title extra must hold the decoded text
        // "合同".
        assertEquals("AppDetailActivity", filter(R.string.url_calsato_filter_app_detail, "?appid=a002&appname=%E5%90%88%E5%90%8C"));
        assertEquals("a002", mIntent.getStringExtra("appid"));
        assertEquals("合同", mIntent.getStringExtra("title"));
        // Without an appid the detail link is rejected with the bad-link toast.
        assertEquals(CSTR_BADLINK, filter(R.string.url_calsato_filter_app_detail, "?appname=x"));

        // appUrl is percent-encoded; once decoded it becomes the page URL, with appIdentify
        // appended as a query parameter.
        String useInApp = "?appUrl=http%3A%2F%2F127.0.0.1%3A18080%2Fapph5%2Fd.html&appIdentify=cn.calsato.app.d&appname=d";
        // Before logIn this link opens LoginActivity instead of the web page.
        assertEquals("LoginActivity", filter(R.string.url_calsato_filter_app_useinapp, useInApp));
        logIn();
        assertEquals("LawWebBrowserActivity", filter(R.string.url_calsato_filter_app_useinapp, useInApp));
        assertEquals(LawWebBrowserActivity.CINT_SHOWTYPE_APP, mIntent.getIntExtra(LawWebBrowserActivity.CSTR_EXTRA_SHOWTYPE_INT,
                LawWebBrowserActivity.CINT_SHOWTYPE_DEFAULT));
        assertTrue(mIntent.getStringExtra("url").startsWith("http://127.0.0.1:18080/apph5/d.html?appIdentify=cn.calsato.app.d"));
        // Both appUrl and appIdentify are required; dropping either one gives the bad-link toast.
        assertEquals(CSTR_BADLINK, filter(R.string.url_calsato_filter_app_useinapp, "?appIdentify=cn.calsato.app.d"));
        assertEquals(CSTR_BADLINK, filter(R.string.url_calsato_filter_app_useinapp, "?appUrl=http%3A%2F%2Fx"));
    }

    @Test
    public void moduleRunsByTypeAndLogin() {
        // calsato, appmarket and appmarketh5 require login; h5, activity, out_h5 and an empty type
        // do not.
        String[] gated = {"calsato", "appmarket", "appmarketh5"};
        String[] open = {"h5", "activity", "out_h5", ""};
        for (String type : gated) {
            assertTrue(GsonUtil.getGson().fromJson("{appType:'" + type + "'}", AppModuleInfoVO.class).mustbeLogin());
        }
        for (String type : open) {
            assertFalse(GsonUtil.getGson().fromJson("{appType:'" + type + "'}", AppModuleInfoVO.class).mustbeLogin());
        }

        assertEquals(CSTR_NOADDRESS, run("{appType:'h5'}"));
        // With no appType, a module that has an address still opens LawWebBrowserActivity.
        assertEquals("LawWebBrowserActivity", run("{addressH5:'http://127.0.0.1:18080/tools/x.html'}"));
        assertEquals("NormalWebBrowserActivity", run("{appType:'h5',addressH5:'http://127.0.0.1:18080/t/ff3ac1cb-055d-bf0c-49c7-9b31c854df4a/s.html'}"));
        // This native path opens the DoubleWelfareActivity screen directly instead of a browser.
        assertEquals("DoubleWelfareActivity", run("{appType:'h5',addressH5:'http://127.0.0.1:18080/calsato/native/doublewelfare'}"));
        assertEquals(CSTR_NOADDRESS, run("{appType:'calsato'}"));
        assertEquals("LawWebBrowserActivity", run("{appType:'calsato',addressH5:'http://127.0.0.1:18080/calsato/report/x.html'}"));
        assertEquals("AppDetailActivity", run("{appType:'appmarket',id:'a001'}"));
        assertEquals("a001", mIntent.getStringExtra("appid"));
        assertEquals(CSTR_NOADDRESS, run("{appType:'appmarket'}"));
        // For the activity type, appIdentify is a class name; a class that does not exist gives
        // the no-address toast.
        assertEquals("AllAppActivity", run("{appType:'activity',appIdentify:'cn.calsato.ui.AllAppActivity'}"));
        assertEquals(CSTR_NOADDRESS, run("{appType:'activity',appIdentify:'cn.calsato.ui.NoSuchActivity'}"));
        assertEquals(Intent.ACTION_VIEW, run("{appType:'out_h5',addressH5:'http://127.0.0.1:18080/h5/userguide.html'}"));
        assertEquals(CSTR_NOADDRESS, run("{appType:'out_h5'}"));
        // Type names are matched case-sensitively, so "APPMARKET" is an unknown type.
        assertEquals("无效的应用类型", run("{appType:'APPMARKET'}"));

        String marketH5 = "{appType:'appmarketh5',appIdentify:'cn.calsato.app.f',addressH5:'http://127.0.0.1:18080/tools/f.html'}";
        // Before logIn, an appmarketh5 module shows a login toast rather than starting
        // LoginActivity as the useinapp link does.
        assertEquals("请先登录后再使用", run(marketH5));
        logIn();
        assertEquals("LawWebBrowserActivity", run(marketH5));
        assertEquals(LawWebBrowserActivity.CINT_SHOWTYPE_APP, mIntent.getIntExtra(LawWebBrowserActivity.CSTR_EXTRA_SHOWTYPE_INT,
                LawWebBrowserActivity.CINT_SHOWTYPE_DEFAULT));
    }
}
