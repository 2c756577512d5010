package com.dorroza.lawlib.util;

/**
 * 应用授权检测
 */
public class CheckAppUtil {
    //检测通过
    public static final int CODE_SUCESS = 0;
}
