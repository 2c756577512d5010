/*
 * Drives the login screens end to end under Robolectric against the local StandInServer, and holds
 * static helpers that ProfileTest and SessionTest reuse: newInstall, openLogin, login and wxReply.
 * Each test first clears leftover static state with newInstall, then starts the server, then walks
 * the UI through AppHost by view id or visible text. A bare newToasts() call is used to set aside
 * toasts shown before the steps under test, so the later assertion compares only the toasts those
 * steps produce.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import cn.calsato.AppHost;
import cn.calsato.config.ApplicationSet;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.vo.LoginResultVO;

import com.dorroza.lawlib.util.GsonUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Default account number, shared with ProfileTest and SessionTest; login reads the captcha
     * back from the server under this same number.
     */
    static final String PHONE = "13800000000";
    private StandInServer mServer;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own host, closed in
     * stopServer.
     */
    private final AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        // Reset before anything is launched, so no cached config or tab fragment from an earlier
        // test reaches this one.
        newInstall();
        mServer = StandInServer.start();
    }

    /** Each test is a fresh install in a new process: what an earlier test left in static fields is gone. */
    static void newInstall() {
        ReflectionHelpers.setStaticField(DiskCacheUtil.class, "mConfig", null);
        // Enum constants outlive a single test in the same JVM, so each TabFragment's fragment
        // field would still point at a fragment from a previous test's activity.
        for (MainActivity.TabFragment tab : MainActivity.TabFragment.values()) {
            ReflectionHelpers.setField(tab, "fragment", null);
        }
    }

    @After
    public void stopServer() {
        // Runs after every test, failed ones included, so neither the server nor the host's
        // activities carry into the next test.
        mServer.stop();
        mHost.close();
    }

    /** A new user's way in: start (consent the first time), My home, then 登录/注册. */
    static void openLogin(AppHost host) {
        host.launch(SplashActivity.class);
        // The consent dialog appears only until it has been accepted once, so a later launch finds
        // nothing to tap and this step is skipped.
        if (host.find("同意") != null) {
            host.tap("同意");
        }
        // Waits out the splash before the bottom navigation of MainActivity is tapped; StartTest
        // waits the same 1500 ms.
        host.idle(1500);
        host.tap("bnm_navigation_myhome");
        host.tap("登录/注册");
    }

    static void login(AppHost host, StandInServer server, String phone) {
        openLogin(host);
        host.type("al_et_phone", phone);
        // Requesting the captcha makes the server issue the code that lastCode returns, so this
        // tap must come before lastCode is read.
        host.tap("al_tv_captcha");
        host.type("al_et_captcha", server.lastCode(phone));
        // Ticks the agreement; without it the login tap stops at the agreement toast, as
        // loginChecksPhoneThenCodeThenAgreementThenServer shows.
        host.tap("al_tv_useragreement_sel");
        host.tap("al_tv_login");
        host.idle(500);
    }

    /** WeChat's part: its auth reply goes to the app's WeChat entry activity through WeChat's own channel. */
    static void wxReply(AppHost host, String state, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The state is the given prefix (wxresplogin or wxrespuserinfo in these tests) with the
        // device id from ApplicationSet appended.
        resp.state = state + ApplicationSet.getInstance().getDevId();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // targetPkgName sends the SDK message to this app's own package rather than to another
        // app.
        args.targetPkgName = "cn.calsato";
        args.content = "weixin://sendresp?appid=wx0000000000000000";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        host.idle(500);
    }

    @Test
    public void phoneLoginShowsUserAndLogsInToReportServer() {
        login(mHost, mServer, PHONE);
        // Exactly two toasts in order: captcha sent, from tapping al_tv_captcha, then login
        // success, from al_tv_login.
        assertEquals(Arrays.asList("验证码已发送，请注意查收", "登录成功"), mHost.newToasts());
        assertEquals(MainActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().contains("演示用户"));
        assertTrue(ApplicationSet.getInstance().isUserLogin());
        assertTrue(ApplicationSet.getInstance().isCalsatoUserLogin());
        // The report count on the My home tab comes from the report server login; the server is
        // expected to report two for this user.
        assertEquals("2", ((TextView) mHost.require("fmh_tv_myreport")).getText().toString());
    }

    @Test
    public void loginSucceedsOnlyWithTheSessionOfANamedUser() {
        // The four cases in turn are no session, the anonymous user, an empty sessionId and a
        // named user with an id; only the last counts as a login.
        assertFalse(result("{}").isLoginSucess());
        assertFalse(result("{\"session\":{\"sessionId\":\"S1\",\"userId\":\"anonymousUser\"}}").isLoginSucess());
        assertFalse(result("{\"session\":{\"sessionId\":\"\",\"userId\":\"U1\"}}").isLoginSucess());
        assertTrue(result("{\"session\":{\"sessionId\":\"S1\",\"userId\":\"U1\"}}").isLoginSucess());
    }

    private static LoginResultVO result(String json) {
        return GsonUtil.getGson().fromJson(json, LoginResultVO.class);
    }

    @Test
    public void loginChecksPhoneThenCodeThenAgreementThenServer() {
        // Each tap of al_tv_login meets one fault in order. The first tap, with a 7-digit phone
        // and a 5-digit code, toasts only about the phone. The second, with a good phone, toasts
        // about the code. The third, with a 6-digit code, toasts about the unticked agreement. The
        // last reaches the server, which rejects a code it never issued.
        openLogin(mHost);
        // Drops the toasts from opening the screen so only the four validation toasts are
        // compared.
        mHost.newToasts();
        mHost.type("al_et_phone", "1380000");
        mHost.type("al_et_captcha", "12345");
        mHost.tap("al_tv_login");
        mHost.type("al_et_phone", PHONE);
        mHost.tap("al_tv_login");
        mHost.type("al_et_captcha", "123456");
        mHost.tap("al_tv_login");
        mHost.tap("al_tv_useragreement_sel");
        mHost.tap("al_tv_login");
        assertEquals(Arrays.asList("请输入正确的手机号码", "请输入正确的验证码", "请先阅读并同意《用户隐私协议》",
                "验证码错误或已失效"), mHost.newToasts());
        assertEquals(LoginActivity.class, mHost.top().getClass());
        assertFalse(ApplicationSet.getInstance().isUserLogin());
    }

    @Test
    public void wechatLoginOfNewAccountBindsPhoneAndLogsIn() {
        openLogin(mHost);
        mHost.tap("al_iv_wechat_login");
        // The SDK finds no WeChat installed under Robolectric, so the button only toasts; the
        // replies below are injected instead.
        assertEquals(Arrays.asList("您还没有安装微信"), mHost.newToasts());

        wxReply(mHost, "wxresplogin", "WX-1");
        wxReply(mHost, "wxresplogin", "WX-2");
        // After both replies, an account without a phone lands on BindPhoneActivity instead of the
        // main screen.
        assertEquals(BindPhoneActivity.class, mHost.top().getClass());
        mHost.type("ab_et_phone", "13900000009");
        mHost.tap("ab_tv_captcha");
        mHost.type("ab_et_captcha", mServer.lastCode("13900000009"));
        mHost.tap("ab_tv_bindphone");
        mHost.idle(500);
        assertTrue(mHost.newToasts().contains("绑定手机成功"));
        assertEquals(MainActivity.class, mHost.top().getClass());
        // The new account's display name is 用户 followed by the last four digits of 13900000009,
        // here 0009.
        assertTrue(mHost.texts().contains("用户0009"));
    }
}
