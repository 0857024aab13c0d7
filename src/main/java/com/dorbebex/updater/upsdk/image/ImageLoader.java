/*
 * Shows an image from a URL in an ImageView, first through a bitmap cache and otherwise by
 * downloading on a worker thread into a cache file and then asking the cache again at the target
 * size. One loader per process holds the application context and the cache, and a lazily built
 * shared OkHttpClient does the downloads. At the start of each display call the view is tagged
 * with its URL. A finished download is shown only if the tag still matches, so a recycled view
 * keeps the image it was last asked for. Bitmaps are always set on the main thread.
 */
package com.dorbebex.updater.upsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.cache.BitmapCache;
import com.dorbebex.updater.upsdk.bitmap.TieredBitmapCache;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.Logger;
import com.dorbebex.updater.upsdk.util.ThreadUtils;

import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载器  支持缓存  支持缩放
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";

    /**
     * Built lazily by getHttpClient; volatile so the double-checked lock hands other threads a
     * fully built client.
     */
    private static volatile OkHttpClient httpClient;

    private final BitmapCache imageCache;

    private final Context context;

    /**
     * Built from the application context, so the loader never holds on to an Activity.
     */
    private static volatile ImageLoader instance;

    private ImageLoader(Context context) {
        this.context = context;
        this.imageCache = new TieredBitmapCache(context);
    }

    /**
     * 单例获取
     */
    public static ImageLoader getInstance(Context context) {
        // A context whose getApplicationContext is null is rejected here, because only the
        // application context is stored.
        if (context == null || context.getApplicationContext() == null) {
            throw new RuntimeException("context cannot be null");
        }
        // Fast path with no lock. The second null check inside the lock stops two threads that
        // both saw null from building two loaders. Once built, the same loader is returned even
        // for a different context.
        if (instance != null) {
            return instance;
        }
        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader(context.getApplicationContext());
            }
            return instance;
        }
    }

    private static OkHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        synchronized (ImageLoader.class) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            return httpClient;
        }
    }

    /**
     * loader from http
     */
    private boolean downloadToCache(String url, int width, int height) {
        // Runs the request synchronously, so it must be called off the main thread. It streams the
        // body in 4 KB chunks into the file named by ImageCacheUtil.getCacheFilePath. Returns true
        // only after the whole body is written and flushed; a null body, a write error or a failed
        // request returns false. Width and height are only logged.
        try {
            Logger.info(TAG, "loadFromCloudy " + width + " " + height);
            Request request = new Request.Builder().url(url).build();
            Response response = getHttpClient().newCall(request).execute();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                if (response.body() != null) {
                    inputStream = response.body().byteStream();
                    outputStream = new FileOutputStream(ImageCacheUtil.getCacheFilePath(context, url));
                    byte[] buffer = new byte[1024 * 4];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                    return true;
                } else {
                    Logger.warn(TAG, "body is null");
                }
            } catch (Throwable e) {
                Logger.error(TAG, "save image error, " + e);
            } finally {
                // Runs on success and failure alike; either stream may still be null if the body
                // was missing or the file could not be opened.
                CommonUtils2.closeQuietly(inputStream);
                CommonUtils2.closeQuietly(outputStream);
            }
            return false;
        } catch (Throwable e) {
            Logger.error(TAG, "execute error " + e);
            return false;
        }
    }

    // 显示图片到 ImageView
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sets the bitmap directly when already on the main thread, otherwise posts the same work to
     * mainHandler. An exception from the view is logged, never thrown.
     */
    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        // 主线程
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Throwable e) {
                Logger.warn(TAG, "setImageBitmap error " + e);
            }
            return;
        }
        mainHandler.post(() -> {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Throwable e) {
                Logger.warn(TAG, "setImageBitmap error " + e);
            }
        });
    }

    public void displayImage(String url, ImageView imageView) {
        // ImageView 多次clear复用 不要把状态关在 Loader里面
        int width = imageView.getWidth() > 0 ? imageView.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels / 2;
        // A view not yet laid out reports size 0, so half the screen size is used. For example, on
        // a 1080x2400 screen an unmeasured view asks the cache for 540x1200. The same size is used
        // for the lookup and for the later put.
        int height = imageView.getHeight() > 0 ? imageView.getHeight()
                : context.getResources().getDisplayMetrics().heightPixels / 2;
        // Tags the view with this URL, even when the cache serves it, so that a later call for a
        // recycled view makes the older download's result be dropped.
        imageView.setTag(R.id.update_sdk_image_tag, url);
        // 1 尝试从缓存获取
        Bitmap bitmap = imageCache.get(url, width, height);
        // On a hit the bitmap is shown at once and no download is started.
        if (bitmap != null) {
            // 命中缓存
            showBitmap(imageView, bitmap);
            return;
        }
        // 2 从云端获取
        ThreadUtils.execute(() -> {
            // loader in cloudy  in workThread
            if (downloadToCache(url, width, height)) {
                // Runs only after the file was written; the cache is asked again for the same URL
                // and size.
                Bitmap newBitmap = imageCache.get(url, width, height);
                // 判断URI是否一致
                Object oldUrl = imageView.getTag(R.id.update_sdk_image_tag);
                // If another displayImage call retagged the view while this download ran, the
                // result is dropped. Otherwise it is shown and put in the cache under the same URL
                // and size, so the next call for them hits at step 1.
                if (newBitmap != null && url.equals(oldUrl)) {
                    showBitmap(imageView, newBitmap);
                    imageCache.put(url, width, height, newBitmap);
                }
            }
        });
    }
}
