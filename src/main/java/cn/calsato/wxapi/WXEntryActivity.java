package cn.calsato.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.calsato.config.ApplicationSet;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调入口：授权结果按请求的 state 前缀转发到 wxresplogin / wxrespuserinfo，分享结果转发到 wxshareresp
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String CSTR_TAG_LOGIN = "wxresplogin";
    private static final String CSTR_TAG_USERINFO = "wxrespuserinfo";
    private static final String CSTR_TAG_SHARE = "wxshareresp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (ApplicationSet.getInstance().getWxApi() == null
                || !ApplicationSet.getInstance().getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            String state = ((SendAuth.Resp) resp).state;
            RxBus.get().post(state != null && state.startsWith(CSTR_TAG_USERINFO) ? CSTR_TAG_USERINFO : CSTR_TAG_LOGIN, resp);
        } else if (resp instanceof SendMessageToWX.Resp) {
            RxBus.get().post(CSTR_TAG_SHARE, resp);
        }
        finish();
    }
}
