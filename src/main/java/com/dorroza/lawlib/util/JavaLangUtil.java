/*
 * Converts strings to boolean, int and double for callers such as JsonParser. Each method trims
 * the text before parsing and returns the caller's default when the text is null, empty or
 * unparseable.
 */
package com.dorroza.lawlib.util;

import android.text.TextUtils;

/**
 * 字符串到基本类型的转换，无法转换时返回默认值
 */
public class JavaLangUtil {

    /**
     * "true"/"1"为真，"false"/"0"为假(不区分大小写)
     */
    public static boolean StrToBool(String str, boolean defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        String value = str.trim();
        // Only the exact tokens true or false (in any case) and 1 or 0 count, so "yes" or "2" fall
        // through to defValue.
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defValue;
    }

    public static int StrToInteger(String str, int defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // This fallback handles decimal or exponent text: "3.7" fails parseInt, then parses as
            // a double and truncates toward zero to 3. Text out of int range, such as
            // "3000000000", saturates at Integer.MAX_VALUE through the cast.
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e1) {
                return defValue;
            }
        }
    }

    public static double StrToFloat(String str, double defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
