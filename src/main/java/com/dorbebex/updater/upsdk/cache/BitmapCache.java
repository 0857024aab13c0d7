package com.dorbebex.updater.upsdk.cache;

import android.graphics.Bitmap;

public interface BitmapCache {

    /**
     * 根据 URL 获取缓存的图片
     * 
     * @param resUrl URL
     * @param width 指定宽度，若 width=0或height=0 表示不缩放
     * @param height 指定高度，若 width=0或height=0 表示不缩放
     * @return Bitmap
     */
    Bitmap get(String resUrl, int width, int height);

    /**
     * 缓存图片
     * 
     * @param resUrl URL
     * @param width 指定宽度，若 width=0或height=0 表示不缩放
     * @param height 指定高度，若 width=0或height=0 表示不缩放
     * @param bitmap Bitmap
     */
    void put(String resUrl, int width, int height, Bitmap bitmap);
}
