/*
 * Builds the app's standard spinning progress indicator: a round-capped arc tinted with the accent
 * colour, already animating.
 */
package cn.calsato.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import cn.calsato.R;

public class CircularProgressDrawableUtil {

    public static CircularProgressDrawable createProgressDrawable(Context context) {
        CircularProgressDrawable mCircularProgressDrawable=new CircularProgressDrawable(context);
        // Sets the drawn arc to run from 0 to half of the circle.
        mCircularProgressDrawable.setStartEndTrim(0,0.5f);
        mCircularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        mCircularProgressDrawable.setStrokeWidth(5f);
        mCircularProgressDrawable.setStrokeCap(Paint.Cap.ROUND);
        mCircularProgressDrawable.setCenterRadius(25f);
        // SRC mode replaces the stroke's own colour with the accent colour.
        mCircularProgressDrawable.setColorFilter(
                context.getColor(R.color.colorAccent), PorterDuff.Mode.SRC);
        // Returned already started, so it animates as soon as it is attached.
        mCircularProgressDrawable.start();
        return mCircularProgressDrawable;
    }
}
