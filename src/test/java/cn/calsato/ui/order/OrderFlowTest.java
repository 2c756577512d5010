/*
 * Base class for the order tests. Before each test it clears static state, starts the
 * StandInServer, launches the app from SplashActivity into MainActivity and logs in with the code
 * the server issued. After each test it stops both. Subclasses drive the UI through AppHost and
 * through the helpers here, which pace taps past the app's 500 ms repeat guard, wait for toasts,
 * deliver WeChat pay results and create orders directly with EasyHttp.
 */
package cn.calsato.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.AppHost;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.MainActivity;
import cn.calsato.ui.SplashActivity;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.wxapi.WXPayEntryActivity;

import com.dorroza.lawlib.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * 订单与支付流程的测试：启动替身服务与应用，以演示用户登录
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OrderFlowTest {
    /**
     * Login number for every test; the server's lastCode for this number supplies the captcha.
     */
    static final String CSTR_PHONE = "13800000000";

    /**
     * Replaced in each setup; subclasses use it to mark orders paid and to read the requests it
     * received.
     */
    StandInServer mServer;
    final AppHost mHost = new AppHost();

    @Before
    public void startAndLogin() {
        //每个测试都是新安装的新进程：清掉上个测试留在静态字段中的磁盘缓存和首页页面
        ReflectionHelpers.setStaticField(DiskCacheUtil.class, "mConfig", null);
        MainActivity.TabFragment.onDestroy();
        mServer = StandInServer.start();
        mHost.launch(SplashActivity.class);
        mHost.tap("同意");
        // Lets the splash screen finish before MainActivity is expected on top.
        mHost.idle(1500);
        assertEquals(MainActivity.class, mHost.top().getClass());
        mHost.tap("bnm_navigation_myhome");
        mHost.tap("登录/注册");
        mHost.type("al_et_phone", CSTR_PHONE);
        // From here on, paced taps are used because these taps follow each other closely enough
        // for the app to drop them.
        tap("al_tv_captcha");
        mHost.type("al_et_captcha", mServer.lastCode(CSTR_PHONE));
        tap("al_tv_useragreement_sel");
        tap("al_tv_login");
        // Drains login toasts, so a test's first assertToast sees only toasts raised by its own
        // steps.
        mHost.newToasts();
    }

    @After
    public void stopServer() {
        mServer.stop();
        mHost.close();
    }

    /** 等过应用的防连点间隔(500ms)再点 */
    void tap(String name) {
        mHost.idle(550);
        mHost.tap(name);
    }

    /**
     * Clicks a row of the named RecyclerView after the same pause as tap, passing no child name.
     */
    void item(String list, int position) {
        mHost.idle(550);
        mHost.item(list, position, null);
    }

    /**
     * Passes when every given text is among the visible texts, whatever the order or extra texts;
     * on failure the message lists everything shown.
     */
    void assertShown(String... texts) {
        List<String> shown = mHost.texts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /**
     * Polls every 100 ms, for up to 50 rounds, until any toast appears. It then requires exactly
     * the expected one, so a second toast in the same batch fails the test.
     */
    void assertToast(String toast) {
        List<String> toasts = mHost.newToasts();
        for (int i = 0; i < 50 && toasts.isEmpty(); i++) {
            mHost.idle(100);
            toasts = mHost.newToasts();
        }
        assertEquals(Arrays.asList(toast), toasts);
    }

    void openApp(String appId) {
        mHost.launch(new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra(AppDetailActivity.CSTR_EXTRA_PARAM_APPID_STR, appId));
    }

    /**
     * Returns the order held by the top activity under the orderInfo extra, or null when that
     * activity carries none.
     */
    OrderInfoVO shownOrder() {
        return (OrderInfoVO) mHost.top().getIntent().getSerializableExtra("orderInfo");
    }

    /** 代替微信：把支付结果送回应用的 WXPayEntryActivity */
    void weChatAnswers(int errCode) {
        // The PayResp fields and the SDK token key go into a bundle, which is addressed to
        // WXPayEntryActivity with the sendresp content; send must report success.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Runs queued work so the entry activity handles the response before the caller asserts.
        mHost.idle(0);
    }

    /** 以应用的下单请求建立 count 个订单，返回订单号 */
    List<String> placeOrders(IRequestApi api, int count) {
        // The same api object is posted count times against the top activity. Callbacks only run
        // during idle(0), which is why the size check comes after it; any failure throws from
        // onFail.
        List<String> orderNos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            EasyHttp.post((LifecycleOwner) mHost.top()).api(api).request(new OnHttpListener<HttpData<OrderInfoVO>>() {
                @Override
                public void onSucceed(HttpData<OrderInfoVO> result) {
                    orderNos.add(result.getResult().getOrderNo());
                }

                @Override
                public void onFail(Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        mHost.idle(0);
        assertEquals(count, orderNos.size());
        return orderNos;
    }
}
