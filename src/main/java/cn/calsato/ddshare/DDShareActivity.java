/*
 * Receives DingTalk callbacks in an activity that closes itself. Each intent, whether it arrives
 * at creation or through onNewIntent, is handed to the share API. A response is posted on RxBus
 * under "dingtalkresp" before the activity finishes; requests and intents the API does not handle
 * just finish it.
 */
package cn.calsato.ddshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.calsato.R;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.hwangjr.rxbus.RxBus;

/**
 * 钉钉回调入口：分享结果转发到 dingtalkresp
 */
public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private static final String CSTR_TAG_SHARE = "dingtalkresp";

    private IDDShareApi mDDShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created before handleIntent runs, because handleIntent needs it.
        mDDShareApi = DDShareApiFactory.createDDShareApi(this, getString(R.string.open_dingtalk_appid), false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the newest callback rather than the one
        // that started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A false result means the intent was not a DingTalk callback, and the activity closes
        // without posting anything.
        if (!mDDShareApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        RxBus.get().post(CSTR_TAG_SHARE, resp);
        finish();
    }
}
