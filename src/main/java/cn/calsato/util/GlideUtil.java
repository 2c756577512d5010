/*
 * Wraps Glide image loading for ImageViews with shared defaults: a placeholder colour, an error
 * drawable and, in most loaders, DiskCacheStrategy.ALL. Each public method builds its own
 * RequestOptions and ties the request to the given Context through Glide.with. The variants add
 * centre cropping, rounded corners, circle cropping, a fixed decode size, memory-cache bypass,
 * preloading or loading from assets. dip2px is a separate dp-to-pixel helper.
 */
package cn.calsato.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.widget.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideUtil {

    /**
     * Same colour resource the loaders below use as their placeholder.
     */
    public static final int placeholderSoWhite = R.color.colorImgPlaceholder;

    /**
     * DiskCacheStrategy.ALL keeps both the downloaded data and the decoded, transformed result on
     * disk, so a later load of the same URL can skip the network.
     */
    public static void loadImage(Context context, String url, ImageView mImageView) {
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                //占位图
                .placeholder(R.color.colorImgPlaceholder)
                //错误图
                .error(R.drawable.img_loading_error2)
                //加载优先级
                .priority(Priority.HIGH)
                //缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }

    /**
     * MultiTransformation runs CenterCrop first and then the rounded-corner transform, so the
     * corners are cut on the already cropped bitmap; radius is passed straight through with all
     * corners selected.
     */
    public static void loadRoundedCornersImage(Context context,
                                               int radius,
                                               String url,
                                               ImageView mImageView) {
        RoundedCornersTransformation roundedTransformation = new RoundedCornersTransformation(
                radius,
                0,
                RoundedCornersTransformation.CornerType.ALL
        );
        MultiTransformation multiTransformation = new MultiTransformation(
                new CenterCrop(),
                roundedTransformation
        );

        RequestOptions options = new RequestOptions()
                .centerCrop()
                //占位图
                .placeholder(R.color.colorImgPlaceholder)
                //错误图
                .error(R.drawable.img_loading_error2)
                //加载优先级
                .priority(Priority.HIGH)
                .transform(multiTransformation)
                //缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(mImageView);
    }

    /**
     * override makes Glide decode to width x height pixels instead of the view's measured size,
     * e.g. 200 x 100 whatever the view's size, and centre crop fills that box.
     */
    public static void loadImageSize(Context context,
                                     String url,
                                     ImageView mImageView,
                                     int width,
                                     int height) {
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                //占位图
                .placeholder(R.color.colorImgPlaceholder)
                //错误图
                .error(R.drawable.img_loading_error2)
                .override(width, height)
                //加载优先级
                .priority(Priority.HIGH)
                //缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }

    /**
     * Skips Glide's in-memory cache, so each call decodes again from the disk cache or the
     * network; no crop is set, so Glide chooses the fit from the view's scale type.
     */
    public static void loadImageSizekipMemoryCache(Context context, String url, ImageView mImageView) {
        RequestOptions mOptions = new RequestOptions()
                //占位图
                .placeholder(R.color.colorImgPlaceholder)
                //错误图
                .error(R.drawable.img_loading_error2)
                //跳过内存缓存
                .skipMemoryCache(true)
                //缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }

    /**
     * A placeholder id of zero or less falls back to the default colour and error drawable; a
     * positive id is used for both loading and failure. Passing 0, as the three-argument overload
     * does, selects the defaults.
     */
    public static void loadCircleImage(Context context,
                                       String url,
                                       ImageView mImageView,
                                       int placeholder) {
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                .circleCrop()
                //占位图
                .placeholder(placeholder <= 0 ? R.color.colorImgPlaceholder : placeholder)
                //错误图
                .error(placeholder <= 0 ? R.drawable.img_loading_error2 : placeholder)
                //缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView mImageView) {
        loadCircleImage(context, url, mImageView, 0);
    }

    /**
     * Warms Glide's caches for the URL without displaying it anywhere.
     */
    public static void preloadImage(Context context, String url) {
        Glide.with(context)
                .load(url)
                //预先载入图片
                .preload();
    }

    /**
     * Both listener callbacks return false, leaving Glide to put the drawable or the error image
     * into the view as usual; no crop or cache strategy is set, so Glide's defaults apply.
     */
    private void loadGif(Context context, String url, ImageView iv) {
        RequestOptions options = new RequestOptions()
                //设置占位图
                .placeholder(R.color.colorImgPlaceholder)
                //设置错误图
                .error(R.drawable.img_loading_error2);
        Glide.with(context)
                .load(url)
                .apply(options)
                //加上.asBitmap 只会显示第一帧
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(iv);
    }

    public static void loadFromAssets(Context context, String path, ImageView iv) {
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                //占位图
                .placeholder(R.color.colorImgPlaceholder)
                //错误图
                .error(R.drawable.img_loading_error2);
        Glide.with(context)
                .load("file:///android_asset/" + path)
                .apply(mOptions)
                .into(iv);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
     * to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
