package com.dorroza.lawlib.http.model;

/**
 * 应用市场服务的统一返回：{code, description, result}
 * code 0 成功；-4 登录信息失效；-3 要找的对象不存在(如微信账号未绑定手机)；其他为失败
 */
public class HttpData<T> {
    public static final int CODE_SUCESS = 0;
    public static final int CODE_NOT_FOUND_OBJECT = -3;
    public static final int CODE_TOKEN_INVALID = -4;

    private int code;
    private String description;
    private T result;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public T getResult() {
        return result;
    }

    public boolean isSucess() {
        return code == CODE_SUCESS;
    }

    /**
     * 返回为空或没有result
     */
    public static boolean isEmptyResult(HttpData<?> data) {
        return data == null || data.getResult() == null;
    }
}
