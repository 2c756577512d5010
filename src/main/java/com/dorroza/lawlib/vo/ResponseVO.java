/*
 * Holds the status of one service reply and is filled by JsonParser. isSucess is true only for
 * code 0. The no-argument constructor leaves code at -1, so an object that was never filled reads
 * as a parse failure rather than as success.
 */
package com.dorroza.lawlib.vo;

/**
 * 报告服务返回的状态：code 0 成功，-4 会话失效需重新登录，其他为失败(msg 为说明)
 */
public class ResponseVO extends BaseVO {
    private static final long serialVersionUID = 3526701896124563315L;
    public static final int CINT_CODE_SUCESS = 0;
    public static final int CINT_CODE_SESSION_INVALID = -4;
    //客户端解析失败
    public static final int CINT_CODE_PARSE_ERROR = -1;

    private int code = CINT_CODE_PARSE_ERROR;
    private String msg;

    public ResponseVO() {
    }

    public ResponseVO(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSucess() {
        return code == CINT_CODE_SUCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
