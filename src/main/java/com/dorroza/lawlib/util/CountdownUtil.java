package com.dorroza.lawlib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 全局共用的倒计时(主线程回调，单位秒)
 * start后立即回调一次总秒数，之后每个间隔回调剩余秒数，到0时回调onFinish；重新start会替换上一次计时
 */
public class CountdownUtil {

    public interface setOnCountDownListener {
        void onTick(int second);

        void onFinish();
    }

    private static volatile CountdownUtil mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private setOnCountDownListener mListener;
    private long mRemainSeconds;
    private long mIntervalSeconds;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            mRemainSeconds -= mIntervalSeconds;
            if (mRemainSeconds <= 0) {
                mRemainSeconds = 0;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onTick((int) mRemainSeconds);
            }
            mHandler.postDelayed(this, Math.min(mIntervalSeconds, mRemainSeconds) * 1000);
        }
    };

    private CountdownUtil() {
    }

    public static CountdownUtil getInstance() {
        if (mInstance == null) {
            synchronized (CountdownUtil.class) {
                if (mInstance == null) {
                    mInstance = new CountdownUtil();
                }
            }
        }
        return mInstance;
    }

    public void setCountdownListener(setOnCountDownListener listener) {
        mListener = listener;
    }

    /**
     * @param totalSeconds    总秒数
     * @param intervalSeconds 回调间隔秒数
     */
    public void start(long totalSeconds, long intervalSeconds) {
        mHandler.removeCallbacks(mTickRunnable);
        mRemainSeconds = totalSeconds;
        mIntervalSeconds = intervalSeconds <= 0 ? 1 : intervalSeconds;
        if (mRemainSeconds <= 0) {
            if (mListener != null) {
                mListener.onFinish();
            }
            return;
        }
        if (mListener != null) {
            mListener.onTick((int) mRemainSeconds);
        }
        mHandler.postDelayed(mTickRunnable, Math.min(mIntervalSeconds, mRemainSeconds) * 1000);
    }

    /**
     * 停止计时，不回调onFinish
     */
    public void stop() {
        mHandler.removeCallbacks(mTickRunnable);
        mRemainSeconds = 0;
    }
}
