/*
 * Tracks every activity's lifecycle to tell registered callbacks when the app comes to the
 * foreground, when it goes to the background and when its last activity is destroyed. get() builds
 * the singleton and registers it with the application once; an activity already running before
 * that is picked up only when it next starts. mStartedActivities drives the foreground and
 * background events, mAliveActivities drives the all-destroyed event, and mIsForeground keeps each
 * foreground or background notice from repeating.
 */
package cn.calsato.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.calsato.config.ApplicationSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用前后台状态监听：由界面的启动、停止及销毁判断应用转入前台、退到后台、界面全部关闭
 */
public class AppMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily under the class lock in get(); later calls reuse it.
     */
    private static AppMonitor mInstance;

    private final List<Callback> mCallbacks = new ArrayList<>();
    //已启动（可见）的界面
    private final Set<Activity> mStartedActivities = new HashSet<>();
    //未销毁的界面
    private final Set<Activity> mAliveActivities = new HashSet<>();
    private boolean mIsForeground;

    public static synchronized AppMonitor get() {
        if (mInstance == null) {
            mInstance = new AppMonitor();
            ApplicationSet.getInstance().registerActivityLifecycleCallbacks(mInstance);
        }
        return mInstance;
    }

    /**
     * Null and an already registered callback are ignored, so each callback is notified once per
     * event.
     */
    public void register(Callback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mAliveActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Also added to the alive set, so an activity created before the monitor was registered is
        // still tracked.
        mAliveActivities.add(activity);
        mStartedActivities.add(activity);
        // Only the first start after being in the background notifies: with A visible, starting B
        // over it adds B silently.
        if (!mIsForeground) {
            mIsForeground = true;
            // Iterating over a copy lets a callback register another callback without a
            // ConcurrentModificationException.
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivities.remove(activity);
        // A rotation stops and restarts the activity; the isChangingConfigurations check keeps
        // that from reporting a move to the background.
        if (mIsForeground && mStartedActivities.isEmpty() && !activity.isChangingConfigurations()) {
            mIsForeground = false;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mStartedActivities.remove(activity);
        // remove returns false for an activity that was never tracked, so the all-destroyed event
        // fires only when the last tracked activity is destroyed outside a configuration change.
        if (mAliveActivities.remove(activity) && mAliveActivities.isEmpty()
                && !activity.isChangingConfigurations()) {
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onAppUIDestroyed();
            }
        }
    }

    public interface Callback {
        /**
         * 应用转入前台
         */
        void onAppForeground();

        /**
         * 应用退到后台
         */
        void onAppBackground();

        /**
         * 应用的界面全部关闭
         */
        void onAppUIDestroyed();
    }
}
