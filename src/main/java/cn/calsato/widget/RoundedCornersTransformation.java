/*
 * Glide transformation that redraws a bitmap with rounded corners, inset by a margin on every
 * side. transform paints the source through a clamped shader into a same-sized pooled bitmap.
 * equals, hashCode and updateDiskCacheKey all derive from radius, margin and corner type, so
 * Glide's caches keep differently configured results apart.
 */
package cn.calsato.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角变换
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String CSTR_ID = "cn.calsato.widget.RoundedCornersTransformation";

    /**
     * 圆角位置
     */
    public enum CornerType {
        /**
         * Only one value exists; drawing always rounds all four corners, and the type only feeds
         * equality and cache keys.
         */
        ALL
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    /**
     * @param radius     圆角半径(px)
     * @param margin     图片四周留空(px)
     * @param cornerType 圆角位置
     */
    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Output keeps the source size; outWidth and outHeight play no part.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // E.g. a 200 × 100 source with margin 10 gives the rect (10, 10, 190, 90), and the margin
        // band stays transparent.
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.mRadius == mRadius && other.mMargin == mMargin && other.mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // E.g. radius 8, margin 4 and ALL add 80000 + 400 + 0 to the id's hash.
        return CSTR_ID.hashCode() + mRadius * 10000 + mMargin * 100 + mCornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is the id followed by e.g. "8_4_ALL", so changing any parameter changes the
        // disk cache key.
        messageDigest.update((CSTR_ID + mRadius + "_" + mMargin + "_" + mCornerType)
                .getBytes(Charset.forName("UTF-8")));
    }
}
