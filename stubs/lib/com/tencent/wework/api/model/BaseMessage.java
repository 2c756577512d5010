// Stand-in for the WeCom SDK's com.tencent.wework.api.model.BaseMessage: a message to or from WeCom.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
