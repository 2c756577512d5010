/*
 * Turns Views grey or back to normal colour by giving them a hardware layer whose Paint carries a
 * ColorMatrix filter. One shared instance holds a grey paint with saturation 0 and an identity
 * paint with saturation 1, each built lazily on first use and then reused for every view.
 */
package cn.calsato.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class GrayManagerUtil {

    private ColorMatrix mGrayMatrix;

    private Paint mGrayPaint;

    private ColorMatrix mIdentityMatrix;

    private Paint mIdentityPaint;

    /**
     * The holder class defers creating the instance until getInstance first runs, and the JVM's
     * class initialisation makes that creation happen once.
     */
    private static final class GrayManagerUtilHolder {
        static final GrayManagerUtil M_INSTANCE = new GrayManagerUtil();
    }

    public static GrayManagerUtil getInstance() {
        return GrayManagerUtilHolder.M_INSTANCE;
    }

    public void init() {
        mGrayMatrix = new ColorMatrix();
        //创建画笔
        mGrayPaint = new Paint();
        //设置饱和度为0，为0则是灰色的view
        mGrayMatrix.setSaturation(0);
        //设置ColorFilter
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mGrayMatrix);
        //对画笔设置
        mGrayPaint.setColorFilter(colorMatrixColorFilter);
    }

    /*需要将View置灰/变色的，调用此方法，View就会变成灰色的。
     *判断空的目的是为了避免浪费资源，重复创建需要的数据*/
    public void setLayerGrayType(View view) {
        // The layer paint's filter applies when the layer is composited, so the view and all its
        // children draw in greyscale.
        if (mGrayMatrix == null || mGrayPaint == null) {
            init();
        }
        // 最关键的步骤就是这一步，实现动态设置view的灰度
        view.setLayerType(View.LAYER_TYPE_HARDWARE, mGrayPaint);
    }

    public void initIdentity() {
        mIdentityMatrix = new ColorMatrix();
        //创建画笔
        mIdentityPaint = new Paint();
        /*设置饱和度为1，使得View变为正常色调*/
        mIdentityMatrix.setSaturation(1);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mIdentityMatrix);
        mIdentityPaint.setColorFilter(colorMatrixColorFilter);
    }

    /*调用此方法，可以将View恢复正常颜色*/
    public void recoveryIdentity(View view) {
        // Saturation 1 leaves colours unchanged, so swapping in this paint undoes the grey while
        // the view keeps its hardware layer.
        if (mIdentityMatrix == null || mIdentityPaint == null) {
            initIdentity();
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, mIdentityPaint);
    }
}
