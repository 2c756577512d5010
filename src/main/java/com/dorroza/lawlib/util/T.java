/*
 * Keeps a single shared Toast in a static field, so each call replaces the message on screen
 * rather than queuing another. Every show overload first cancels the previous Toast through
 * hideToast, then builds and shows a new one. The int overloads pass a string resource id, not
 * text, to Toast.makeText.
 */
package com.dorroza.lawlib.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    /**
     * Last Toast shown by any overload; shared across all callers and never reset to null, so
     * hideToast may cancel an already finished Toast again.
     */
    private static Toast toast;

    public static void showShort(Context context, CharSequence message) {
        hideToast();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShort(Context context, int message) {
        hideToast();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLong(Context context, CharSequence message) {
        hideToast();
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showLong(Context context, int message) {
        hideToast();
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void show(Context context, CharSequence message, int duration) {
        hideToast();
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    public static void show(Context context, int message, int duration) {
        hideToast();
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    //隐藏Toast
    public static void hideToast() {
        if (null != toast) {
            toast.cancel();
        }
    }
}
