/*
 * Covers promotions: the start popup with its countdown, the double welfare screen's share buttons
 * and reward, the free trial that a share extends, and the invite poster whose QR code is saved to
 * the gallery. Share results are fed in the way the app receives them, as responses posted on
 * RxBus, and the transaction string picks which screen reacts. Native graphics mode gives the
 * poster bitmap real pixels, which the QR reader needs.
 */
package cn.calsato.ui.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.AppHost;
import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.MainActivity;
import cn.calsato.ui.SplashActivity;
import cn.calsato.ui.act.DoubleWelfareActivity;
import cn.calsato.ui.act.InviteFriendActivity;
import cn.calsato.util.FilterUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionTest {
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void start() {
        mServer = StandInServer.start();
    }

    @After
    public void stop() {
        try {
            mHost.close();
        } finally {
            mServer.stop();
        }
    }

    /** A share answer as the WeChat entry activity posts it. */
    private void wxShareAnswer(String transaction) {
        // Only errCode and transaction are set; the transaction string is what tells the screens
        // apart.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = transaction;
        RxBus.get().post("wxshareresp", resp);
        // idle(0) lets the posted event be handled before the test checks its effect.
        mHost.idle(0);
    }

    /** First start with consent, until the main screen shows with the start popup counting down. */
    private void startToMain() {
        mHost.launch(SplashActivity.class);
        mHost.tap("同意");
        // Polls in 100 ms steps rather than waiting a fixed time.
        while (!(mHost.top() instanceof MainActivity)) {
            mHost.idle(100);
        }
        // The countdown shows 1S, 2S or 3S, which shows that the popup is up and still counting.
        assertTrue(((TextView) mHost.require("pafu_tv_countdown")).getText().toString().matches("[123]S"));
    }

    @Test
    public void startPopupShowsOnceThenOpensTheWelfareScreen() {
        startToMain();
        mHost.tap("pafu_img");
        assertEquals(DoubleWelfareActivity.class, mHost.top().getClass());
        mHost.back();
        // Once left, the popup stays gone.
        assertNull(mHost.find("pafu_img"));
    }

    @Test
    public void startPopupClosesWhenItsThreeSecondsAreCounted() {
        startToMain();
        // 3500 ms passes the three-second count, after which the popup is gone and the main screen
        // remains.
        mHost.idle(3500);
        assertNull(mHost.find("pafu_img"));
        assertEquals(MainActivity.class, mHost.top().getClass());
    }

    @Test
    public void welfareSharesAnswerAsAbsentAndAShareResultClaimsTheReward() {
        MyHomeTest.openMyHome(mHost);
        MyHomeTest.login(mHost, mServer, "13800000000");
        mHost.tap("fmh_iv_icon_welfare");
        mHost.newToasts();
        mHost.tap("aw_bt_share_wx");
        mHost.tap("aw_bt_share_dingding");
        // Neither app is installed in the test environment, so each button answers with its
        // not-installed toast, in tap order.
        assertEquals("[您还没有安装微信, 您还没有安装钉钉]", mHost.newToasts().toString());

        // A WeChat answer for doublewelfare counts as taking part in the activity.
        wxShareAnswer("doublewelfare");
        assertEquals("[已参加活动(钉钉)]", mHost.newToasts().toString());
        // An anonymous DingTalk BaseResp serves as its answer; since the reward has already been
        // claimed, the toast says so.
        RxBus.get().post("dingtalkresp", new com.android.dingtalk.share.ddsharemodule.message.BaseResp() { });
        mHost.idle(0);
        assertEquals("[您已领取过活动奖励]", mHost.newToasts().toString());
    }

    @Test
    public void aShareSuccessOnTheMainScreenExtendsTheFreeTrial() {
        MyHomeTest.openMyHome(mHost);
        // A third account, whose free trial the share extends.
        MyHomeTest.login(mHost, mServer, "13700000000");
        wxShareAnswer("deyiceshareactivitymain");
        // The expected end date is seven days after the test day in yyyy-MM-dd form, and both the
        // screen text and the stored user info must show it.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 7);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        assertTrue(mHost.texts().contains("分享成功！您的会员体验期已延长至" + date));
        assertEquals(date, ApplicationSet.getInstance().getUserVO().getActInfo().getFtUserEndDate());
    }

    @Test
    public void inviteFriendPosterCarriesTheQrCodeAndIsSaved() throws Exception {
        MyHomeTest.openMyHome(mHost);
        MyHomeTest.login(mHost, mServer, "13800000000");
        // FilterUtil.filter with the invite filter URL opens InviteFriendActivity.
        FilterUtil.filter(mHost.top(), mHost.top().getString(R.string.url_calsato_filter_invitefriend));
        mHost.idle(0);
        assertEquals(InviteFriendActivity.class, mHost.top().getClass());

        Bitmap poster = ((BitmapDrawable) ((ImageView) mHost.require("aif_iv_img")).getDrawable()).getBitmap();
        int[] pixels = new int[150 * 150];
        // Reads the 150 by 150 block at x 75, y 1015 of the poster, with a row stride of 150,
        // where the QR code is drawn.
        poster.getPixels(pixels, 0, 150, 75, 1015, 150, 150);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(150, 150, pixels)))).getText();
        // The decoded link is the invite QR URL followed by a query ending in a t value, so only
        // its start is compared.
        assertTrue(text, text.startsWith(mHost.top().getString(R.string.url_activity_invitefriedn_qrcode) + "?u=12010001&m=0000&t="));

        // the user allows storage, and the phone's gallery takes the picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(mHost.top().getContentResolver());
        // The first insert gets id 1, so the picture's URI is EXTERNAL_CONTENT_URI/1, the one tied
        // to the gallery stream.
        resolver.setNextDatabaseIdForInserts(1);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        mHost.newToasts();
        mHost.tap("aif_iv_savetolocal");
        assertEquals("[保存到本地成功]", mHost.newToasts().toString());
        // A first byte of 0xFF shows that image bytes reached the gallery stream.
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);
    }
}
