// Stand-in for EasyHttp's CancelException (com.hjq.http).
package com.hjq.http.exception;

public class CancelException extends HttpException {

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
