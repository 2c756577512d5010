/*
 * Draws a pill-shaped button on top of a TextView. onDraw paints the background itself and then
 * lets TextView draw the centered single-line text. In the downloading state it draws a light
 * track, clips the main color to the progress width, and uses a hard-edged gradient shader so the
 * text is white over the filled part and main color beyond it. In the normal state the whole pill
 * is main color with white text. setProgress animates increases over 300 ms and applies decreases
 * at once, and a running animation is cancelled when a new value arrives or the view detaches.
 */
package com.dorroza.lawlib.widget.progressroundbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下载按钮：圆角按钮，下载中时以填充比例显示进度（进度变化有动画），
 * 文字在已填充部分为白色、未填充部分为主色；普通状态为整个填充的按钮
 */
public class AnimDownloadProgressButton extends TextView {
    /**
     * 状态：普通（如“安装”）
     */
    private static final int CINT_STATE_NORMAL = 0;
    /**
     * 状态：下载中，显示进度
     */
    private static final int CINT_STATE_DOWNLOADING = 1;

    private static final int CINT_COLOR_MAIN = 0xFF3385FF;
    private static final int CINT_COLOR_BACKGROUND = 0xFFE1ECFF;
    private static final long CLONG_PROGRESS_ANIM_DURATION = 300;
    private static final float CFLOAT_MAX_PROGRESS = 100f;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = CINT_STATE_NORMAL;
    //当前显示的进度 0-100
    private float mProgress;
    private ValueAnimator mProgressAnimator;

    public AnimDownloadProgressButton(Context context) {
        super(context);
        init();
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(Color.WHITE);
    }

    /**
     * @param state 0：普通，1：下载中
     */
    public void setState(int state) {
        // A call with the current state skips the redraw. Any value other than 1 draws as the
        // normal state.
        if (mState == state) {
            return;
        }
        mState = state;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    /**
     * @param progress 进度 0-100，增加时以动画过渡
     */
    public void setProgress(float progress) {
        float target = Math.max(0, Math.min(CFLOAT_MAX_PROGRESS, progress));
        if (mProgressAnimator != null) {
            // Cancelling first means each new animation in a quick series of updates starts from
            // wherever the previous one had reached.
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
        // Targets that are lower or equal, and any update while the view is detached, are applied
        // at once. Only increases on an attached view animate from the current value.
        if (target <= mProgress || !isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        mProgressAnimator = ValueAnimator.ofFloat(mProgress, target);
        mProgressAnimator.setDuration(CLONG_PROGRESS_ANIM_DURATION);
        mProgressAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mProgressAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Using half the height as the corner radius makes both ends semicircles.
        float radius = height / 2f;
        mRect.set(0, 0, width, height);
        if (mState == CINT_STATE_DOWNLOADING) {
            // Progress maps linearly to width: 40 on a 300px button fills up to x = 120.
            float progressX = width * mProgress / CFLOAT_MAX_PROGRESS;
            mBackgroundPaint.setColor(CINT_COLOR_BACKGROUND);
            canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
            if (progressX > 0) {
                canvas.save();
                // Clipping the full rounded rect, instead of drawing a narrower one, keeps the
                // left cap round and the right edge straight at the progress line.
                canvas.clipRect(0, 0, progressX, height);
                mBackgroundPaint.setColor(CINT_COLOR_MAIN);
                canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
                canvas.restore();
            }
            // This offset moves the gradient into the coordinates TextView uses for text, which
            // start after the left compound padding and shift with scrolling. The color change
            // then lines up with the fill edge.
            float offset = getCompoundPaddingLeft() - getScrollX();
            float ratio = width > 0 ? progressX / width : 0;
            // Repeating ratio as two adjacent stops makes a hard switch: with ratio 0.4 the text
            // is white up to 40% of the width and main color after it.
            getPaint().setShader(new LinearGradient(-offset, 0, width - offset, 0,
                    new int[]{Color.WHITE, Color.WHITE, CINT_COLOR_MAIN, CINT_COLOR_MAIN},
                    new float[]{0, ratio, ratio, 1}, Shader.TileMode.CLAMP));
        } else {
            mBackgroundPaint.setColor(CINT_COLOR_MAIN);
            canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
            // Clearing the shader lets normal-state text fall back to the plain white text color
            // set in init.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
