/*
 * Horizontal list that decides, gesture by gesture, whether its parent may intercept touches. On
 * down it records the start point and blocks interception at once, so the parent cannot take the
 * gesture before it is judged. Each move compares total travel from that point and keeps blocking
 * only while the drag is mostly horizontal and the list can still scroll that way. Up or cancel
 * releases the parent.
 */
package cn.calsato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在ViewPager2中的横向滑动列表：列表还能横向滑动时，不让ViewPager2拦截滑动
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {
    private float mStartX;
    private float mStartY;

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mStartX;
                float dy = ev.getY() - mStartY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    // A leftward drag (dx < 0) needs more content on the right, so direction 1 is
                    // checked; e.g. dx = -30, dy = 10 at the end of the list yields false and the
                    // parent pager takes over.
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(dx < 0 ? 1 : -1));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
