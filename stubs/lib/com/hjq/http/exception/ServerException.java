// Stand-in for EasyHttp's ServerException (com.hjq.http).
package com.hjq.http.exception;

public class ServerException extends HttpException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
