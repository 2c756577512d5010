/*
 * Popup window base that swaps the platform animation for show and dismiss animations that
 * subclasses run on the content view. The constructor inflates getLayoutResId() as the content, so
 * that method runs before subclass fields are set. Showing through showAtLocation or
 * showAsDropDown, or through show, which picks one of them by API level, schedules
 * playShowingAnimation after the next layout pass. Every dismiss goes through dismissPop, which
 * plays playDismissAnimation and removes the window only ANIM_DURATION milliseconds later.
 */
package cn.calsato.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.dorroza.lawlib.util.ScreenUtil;

public abstract class BasePopupWindow extends PopupWindow {
    /**
     * Static, so one value sets the dismiss delay for every popup; a dismiss animation longer than
     * this is cut off when the window closes.
     */
    public static long ANIM_DURATION = 300;//动画时长(毫秒)
    protected Context mContext;//上下文

    public BasePopupWindow(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        setTouchable(true);
        setAnimationStyle(0);//设置为0禁用自带动画
        setContentView(LayoutInflater.from(mContext).inflate(getLayoutResId(), null, false));
    }

    /**
     * 绑定布局
     */
    protected abstract int getLayoutResId();
    //更具体的动画实现，由子类重写
    protected abstract void playShowingAnimation(View contentView);
    protected abstract void playDismissAnimation(View contentView);

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (getAnimationStyle() == 0) {
            View contentView = getContentView();//获取该PopupWindow的内容View
            startPopInAnim(contentView);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (getAnimationStyle() == 0) {
            View contentView = getContentView();
            startPopInAnim(contentView);
        }
    }

    public void show(View v) {
        // On API 23 and below the popup drops below the anchor with a y offset of minus the
        // anchor's height, so its top lines up with the anchor's top.
        if (Build.VERSION.SDK_INT <= 23) {//6.0及以下版本
            showAsDropDown(v, 0, 0 - v.getHeight());
        } else {
            // 获取控件在屏幕上的位置
            int[] location = new int[2];//记录位置
            v.getLocationOnScreen(location);
            int screenH = ScreenUtil.getScreenHeight(mContext);
            // Example: with a screen height of 2000 and the anchor top at 300, a MATCH_PARENT
            // height becomes 1700, so the window ends at the bottom of the screen.
            if (getHeight() == (ViewGroup.LayoutParams.MATCH_PARENT) ||
                    screenH <= getHeight()) {//高度铺满或超出屏幕时
                setHeight(screenH - location[1]);//高度改为从控件位置到屏幕底部
            }
            showAtLocation(v, Gravity.NO_GRAVITY,
                    0, location[1]);
            // showAtLocation animates only when the style is 0, so when a custom style is set the
            // pop-in is started here instead.
            if (getAnimationStyle() != 0) {
                startPopInAnim(getContentView());
            }
        }
    }

    /**
     * Waits for a global layout so the content has its size before the animation runs; the
     * listener removes itself first, so the animation plays once per show.
     */
    private void startPopInAnim(View contentView) {
        //ViewTreeObserver对象可以注册在View树上观察的各种事件
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);//移除布局完成 这个回调监听
                playShowingAnimation(contentView);
            }
        });
    }

    public void dismissPop() {
        View contentView = getContentView();
        playDismissAnimation(contentView);//开始收起动画
        //等动画结束后再让窗口消失
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls PopupWindow.dismiss directly, because going through this class's dismiss
                // would enter dismissPop again and post without end.
                BasePopupWindow.super.dismiss();//窗口消失
            }
        }, ANIM_DURATION);
    }

    @Override
    public void dismiss() {
        dismissPop();
    }
}
