/*
 * Checks each share channel of the share sheet opened from the app detail screen: the toast each
 * channel shows and the result the sheet returns. For each channel the loop opens the sheet with
 * tc_iv_more, taps the channel, cancels if the sheet is still open, and reads the result code and
 * extras from the sheet's shadow. Afterwards the server must have received six usage logs, the
 * last for app a001.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.calsato.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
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

    @Test
    public void eachChannelAnswersAsHereAndTheSheetReturnsItsResult() {
        mHost.launch(MainActivity.class);
        mHost.login("13800000000", mServer::lastCode);
        Context context = mHost.top();
        // Opens the detail screen for app a001, which comes back as bussinessid in the usage log.
        context.startActivity(new Intent(context, AppDetailActivity.class).putExtra("appid", "a001"));
        mHost.idle(0);
        mHost.newToasts();

        // channel, its share type (0: the sheet was cancelled), what the user is told
        String[][] channels = {{"as_tv_we_chat", "1"}, {"as_tv_friends", "2"}, {"as_tv_qq", "3", "分享失败:未安装QQ"},
            {"as_tv_sina", "0"}, {"as_tv_dingtalk", "5", "您还没有安装钉钉"}, {"as_tv_workwx", "6", "您还没有安装企业微信"}};
        for (String[] channel : channels) {
            mHost.idle(600);
            mHost.tap("tc_iv_more");
            Activity sheet = mHost.top();
            mHost.tap(channel[0]);
            // A channel that does not answer leaves the sheet open; in the table only as_tv_sina
            // does, so its share type is 0 and its result is RESULT_CANCELED.
            if (!sheet.isFinishing()) {
                // Weibo, not installed, does not answer a client-only share: the user cancels
                mHost.tap("as_tv_cancel");
            }
            assertEquals(channel.length > 2 ? List.of(channel[2]) : List.of(), mHost.newToasts());
            ShadowActivity result = shadowOf(sheet);
            assertEquals(channel[0], "0".equals(channel[1]) ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result.getResultCode());
            assertEquals(Integer.parseInt(channel[1]), result.getResultIntent().getIntExtra("sharetype", -1));
            // The default passed here is true, so a false result means the sheet put
            // shareresult=false explicitly.
            assertFalse(result.getResultIntent().getBooleanExtra("shareresult", true));
            assertEquals("deyicecommonshare", result.getResultIntent().getStringExtra("sharetransaction"));
        }
        // Six logs for the six channel rows; the last, index 5, must carry the app id a001.
        List<Map<String, String>> logs = mServer.received("lam.web.parse.dto.LamAppUseLogDto@userUseApp");
        assertEquals(6, logs.size());
        assertEquals("200702D4NT4Z7X1P", logs.get(5).get("usetype"));
        assertEquals("a001", logs.get(5).get("bussinessid"));
    }
}
