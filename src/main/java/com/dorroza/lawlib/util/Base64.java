package com.dorroza.lawlib.util;

/**
 * Base64编解码(标准字母表，不换行)
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        return java.util.Base64.getDecoder().decode(str);
    }
}
