package cn.calsato.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.calsato.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

/** Steps the app-market tests share: the first start, a phone login as the user does it, an app's detail. */
final class AppSteps {
    private AppSteps() {
    }

    /**
     * Taps once the app's fast-click guard (500 ms between clicks) lets a click through, then waits out the
     * pager's scroll and the refresh layouts' delayed start (400 ms before they are on screen).
     */
    static void tap(AppHost host, String name) {
        host.idle(510);
        host.tap(name);
        host.idle(500);
    }

    static void item(AppHost host, String list, int position, String child) {
        host.idle(510);
        host.item(list, position, child);
        host.idle(500);
    }

    static void shows(AppHost host, String... texts) {
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(texts)));
    }

    /** Starts the app as a new process would: tab fragments cached by an earlier test's MainActivity are dropped. */
    static AppHost start() {
        MainActivity.TabFragment.onDestroy();
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        host.tap("同意");
        host.idle(1500);
        return host;
    }

    static AppHost startLoggedIn(StandInServer server, String phone) {
        AppHost host = start();
        host.tap("bnm_navigation_myhome");
        tap(host, "登录/注册");
        login(host, server, phone);
        return host;
    }

    /** Fills the shown login screen with the code the server sent; a remembered phone is cleared first. */
    static void login(AppHost host, StandInServer server, String phone) {
        boolean remembered = host.find("al_et_phone") == null;
        if (remembered) {
            tap(host, "al_iv_delphone");
        }
        host.type("al_et_phone", phone);
        tap(host, "al_tv_captcha");
        host.type("al_et_captcha", server.lastCode(phone));
        if (!remembered) {
            tap(host, "al_tv_useragreement_sel");
        }
        tap(host, "al_tv_login");
        host.newToasts();
    }

    /** Opens an app's detail as an app link does (extra appid). */
    static void detail(AppHost host, String appId) {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("appid", appId));
        host.idle(500);
    }
}
