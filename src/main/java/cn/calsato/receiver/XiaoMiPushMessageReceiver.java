package cn.calsato.receiver;

/**
 * 小米推送消息接收
 */
//不使用
public class XiaoMiPushMessageReceiver {
}
