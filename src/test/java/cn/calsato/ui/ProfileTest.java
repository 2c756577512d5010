/*
 * Exercises the profile and binding screens of a logged-in user against the local server, reusing
 * the newInstall, login and wxReply helpers from LoginTest. Each test logs in first, most of them
 * through openBind, which reaches the binding screen under settings. The tests then drive a phone
 * change, the no-old-phone risk path, nickname and sex edits, an avatar upload and WeChat binding,
 * and check both the toasts and the user held by ApplicationSet. Each captcha comes from lastCode
 * after the tap that requests it. The avatar test registers a crop activity and answers the
 * gallery and crop intents itself.
 */
package cn.calsato.ui;

import static cn.calsato.ui.LoginTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.calsato.AppHost;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.modifyphone.MpCheckOldMobileActivity;
import cn.calsato.ui.modifyphone.MpCheckPhoneSafeActivity;
import cn.calsato.ui.modifyphone.MpHintNoSafeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        LoginTest.newInstall();
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
        mHost.close();
    }

    /**
     * Path from My home: settings, then as_ll_bind. The toasts up to that point, login ones
     * included, are discarded so each test sees only its own.
     */
    private void openBind(String phone) {
        LoginTest.login(mHost, mServer, phone);
        mHost.tap("fmh_ll_setting");
        mHost.tap("as_ll_bind");
        mHost.newToasts();
    }

    @Test
    public void changePhoneWithCodesToOldAndNewPhone() {
        openBind(PHONE);
        mHost.tap("aui_ll_phone");
        mHost.tap("ampcom_tv_getcaptcha");
        mHost.type("ampcom_et_captcha", mServer.lastCode(PHONE));
        mHost.tap("ampcom_tv_next");
        mHost.type("ampmnm_et_newphone", "13500000000");
        mHost.tap("ampmnm_tv_getcaptcha");
        mHost.type("ampmnm_et_captcha", mServer.lastCode("13500000000"));
        mHost.tap("ampmnm_tv_modify");
        assertTrue(mHost.newToasts().contains("修改手机号成功！"));
        assertEquals("13500000000", ApplicationSet.getInstance().getUserVO().getPhone());
        assertTrue(mHost.texts().contains("135****0000"));
    }

    @Test
    public void withoutOldPhoneAnUnsafeEnvironmentIsTurnedAwayForAnHour() {
        openBind("13600000000");
        mHost.tap("aui_ll_phone");
        mHost.tap("ampcom_tv_hintnooldphone");
        assertEquals(MpCheckPhoneSafeActivity.class, mHost.top().getClass());
        mHost.type("ampcps_et_oldphone", "13700000001");
        mHost.tap("ampcps_tv_next");
        mHost.type("ampcps_et_oldphone", "13600000000");
        mHost.tap("ampcps_tv_next");
        assertTrue(mHost.newToasts().containsAll(Arrays.asList("请输入正确的原手机号", "当前操作环境存在风险，请通过原手机号验证")));
        assertEquals(MpHintNoSafeActivity.class, mHost.top().getClass());
        mHost.tap("amphns_tv_next");
        assertEquals(MpCheckOldMobileActivity.class, mHost.top().getClass());
        mHost.tap("ampcom_tv_hintnooldphone");
        assertEquals(MpHintNoSafeActivity.class, mHost.top().getClass());
    }

    @Test
    public void nicknameAndSex() {
        LoginTest.login(mHost, mServer, PHONE);
        mHost.tap("fmh_tv_name");
        mHost.newToasts();
        // Saving with the name unchanged gives the no-change toast, which is why three toasts are
        // expected for two edits.
        mHost.tap("aui_ll_name");
        mHost.tap("保存");
        mHost.type("aie_et_modifyname", "张律师");
        mHost.tap("保存");
        mHost.tap("aui_ll_sex");
        mHost.tap("aie_tv_female");
        mHost.tap("保存");
        assertEquals(Arrays.asList("您的昵称未有变更", "个人信息修改成功", "个人信息修改成功"), mHost.newToasts());
        assertTrue(mHost.texts().containsAll(Arrays.asList("张律师", "女")));
    }

    @Test
    public void avatarFromGalleryIsUploaded() throws Exception {
        LoginTest.login(mHost, mServer, PHONE);
        // Granted up front so the gallery flow is not held up by a storage permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a gallery crop activity that answers com.android.camera.action.CROP for image
        // data, so the app's crop intent resolves under Robolectric.
        ComponentName crop = new ComponentName("com.android.gallery3d", "com.android.gallery3d.filtershow.crop.CropActivity");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory("android.intent.category.DEFAULT");
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(crop, filter);
        mHost.tap("fmh_tv_name");
        mHost.tap("aui_ll_icon");
        mHost.tap("从相册选择");
        // The gallery answer is a file URI to a real 200x200 JPEG in the cache directory.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        writePicture(picture);
        mHost.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop intent carries MediaStore.EXTRA_OUTPUT. The test writes the cropped picture to
        // that path itself, then answers RESULT_OK with no data, as a crop activity that saved to
        // the file would.
        Uri output = mHost.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        mHost.answer(Activity.RESULT_OK, null);
        mHost.idle(500);
        // The upload counts as done when the avatar URL points at the server's /file/image
        // endpoint; the avatar string is the failure message.
        assertTrue(ApplicationSet.getInstance().getUserVO().getAvatar(),
                ApplicationSet.getInstance().getUserVO().getAvatar().contains("/file/image?oid="));
    }

    private static void writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap compressed to JPEG at quality 90 is enough to be a valid image
            // file for both answers.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void bindAndUnbindWechat() {
        openBind(PHONE);
        // The tap tries the WeChat SDK and toasts that WeChat is missing. The reply injected next
        // completes the binding, so the two toasts come in that order.
        mHost.tap("aui_ll_wechat");
        LoginTest.wxReply(mHost, "wxrespuserinfo", "WX-9");
        assertEquals(Arrays.asList("您还没有安装微信", "绑定成功"), mHost.newToasts());
        assertTrue(mHost.texts().contains("微信用户"));
        // With WeChat bound, the same row asks to unbind, and 确认 confirms it.
        mHost.tap("aui_ll_wechat");
        mHost.tap("确认");
        assertEquals(Arrays.asList("解绑成功"), mHost.newToasts());
        assertTrue(mHost.texts().contains("未绑定"));
    }
}
