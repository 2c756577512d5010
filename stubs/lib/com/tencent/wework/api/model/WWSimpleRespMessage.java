// Stand-in for the WeCom SDK's com.tencent.wework.api.model.WWSimpleRespMessage: WeCom's answer to a share.
package com.tencent.wework.api.model;

public class WWSimpleRespMessage extends BaseMessage {
    public int errCode;
    public String errMsg;
    public String transaction;
}
