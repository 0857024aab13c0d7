// Stand-in for PictureSelector v2 PictureSelector (v2 builder over the system gallery/camera; results read back as v3 LocalMedia).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The last request sent with forResult: a gallery result is its preselection plus the new picks. */
    private static final List<LocalMedia> pendingSelection = new ArrayList<>();
    private static int pendingMax = Integer.MAX_VALUE;
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public SelectionModel openGallery(int chooseMode) {
        return new SelectionModel(activity, false);
    }

    public SelectionModel openCamera(int chooseMode) {
        return new SelectionModel(activity, true);
    }

    /** Media picked for the result Intent of a forResult request. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(pendingSelection);
        if (data == null) return result;
        if (data.hasExtra(PictureConfig.EXTRA_RESULT_SELECTION)) {
            result.addAll(com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(data));
        } else if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) add(result, clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            add(result, data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = saveThumbnail((Bitmap) data.getExtras().get("data"));
            if (file != null) add(result, Uri.fromFile(file));
        }
        while (result.size() > pendingMax) result.remove(result.size() - 1);
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri) {
        String mime = "file".equals(uri.getScheme()) || appContext == null ? "image/jpeg" : appContext.getContentResolver().getType(uri);
        LocalMedia media = LocalMedia.generateLocalMedia(uri.toString(), mime == null ? "image/jpeg" : mime);
        if ("file".equals(uri.getScheme())) media.setRealPath(uri.getPath());
        for (LocalMedia existing : result) if (uri.toString().equals(existing.getPath())) return;
        result.add(media);
    }

    private static File saveThumbnail(Bitmap bitmap) {
        if (appContext == null) return null;
        File file = new File(appContext.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The v2 option chain; options the system picker has no use for are kept only as given. */
    public static final class SelectionModel {
        private final Activity activity;
        private final boolean camera;
        private int maxSelectNum = 9;
        private int selectionMode = SelectModeConfig.MULTIPLE;
        private final List<LocalMedia> selectionData = new ArrayList<>();

        SelectionModel(Activity activity, boolean camera) {
            this.activity = activity;
            this.camera = camera;
        }

        public SelectionModel setLanguage(int language) { return this; }
        public SelectionModel imageEngine(ImageEngine engine) { return this; }
        public SelectionModel maxSelectNum(int max) { maxSelectNum = max; return this; }
        /**
         * The minimum is dropped here, so a result with fewer picks goes through, unlike
         * PictureSelector, whose gallery does not confirm until the minimum is reached.
         */
        public SelectionModel minSelectNum(int min) { return this; }
        public SelectionModel imageSpanCount(int count) { return this; }
        public SelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
        public SelectionModel isPreviewImage(boolean enable) { return this; }
        public SelectionModel isCamera(boolean enable) { return this; }
        public SelectionModel isPageStrategy(boolean enable) { return this; }
        public SelectionModel isZoomAnim(boolean enable) { return this; }
        public SelectionModel setRecyclerAnimationMode(int mode) { return this; }
        public SelectionModel imageFormat(String format) { return this; }
        /**
         * Compression is ignored here, so images come back at their original size, unlike
         * PictureSelector, which compresses the chosen images when this is on.
         */
        public SelectionModel isCompress(boolean enable) { return this; }
        public SelectionModel isAndroidQTransform(boolean enable) { return this; }
        public SelectionModel synOrAsy(boolean sync) { return this; }
        public SelectionModel minimumCompressSize(int kb) { return this; }

        public SelectionModel selectionData(List<LocalMedia> list) {
            selectionData.clear();
            if (list != null) selectionData.addAll(list);
            return this;
        }

        /** Starts the system camera or image picker; its result comes to onActivityResult with requestCode. */
        public void forResult(int requestCode) {
            pendingSelection.clear();
            Intent intent;
            if (camera) {
                pendingMax = Integer.MAX_VALUE;
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                pendingSelection.addAll(selectionData);
                boolean multiple = selectionMode == SelectModeConfig.MULTIPLE;
                pendingMax = multiple ? maxSelectNum : 1;
                // Opens the system content picker rather than PictureSelector's own gallery
                // screen, so span count, preview, camera tile, zoom and animation options have no
                // effect.
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
                if (!multiple) pendingSelection.clear();
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
