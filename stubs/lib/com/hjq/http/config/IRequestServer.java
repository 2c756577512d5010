// Stand-in for EasyHttp's IRequestServer (com.hjq.http).
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();
}
