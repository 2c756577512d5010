/*
 * Shows the app version, then either asks for privacy consent on first launch or moves straight on
 * to device ID setup and a delayed start of MainActivity. A launch count in shared preferences
 * decides which path runs; consent from PrivacyDialog records the first launch and shortens the
 * delay. The device ID is taken from ApplicationSet when one is present, otherwise from an MD5 of
 * the OAID, otherwise from DeviceIdUtil. A weak-reference Handler calls startHome after the delay,
 * and onDestroy drops any pending message.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.dialog.PrivacyDialog;
import cn.calsato.listener.ICommonResultListener;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dorroza.lawlib.util.DeviceIdUtil;
import com.dorroza.lawlib.util.HashUtil;
import com.dorroza.lawlib.util.SharedPreferencesHelper;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {

    TextView mTvVersion;
    private SharedPreferencesHelper mSpHelper;

    /**
     * Holds the activity weakly so a delayed message does not keep a finished activity alive; any
     * message triggers startHome.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> activityWeakReference;

        public MyHandler(SplashActivity activity) {
            activityWeakReference = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityWeakReference.get();
            if (activity == null) {//弱引用防止内存泄漏
                return;
            }
            activity.startHome();
        }
    }

    /**
     * Delay before MainActivity opens: 1000 ms normally, set to 500 ms once the user accepts the
     * privacy dialog.
     */
    private int mWaitMillis = 1000;

    private MyHandler mHandler;

    /**
     * Limits the setup in onStart to one run per instance, since onStart repeats each time the
     * activity becomes visible again.
     */
    private boolean mStartHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mTvVersion = findViewById(R.id.as_iv_version);
        mTvVersion.setText("V" + BaseActivity.getVersionName(this));

        mSpHelper = new SharedPreferencesHelper(this, "calsato");
        mHandler = new MyHandler(this);

        // When the system only brought an existing task to the front, this splash closes instead
        // of opening MainActivity again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mStartHandled) {
            return;
        }
        mStartHandled = true;

        // A value of 0 means consent was never given, and the dialog is posted to run once the
        // view is attached. Otherwise the count is incremented before setup; for example, a stored
        // 3 is written back as 4.
        int firstStart = (int) mSpHelper.getSharedPreference("deyicefirststart", 0);
        if (firstStart == 0) {
            mTvVersion.post(this::showPrivacyDialog);
        } else {
            mSpHelper.put("deyicefirststart", ++firstStart);
            initAppAndNext();
        }
    }

    public void startHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed message so startHome cannot run after this activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initAppAndNext() {
        ApplicationSet.getInstance().initApplicationSet();

        // A stored device ID is reused, so the OAID and fallback lookups run only when none is
        // set.
        if (!StringUtil.isEmpty(ApplicationSet.getInstance().getDevId())) {
            nextOper();
            return;
        }

        String deviceId = null;
        //判断 OAID 功能是否被当前设备支持
        if (DeviceID.supportedOAID(this)) {
            //取 OAID 的 MD5 作为设备ID
            deviceId = HashUtil.md5(DeviceIdentifier.getOAID(this));
            Logger.d("设备ID(supportedOAID)：" + deviceId);
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId(this);
            Logger.d("设备ID(AndroidID or GUID)：" + deviceId);
        }
        ApplicationSet.getInstance().setDevId(deviceId);

        nextOper();
    }

    private void nextOper() {
        mHandler.sendEmptyMessageDelayed(0, mWaitMillis);
    }

    private void showPrivacyDialog() {
        ICommonResultListener resultListener = new ICommonResultListener() {
            @Override
            public void onResult(int requestCode, int state, Intent data) {
                // State 0 closes the splash with no further setup. State 1 records consent by
                // setting the counter to 1, so later launches take the direct path.
                if (state == 0) {
                    finish();
                } else if (state == 1) {
                    mSpHelper.put("deyicefirststart", 1);
                    mWaitMillis = 500;
                    initAppAndNext();
                }
            }
        };
        new PrivacyDialog(0, resultListener).showPrivacyDialog(this);
    }
}
