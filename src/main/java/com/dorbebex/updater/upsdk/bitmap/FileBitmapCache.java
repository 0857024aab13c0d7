/*
 * Reads a cached bitmap for a URL from a file whose path ImageCacheUtil derives from that URL. It
 * decodes in two passes: the first reads only the image bounds, and the second decodes the pixels
 * with a sample size chosen so the result stays close to the requested size without falling far
 * below it. put stores nothing, so other code must place the files at that path before get can
 * find them.
 */
package com.dorbebex.updater.upsdk.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorbebex.updater.upsdk.cache.BitmapCache;
import com.dorbebex.updater.upsdk.image.ImageCacheUtil;
import com.dorbebex.updater.upsdk.util.Logger;

import java.io.File;

public class FileBitmapCache implements BitmapCache {

    private final Context appContext;

    /**
     * Keeps only the application context, so a short-lived context passed in is not held. A null
     * context or a null application context throws RuntimeException.
     */
    public FileBitmapCache(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            Logger.error(getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns 1 when either requested dimension is 0 or the image already fits. Otherwise it
     * rounds each side's ratio and takes the smaller, so neither side drops much below the
     * request. For example, a 4000x3000 image with a 1000x1000 request gives round(4.0)=4 and
     * round(3.0)=3, so the size is 3 and the decode is about 1333x1000.
     */
    private int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        if (reqWidth != 0 && reqHeight != 0) {
            int rawWidth = options.outWidth;
            int rawHeight = options.outHeight;
            if (rawWidth > reqWidth || rawHeight > reqHeight) {
                inSampleSize = Math.min(
                    Math.round((float) rawWidth / (float) reqWidth),
                    Math.round((float) rawHeight / (float) reqHeight));
            }
        }
        return inSampleSize;
    }

    @Override
    public Bitmap get(String resUrl, int width, int height) {
        String cacheFilePath = ImageCacheUtil.getCacheFilePath(appContext, resUrl);
        File cacheFile = new File(cacheFilePath);
        // A missing or zero-length file returns null without attempting a decode.
        if (!cacheFile.exists() || cacheFile.length() <= 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. The
            // flag must be reset before the second decode, because decodeFile returns no bitmap
            // while it is set.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(cacheFilePath, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(width, height, options);
            return BitmapFactory.decodeFile(cacheFilePath, options);
        } catch (Throwable th) {
            Logger.error(getClass().getSimpleName(), "decodeFile error, " + th);
            return null;
        }
    }

    @Override
    public void put(String resUrl, int width, int height, Bitmap src) {
        // nothing to store
    }

}
