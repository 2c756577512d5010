// Stand-in for XToast's XToast (com.hjq.xtoast): shows its content view in a floating window of the activity.
package com.hjq.xtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.xtoast.draggable.SpringDraggable;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {

    private final Activity mActivity;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mWindowParams;
    private final WindowLayout mDecorView;
    private boolean mShowing;

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == mActivity && activity.isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mActivity) {
                cancel();
            }
        }
    };

    public XToast(Activity activity) {
        mActivity = activity;
        mWindowManager = activity.getWindowManager();
        mDecorView = new WindowLayout(activity);
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWindowParams.setTitle(getClass().getSimpleName());
    }

    public X setContentView(int layoutId) {
        View view = LayoutInflater.from(mActivity).inflate(layoutId, mDecorView, false);
        mDecorView.removeAllViews();
        mDecorView.addView(view);
        update();
        return (X) this;
    }

    public View getContentView() {
        return mDecorView.getChildCount() > 0 ? mDecorView.getChildAt(0) : null;
    }

    public X setGravity(int gravity) {
        mWindowParams.gravity = gravity;
        update();
        return (X) this;
    }

    /** 水平偏移（px） */
    public X setXOffset(int px) {
        mWindowParams.x = px;
        update();
        return (X) this;
    }

    /** 垂直偏移（px） */
    public X setYOffset(int px) {
        mWindowParams.y = px;
        update();
        return (X) this;
    }

    /**
     * 为 false 时窗口外的触摸也由本窗口拦截，下层界面不可操作
     */
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            mWindowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            mWindowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        update();
        return (X) this;
    }

    public X setDraggable(SpringDraggable draggable) {
        mDecorView.mDraggable = draggable;
        draggable.start(this);
        return (X) this;
    }

    public X setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findViewById(viewId)).setImageDrawable(drawable);
        return (X) this;
    }

    public X setHint(int viewId, CharSequence hint) {
        ((TextView) findViewById(viewId)).setHint(hint);
        return (X) this;
    }

    public X setVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int viewId, OnClickListener<V> listener) {
        View view = findViewById(viewId);
        view.setOnClickListener(v -> listener.onClick(this, (V) v));
        return (X) this;
    }

    public <V extends View> V findViewById(int viewId) {
        return mDecorView.findViewById(viewId);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mDecorView.getChildCount() == 0) {
            throw new IllegalArgumentException("XToast has no content view");
        }
        if (mShowing) {
            update();
            return;
        }
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        mWindowManager.addView(mDecorView, mWindowParams);
        mShowing = true;
        mActivity.getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public void cancel() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mActivity.getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        mWindowManager.removeViewImmediate(mDecorView);
    }

    /** 窗口参数（拖拽时修改后调用 update） */
    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    /** 把窗口参数的改动应用到正在显示的窗口 */
    public void update() {
        if (mShowing) {
            mWindowManager.updateViewLayout(mDecorView, mWindowParams);
        }
    }

    public interface OnClickListener<V extends View> {

        void onClick(XToast<?> toast, V view);
    }

    /**
     * 窗口根布局：拖拽开始后拦截触摸交给拖拽处理
     */
    private static final class WindowLayout extends FrameLayout {

        private SpringDraggable mDraggable;

        WindowLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (mDraggable != null && mDraggable.onTouch(this, ev)) {
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mDraggable != null) {
                mDraggable.onTouch(this, event);
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
