/*
 * Holds decoded bitmaps in memory, keyed by URL together with the requested width and height.
 * LruCache evicts the least recently used entries once their total size, counted in kilobytes,
 * exceeds a quarter of the heap limit.
 */
package com.dorbebex.updater.upsdk.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.dorbebex.updater.upsdk.cache.BitmapCache;
import com.dorbebex.updater.upsdk.image.ImageCacheUtil;

public class LruBitmapCache implements BitmapCache {

    private final LruCache<String, Bitmap> lruCache;

    public LruBitmapCache() {
        // 获取可用内存的最大值，使用内存超出这个值会引起 OutOfMemory 异常
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 使用最大可用内存值的 1/4 做为缓存
        int cacheSize = maxMemory / 4;
        // Both the limit and sizeOf are in kilobytes, so the budget holds. For example, a 256 MB
        // heap gives 262144 KB and a 65536 KB cache, and a 1000x1000 ARGB_8888 bitmap counts as
        // 4000*1000/1024 = 3906 KB.
        this.lruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 此方法一定要重写,否则 maxSize 值不生效, 默认返回 1,
                // 这就与 size 表达的含义不一致了.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    @Override
    public Bitmap get(String resUrl, int width, int height) {
        // Because the size is part of the key, one URL requested at two sizes occupies two
        // separate entries.
        return lruCache.get(ImageCacheUtil.buildCacheKey(resUrl, width, height));
    }

    @Override
    public void put(String resUrl, int width, int height, Bitmap bitmap) {
        lruCache.put(ImageCacheUtil.buildCacheKey(resUrl, width, height), bitmap);
    }
}
