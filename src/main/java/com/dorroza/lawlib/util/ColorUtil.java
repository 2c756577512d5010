package com.dorroza.lawlib.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 颜色字符串处理
 */
public class ColorUtil {
    //#RGB、#RRGGBB、#AARRGGBB，"#"可省略
    private static final Pattern CPATTERN_HEX_COLOR = Pattern.compile("^#?([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    public static boolean isHexColor(String color) {
        return !TextUtils.isEmpty(color) && CPATTERN_HEX_COLOR.matcher(color.trim()).matches();
    }

    /**
     * 十六进制颜色转为颜色值，不合法时返回defColor
     */
    public static int hexToColor(String color, int defColor) {
        if (!isHexColor(color)) {
            return defColor;
        }
        String hex = color.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (hex.length() == 3) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                sb.append(hex.charAt(i)).append(hex.charAt(i));
            }
            hex = sb.toString();
        }
        try {
            return Color.parseColor("#" + hex);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }
}
