// Stand-in for XToast's SpringDraggable (com.hjq.xtoast): the window follows the finger and springs back to the nearer side.
package com.hjq.xtoast.draggable;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;

public class SpringDraggable {

    private static final int CINT_SPRING_DURATION = 300;

    private XToast<?> mToast;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownWindowX;
    private int mDownWindowY;
    private boolean mMoving;

    public void start(XToast<?> toast) {
        mToast = toast;
    }

    /**
     * 返回 true 表示正在拖拽，触摸由拖拽处理
     */
    public boolean onTouch(View decorView, MotionEvent event) {
        WindowManager.LayoutParams params = mToast.getWindowParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownWindowX = params.x;
                mDownWindowY = params.y;
                mMoving = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                if (!mMoving && Math.hypot(dx, dy) > ViewConfiguration.get(decorView.getContext()).getScaledTouchSlop()) {
                    mMoving = true;
                }
                if (mMoving) {
                    params.x = mDownWindowX + (int) (getHorizontalGravity(decorView, params) == Gravity.RIGHT ? -dx : dx);
                    params.y = mDownWindowY + (int) ((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -dy : dy);
                    mToast.update();
                }
                return mMoving;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mMoving) {
                    return false;
                }
                mMoving = false;
                springBack(decorView, params);
                return true;
            default:
                return mMoving;
        }
    }

    private void springBack(View decorView, WindowManager.LayoutParams params) {
        int range = decorView.getResources().getDisplayMetrics().widthPixels - decorView.getWidth();
        int gravity = getHorizontalGravity(decorView, params);
        int left;
        if (gravity == Gravity.RIGHT) {
            left = range - params.x;
        } else if (gravity == Gravity.CENTER_HORIZONTAL) {
            left = range / 2 + params.x;
        } else {
            left = params.x;
        }
        int targetLeft = left < range / 2 ? 0 : range;
        int targetX;
        if (gravity == Gravity.RIGHT) {
            targetX = range - targetLeft;
        } else if (gravity == Gravity.CENTER_HORIZONTAL) {
            targetX = targetLeft - range / 2;
        } else {
            targetX = targetLeft;
        }
        ValueAnimator animator = ValueAnimator.ofInt(params.x, targetX);
        animator.setDuration(CINT_SPRING_DURATION);
        animator.addUpdateListener(animation -> {
            params.x = (int) animation.getAnimatedValue();
            mToast.update();
        });
        animator.start();
    }

    private static int getHorizontalGravity(View decorView, WindowManager.LayoutParams params) {
        return Gravity.getAbsoluteGravity(params.gravity, decorView.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
