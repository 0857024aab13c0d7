/*
 * Decodes a base64 string into a Bitmap, writes it as a JPEG into shared picture storage, and
 * reports the outcome through ImageDownLoadCallBack. startDownload picks the writer by Android
 * version. Below Q, saveImageToGallery writes a file at a path from SDCardUtils and announces it
 * with a media-scan broadcast. On Q and later, saveImageToGallery10 creates a MediaStore row under
 * Pictures and streams the JPEG into it. Both writers name the image with a ysjk_ prefix plus the
 * current millisecond time.
 */
package com.minezo.yonghu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    /**
     * Runs on the calling thread, so decoding, compression and the disk write all finish before it
     * returns. Any exception thrown on the way is caught below and reported as onDownLoadFailed.
     */
    public static void startDownload(Context context, String base64, ImageDownLoadCallBack imageDownLoadCallBack) {

        try {

            Bitmap bitmap = com.blankj.utilcode.util.ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64));
            String url;
            // RELATIVE_PATH, used by saveImageToGallery10, only exists from API 29 (Q), so older
            // versions take the direct-file path. Success means a non-empty path here and a
            // non-null Uri in the other branch.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // The millisecond timestamp in the name gives each save its own file in the
                // SD-card directory.
                url = saveImageToGallery(context, bitmap, "ysjk_" + System.currentTimeMillis());
                if (!TextUtils.isEmpty(url)) {
                    imageDownLoadCallBack.onDownLoadSuccess();
                } else {
                    imageDownLoadCallBack.onDownLoadFailed();
                }
            } else {
                Uri uri = saveImageToGallery10(context, bitmap);
                if (uri != null) {
                    imageDownLoadCallBack.onDownLoadSuccess();
                } else {
                    imageDownLoadCallBack.onDownLoadFailed();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            imageDownLoadCallBack.onDownLoadFailed();
        }
    }

    /**
     * The Uri is null only when the MediaStore insert fails. An IOException while writing is
     * logged, and the Uri of the row already created is still returned.
     */
    public static Uri saveImageToGallery10(Context context, Bitmap bmp) {
        // 创建要保存到相册图片中的ContentValues对象
        String fileName = "ysjk_" + System.currentTimeMillis() + ".jpg"; // 确保文件名唯一性
        String saveDir = Environment.DIRECTORY_PICTURES;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, saveDir);

        // 解析路径，获取插入图片的Uri
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        OutputStream fos = null;
        // Without a Uri no bytes are written, and null flows back to startDownload.
        if (uri != null) {
            try {
                // 获取图片的输出流
                fos = context.getContentResolver().openOutputStream(uri);
                // 将bitmap压缩成JPEG，输出到Uri指定的地址
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // 刷新输出流
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // 确保关闭输出流
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 通知相册更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        return uri;
    }

    /**
     * url is a base name without extension; .jpg is appended before SDCardUtils turns it into a
     * full path. Returns the absolute path on success, and null after a FileNotFoundException or
     * IOException.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp, String url) {
        // 首先保存图片
        File imageFile = new File(SDCardUtils.getSdFilePath(context, url + ".jpg"));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // 通知相册更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(imageFile.getPath()))));
            // The finally block still closes the stream before this value reaches the caller.
            return imageFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess();

        void onDownLoadFailed();
    }
}
