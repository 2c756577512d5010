/*
 * Opens from an incoming link, turns its query parameters into a push message for PushMessageUtil,
 * and then either closes or opens MainActivity. onCreate shows the splash layout full screen while
 * it parses, and onNewIntent replaces the stored intent and parses again without launching
 * anything.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.calsato.R;
import cn.calsato.util.PushMessageUtil;

import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class PushSchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.as_iv_version).setVisibility(View.GONE);
        processIntent(getIntent());
        // If the existing task was only brought to the front, the link has been handled and this
        // screen just closes; otherwise it starts the home screen.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            startHome();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processIntent(getIntent());
    }

    public void startHome() {
        Intent intent = new Intent(PushSchemeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns false without calling PushMessageUtil when there is no data URI or no mtype
     * parameter; other parameters are added only when non-empty.
     */
    private boolean processIntent(Intent pobjIntent) {
        if (pobjIntent == null || pobjIntent.getData() == null)
            return false;
        Logger.d("Scheme Huawei push or H5 start receive intent data=" + pobjIntent.getDataString());
        String mtype = pobjIntent.getData().getQueryParameter("mtype");
        if (TextUtils.isEmpty(mtype))
            return false;
        String mtitle = pobjIntent.getData().getQueryParameter("mtitle");
        // fall back to the Base64-encoded title
        if (TextUtils.isEmpty(mtitle))
            mtitle = StringUtil.fromBase64toString(pobjIntent.getData().getQueryParameter("mt"));
        HashMap<String, String> map = new HashMap<>();
        map.put("mtype", mtype);
        String mopentype = pobjIntent.getData().getQueryParameter("mopentype");
        if (!TextUtils.isEmpty(mopentype))
            map.put("mopentype", mopentype);
        else
        {
            // A missing mopentype is filled with "go_url" only when mtype is "0", so for example
            // mtype=0&mu=<Base64> yields mtype, mopentype=go_url and the decoded murl.
            if ("0".equals(mtype))
                map.put("mopentype", "go_url");
        }
        String mlogin = pobjIntent.getData().getQueryParameter("mlogin");
        if (!TextUtils.isEmpty(mlogin))
            map.put("mlogin", mlogin);
        String murl = pobjIntent.getData().getQueryParameter("murl");
        if (!TextUtils.isEmpty(murl))
            map.put("murl", murl);
        else {
            // Like the title, the URL falls back to a Base64-encoded form under the short key mu.
            murl = StringUtil.fromBase64toString(pobjIntent.getData().getQueryParameter("mu"));
            if (!TextUtils.isEmpty(murl))
                map.put("murl", murl);
        }
        String mactivity = pobjIntent.getData().getQueryParameter("mactivity");
        if (!TextUtils.isEmpty(mactivity))
            map.put("mactivity", mactivity);
        // Passes the title and the collected parameters on in one call, after every optional key
        // has been checked.
        PushMessageUtil.initMessage(mtitle, map);
        return true;
    }
}
