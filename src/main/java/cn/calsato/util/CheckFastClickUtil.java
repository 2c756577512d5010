/*
 * Shared static debounce that reports whether a tap came within 500 ms of the previous checked
 * tap.
 */
package cn.calsato.util;

/**
 * 快速点击视图处理响应事件（简单实现）！！！
 */
public class CheckFastClickUtil {
    //最快响应时间（毫秒）
    private static final int MIN_CLICK_DELAY_TIME=500;
    private static long mLastClickTime=0;

    // 是否是快速点击
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Every call updates the stamp, even fast ones, so taps at 0, 400 and 800 ms all count as
        // fast.
        boolean isDian=currentTime - mLastClickTime < MIN_CLICK_DELAY_TIME;
        mLastClickTime = currentTime;
        return isDian;
    }
}
