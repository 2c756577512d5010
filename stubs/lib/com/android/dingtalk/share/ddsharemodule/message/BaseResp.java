// Stand-in for the DingTalk share SDK's message.BaseResp: DingTalk's answer to a share.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public int mErrCode;
}
