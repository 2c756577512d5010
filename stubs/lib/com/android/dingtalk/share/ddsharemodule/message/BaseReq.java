// Stand-in for the DingTalk share SDK's message.BaseReq: a request from DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
}
