/*
 * Builds the two names the image cache uses for a URL: a file path under the application's cache
 * directory, and a key string that joins the URL's Base64 text to a requested width and height.
 */
package com.dorbebex.updater.upsdk.image;

import android.content.Context;
import android.util.Base64;

import com.dorbebex.updater.upsdk.util.Logger;

/**
 * 图片缓存的工具
 */
public class ImageCacheUtil {
    /**
     * 缓存文件路径
     */
    public static String getCacheFilePath(Context context, String uri) {
        // URL-safe Base64 without line wrapping keeps the file name free of '/' and newlines.
        // A null uri throws.
        return context.getApplicationContext().getCacheDir() + "/"
                + Base64.encodeToString(uri.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * 公用方法获取Key
     */
    public static String buildCacheKey(String url, int width, int height) {
        try {
            // The key is the URL's Base64 text followed by '_' width '_' height, so one image
            // asked for at 200x100 and at 400x200 gets two keys. Any failure, including a null
            // url, is logged and returns null rather than throwing, so callers must handle a null
            // key.
            String keyPrefix = Base64.encodeToString(url.getBytes(),
                    Base64.DEFAULT);
            StringBuilder keyBuilder = new StringBuilder(keyPrefix);
            keyBuilder.append('_')
                    .append(width)
                    .append('_')
                    .append(height);
            return keyBuilder.toString();
        } catch (Throwable e) {
            Logger.errorWithException("b", "getCacheKey error", e);
            return null;
        }
    }
}
