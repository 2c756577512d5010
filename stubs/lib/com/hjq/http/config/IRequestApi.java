// Stand-in for EasyHttp's IRequestApi (com.hjq.http), with this app's getAssetsResponeStr.
package com.hjq.http.config;

public interface IRequestApi {

    /** 接口路径，以 http 开头时为完整地址 */
    String getApi();

    /** 从 assets 读取时的响应内容 */
    default String getAssetsResponeStr() {
        return null;
    }
}
