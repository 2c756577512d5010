// Stand-in for the DingTalk share SDK's message.DDWebpageMessage: a web page shared to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
