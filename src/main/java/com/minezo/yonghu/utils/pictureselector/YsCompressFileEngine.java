/*
 * Shrinks each picked image so its longer side is at most 1280 pixels and saves it as an 80% JPEG
 * in the app cache, reporting the new path for each source Uri. onStartCompress calls compress
 * once per Uri, and compress reads the same Uri up to four times: for its length, for its bounds,
 * for its pixels and for its EXIF orientation. A null path means the original image is kept,
 * whether it was small, undecodable or failed.
 */
package com.minezo.yonghu.utils.pictureselector;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.minezo.yonghu.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector 的压缩引擎：大于 100KB 的图片缩到长边不超过 1280 像素，按 JPEG 80% 存入缓存目录；
 * 压缩失败或无需压缩时回调 null，使用原图。
 */
public class YsCompressFileEngine implements CompressFileEngine {

    /**
     * Size threshold in bytes (102400); a file whose length is known and below this is returned
     * unchanged.
     */
    private static final long IGNORE_SIZE = 100 * 1024;
    private static final int MAX_SIDE = 1280;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String compressed = null;
            try {
                compressed = compress(context, uri);
            } catch (Exception e) {
                // A thrown error leaves compressed as null, so one bad Uri only falls back to its
                // original and the loop continues.
                LogUtils.e("YsCompressFileEngine 压缩失败 " + e);
            }
            if (call != null) {
                // Results are keyed by the source Uri string, one callback per input, in input
                // order.
                call.onCallback(uri.toString(), compressed);
            }
        }
    }

    private static String compress(Context context, Uri uri) throws Exception {
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            // getLength can report a negative value when the length is unknown, so such files fall
            // through and are compressed.
            if (fd != null && fd.getLength() >= 0 && fd.getLength() < IGNORE_SIZE) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The sample size doubles until the longer side fits; for 4000x3000, 4000 and 2000 exceed
        // 1280, so sampleSize becomes 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options object is needed because the old one still has inJustDecodeBounds set.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        // The re-encoded JPEG has no EXIF orientation, so the rotation is applied to the pixels
        // here.
        int rotation = readRotation(context, uri);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same instance, which must not be recycled.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp and Uri hash keep names apart when several images are written in the same
        // millisecond.
        File out = new File(dir, "ys_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private static int readRotation(Context context, Uri uri) {
        // Older versions lack the InputStream constructor of ExifInterface, so no rotation is
        // applied there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
