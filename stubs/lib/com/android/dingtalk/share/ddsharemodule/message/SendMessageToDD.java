// Stand-in for the DingTalk share SDK's message.SendMessageToDD: the share request to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {

    private SendMessageToDD() {
    }

    public static class Req {
        public DDMediaMessage mMediaMessage;
        public String mTransaction;
    }
}
