// Stand-in for EasyHttp's DataException (com.hjq.http).
package com.hjq.http.exception;

public class DataException extends HttpException {

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
