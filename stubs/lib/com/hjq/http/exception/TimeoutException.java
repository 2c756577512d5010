// Stand-in for EasyHttp's TimeoutException (com.hjq.http).
package com.hjq.http.exception;

public class TimeoutException extends HttpException {

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
