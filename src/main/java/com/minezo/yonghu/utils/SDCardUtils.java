/*
 * Builds paths inside the app's own storage. Each method prefers the app-specific external files
 * directory, falls back to internal files storage when that returns null, and creates missing
 * folders before returning.
 */
package com.minezo.yonghu.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 应用的存储目录
 */
public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 开屏广告视频等媒体文件的目录（应用专属外部存储，不可用时用内部存储），以 "/" 结尾
     */
    public static String getAvPath(Context context) {
        File dir = context.getExternalFilesDir("av");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "av");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, e.g. path +
        // "splash.mp4".
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getAvPath() {
        return getAvPath(Utils.getApp());
    }

    /**
     * 应用专属图片目录下的文件路径
     */
    public static String getSdFilePath(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, fileName);
        // The file's parent is used rather than dir, so a fileName with subfolders, such as
        // "a/b.png", still gets its folders created.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
