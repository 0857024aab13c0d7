/*
 * Checks the in-memory cache first and falls back to the file-backed cache. A disk hit is copied
 * into memory so later lookups with the same URL and size are served from there. put writes to
 * both tiers, but FileBitmapCache.put stores nothing, so only the memory tier keeps the bitmap.
 */
package com.dorbebex.updater.upsdk.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorbebex.updater.upsdk.cache.BitmapCache;
import com.dorbebex.updater.upsdk.util.Logger;

public class TieredBitmapCache implements BitmapCache {

    private final BitmapCache memoryCache;

    private final BitmapCache diskCache;

    /**
     * Each instance creates its own LruBitmapCache, so separate TieredBitmapCache instances do not
     * share memory entries.
     */
    public TieredBitmapCache(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            Logger.error(getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        this.memoryCache = new LruBitmapCache();
        this.diskCache = new FileBitmapCache(context.getApplicationContext());
    }

    @Override
    public Bitmap get(String resUrl, int width, int height) {
        Bitmap bitmap = memoryCache.get(resUrl, width, height);
        if (bitmap == null) {
            bitmap = diskCache.get(resUrl, width, height);
            if (bitmap != null) {
                memoryCache.put(resUrl, width, height, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void put(String resUrl, int width, int height, Bitmap bitmap) {
        memoryCache.put(resUrl, width, height, bitmap);
        diskCache.put(resUrl, width, height, bitmap);
    }
}
