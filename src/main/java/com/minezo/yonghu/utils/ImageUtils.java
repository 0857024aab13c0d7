/*
 * Loads network images into ImageViews with Glide, plays gif resources, and picks a local path
 * from a picture-picker result. Every Glide call is guarded by isValid and a null check on the
 * ImageView, so loads that arrive after a page has closed are skipped without error.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.minezo.yonghu.R;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图片加载（Glide）
 */
public class ImageUtils {

    private ImageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with on a destroyed Activity throws, so finishing or destroyed activities
            // return false; other Context types, such as the Application, are accepted.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void showImage(Context context, String url, ImageView imageView) {
        // Uses the project's default drawable as both the placeholder and the error image.
        showImage(context, url, imageView, R.drawable.project_default);
    }

    public static void showImage(Context context, String url, ImageView imageView, int placeholder) {
        if (!isValid(context) || imageView == null) {
            return;
        }
        // The same drawable is shown while loading and when the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 按 dp 指定的宽高加载
     */
    public static void showImage(Context context, String url, ImageView imageView, int widthDp, int heightDp) {
        if (!isValid(context) || imageView == null) {
            return;
        }
        // override takes pixels, so the dp sizes are converted with the context's density; this
        // overload sets no error image.
        Glide.with(context).load(url).placeholder(R.drawable.project_default)
                .override(ConvertUtil.dp2px(context, widthDp), ConvertUtil.dp2px(context, heightDp)).into(imageView);
    }

    /**
     * 播放 gif 资源 loopCount 次（0 为无限循环）；资源不是 gif 时直接显示
     */
    public static void showGIf(Activity activity, ImageView imageView, int resId, int loopCount) {
        try {
            // GifDrawable throws for a resource that is not a gif, which lands in the catch and
            // falls back to a plain image.
            GifDrawable gifDrawable = new GifDrawable(activity.getResources(), resId);
            gifDrawable.setLoopCount(loopCount);
            imageView.setImageDrawable(gifDrawable);
        } catch (Exception | LinkageError e) { // also when the gif library's native part can't load
            imageView.setImageResource(resId);
        }
    }

    /**
     * 选图结果的本地路径：压缩后的优先，其次真实路径
     */
    public static String getLocalMediaPath(LocalMedia media) {
        // The compressed path is used only when compression ran and produced a path; otherwise the
        // real path, then whatever getAvailablePath returns. media must not be null.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getAvailablePath();
    }
}
