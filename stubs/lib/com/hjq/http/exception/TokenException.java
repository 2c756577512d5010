// Stand-in for EasyHttp's TokenException (com.hjq.http).
package com.hjq.http.exception;

public class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }
}
