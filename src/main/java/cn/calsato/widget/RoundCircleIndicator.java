/*
 * Banner indicator that draws one rounded bar per page, left to right with a fixed gap: normal
 * pages as circles and the selected page as a wider pill. The constructor writes pixel sizes into
 * the shared config. onMeasure and onDraw both read that config, so the measured width matches
 * what is drawn.
 */
package cn.calsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 轮播图指示器：未选中为圆点，选中为圆角长条
 */
public class RoundCircleIndicator extends BaseIndicator {
    private static final int CINT_NORMAL_WIDTH_DP = 6;
    private static final int CINT_SELECTED_WIDTH_DP = 14;
    private static final int CINT_SPACE_DP = 4;

    private final RectF mRect = new RectF();

    public RoundCircleIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds dp to px; e.g. at density 3 the dot is 18 px, the selected bar 42 px and the gap
        // 12 px, and the height equals the dot width so dots come out round.
        config.setNormalWidth((int) (CINT_NORMAL_WIDTH_DP * density + 0.5f))
                .setSelectedWidth((int) (CINT_SELECTED_WIDTH_DP * density + 0.5f))
                .setHeight((int) (CINT_NORMAL_WIDTH_DP * density + 0.5f))
                .setIndicatorSpace((int) (CINT_SPACE_DP * density + 0.5f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With zero or one page the base measurement is kept and onDraw draws nothing.
        if (count <= 1) {
            return;
        }
        // E.g. 5 pages at density 3: 4 × (18 + 12) + 42 = 162 px.
        int width = (count - 1) * (config.getNormalWidth() + config.getIndicatorSpace()) + config.getSelectedWidth();
        setMeasuredDimension(width, config.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float radius = config.getHeight() / 2f;
        float left = 0;
        for (int i = 0; i < count; i++) {
            boolean selected = i == config.getCurrentPosition();
            int width = selected ? config.getSelectedWidth() : config.getNormalWidth();
            mPaint.setColor(selected ? config.getSelectedColor() : config.getNormalColor());
            mRect.set(left, 0, left + width, config.getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            left += width + config.getIndicatorSpace();
        }
    }
}
