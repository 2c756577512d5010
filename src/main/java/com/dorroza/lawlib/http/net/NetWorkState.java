package com.dorroza.lawlib.http.net;

/**
 * 网络连接状态
 */
public enum NetWorkState {
    //无网络
    NONE,
    //WIFI
    WIFI,
    //移动网络
    MOBILE,
    //其他网络(以太网等)
    OTHER
}
