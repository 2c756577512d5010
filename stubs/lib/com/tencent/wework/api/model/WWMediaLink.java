// Stand-in for the WeCom SDK's com.tencent.wework.api.model.WWMediaLink: a web link to share to WeCom.
package com.tencent.wework.api.model;

public class WWMediaLink extends BaseMessage {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
