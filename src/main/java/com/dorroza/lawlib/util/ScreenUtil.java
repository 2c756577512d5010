/*
 * Reads the display metrics of a Context to convert dp to pixels and to report screen width and
 * height in pixels.
 */
package com.dorroza.lawlib.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28px.
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        // This is an alias of dp2px and rounds the same way.
        return dp2px(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕分辨率，格式"宽*高"，如"1080*2340"
     */
    public static String getScreenWHInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
