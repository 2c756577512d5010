package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.calsato.AppHost;
import cn.calsato.config.ApplicationSet;
import cn.calsato.util.DiskCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String PHONE = "13800000000";
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        newInstall();
        mServer = StandInServer.start();
    }

    /** Each test is a fresh install: the app's in-memory disk cache from an earlier test is gone. */
    static void newInstall() {
        ReflectionHelpers.setStaticField(DiskCacheUtil.class, "mConfig", null);
    }

    @After
    public void stopServer() {
        mHost.close();
        mServer.stop();
    }

    /** Taps as a person does: the app drops a second tap within 500 ms. */
    static void tap(AppHost host, String name) {
        host.idle(500);
        host.tap(name);
    }

    /** A new user's way in: first start, consent, My home, then 登录/注册. */
    static void openLogin(AppHost host) {
        host.launch(SplashActivity.class);
        host.tap("同意");
        host.idle(1500);
        host.tap("bnm_navigation_myhome");
        tap(host, "登录/注册");
    }

    static void login(AppHost host, StandInServer server, String phone) {
        openLogin(host);
        host.type("al_et_phone", phone);
        tap(host, "al_tv_captcha");
        host.type("al_et_captcha", server.lastCode(phone));
        tap(host, "al_tv_useragreement_sel");
        tap(host, "al_tv_login");
        host.idle(500);
    }

    @Test
    public void phoneLoginShowsUserAndLogsInToReportServer() {
        login(mHost, mServer, PHONE);
        assertEquals(Arrays.asList("验证码已发送，请注意查收", "登录成功"), mHost.newToasts());
        assertEquals(MainActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().contains("演示用户"));
        assertTrue(ApplicationSet.getInstance().isUserLogin());
        assertTrue(ApplicationSet.getInstance().isCalsatoUserLogin());
    }

    @Test
    public void loginChecksPhoneThenCodeThenAgreementThenServer() {
        openLogin(mHost);
        mHost.newToasts();
        mHost.type("al_et_phone", "1380000");
        mHost.type("al_et_captcha", "12345");
        tap(mHost, "al_tv_login");
        mHost.type("al_et_phone", PHONE);
        tap(mHost, "al_tv_login");
        mHost.type("al_et_captcha", "123456");
        tap(mHost, "al_tv_login");
        tap(mHost, "al_tv_useragreement_sel");
        tap(mHost, "al_tv_login");
        assertEquals(Arrays.asList("请输入正确的手机号码", "请输入正确的验证码", "请先阅读并同意《用户隐私协议》",
                "验证码错误或已失效"), mHost.newToasts());
        assertEquals(LoginActivity.class, mHost.top().getClass());
        assertFalse(ApplicationSet.getInstance().isUserLogin());
    }
}
