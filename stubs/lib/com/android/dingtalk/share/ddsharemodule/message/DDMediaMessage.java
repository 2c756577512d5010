// Stand-in for the DingTalk share SDK's message.DDMediaMessage: the message shared to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
}
