package com.dorroza.lawlib.util;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

/**
 * html文本显示
 */
public class HtmlUtil {

    public static CharSequence fromHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
