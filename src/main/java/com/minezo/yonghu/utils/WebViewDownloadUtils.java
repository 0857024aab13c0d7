/*
 * Saves a web page image to the gallery on a new background thread and reports the result on the
 * main thread. A data:image url is base64-decoded; any other url is fetched as a Bitmap by Glide.
 * From Android 10 on, BitmapUtils.saveImageToGallery10 writes it and returns a Uri; before that,
 * saveImageToGallery writes it and returns a file path.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 保存网页里长按的图片到相册：网络图片经 Glide 下载，data:image;base64 图片直接解码。
 */
public class WebViewDownloadUtils {

    public interface ImageDownLoadCallBack {
        /**
         * @param path          Android 10 以下为文件路径，否则为空
         * @param localFilePath 相册里的 Uri
         */
        void onDownLoadSuccess(String path, Uri localFilePath);

        void onDownLoadFailed(String reason);
    }

    public static void saveImage(final Activity activity, final String url, final ImageDownLoadCallBack callBack) {
        // An empty url fails at once on the calling thread, while every other outcome arrives
        // through post on the main thread.
        if (TextUtils.isEmpty(url)) {
            callBack.onDownLoadFailed("图片地址为空");
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap;
                    if (url.startsWith("data:image")) {
                        // If the url has no comma, indexOf returns -1, so the whole string, prefix
                        // included, is handed to the decoder.
                        byte[] bytes = EncodeUtils.base64Decode(url.substring(url.indexOf(',') + 1));
                        bitmap = com.blankj.utilcode.util.ImageUtils.bytes2Bitmap(bytes);
                    } else {
                        // submit().get() blocks until Glide finishes, which is why this runs on
                        // its own thread; load errors surface as exceptions caught below.
                        bitmap = Glide.with(activity.getApplicationContext()).asBitmap().load(url).submit().get();
                    }
                    if (bitmap == null) {
                        post(handler, callBack, null, null, "图片解析失败");
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Uri uri = BitmapUtils.saveImageToGallery10(activity, bitmap);
                        post(handler, callBack, null, uri, uri == null ? "写入相册失败" : null);
                    } else {
                        String path = BitmapUtils.saveImageToGallery(activity, bitmap, MD5.getMD5(url));
                        post(handler, callBack, path, path == null ? null : Uri.fromFile(new File(path)),
                                path == null ? "写入文件失败" : null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null message into the text "null", so reason stays
                    // non-null and the failure branch is still taken.
                    post(handler, callBack, null, null, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static void post(Handler handler, final ImageDownLoadCallBack callBack, final String path,
                             final Uri uri, final String reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null reason is the only success signal.
                if (reason == null) {
                    callBack.onDownLoadSuccess(path, uri);
                } else {
                    callBack.onDownLoadFailed(reason);
                }
            }
        });
    }
}
