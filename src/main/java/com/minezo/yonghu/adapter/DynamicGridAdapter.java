/*
 * Shows image URLs as square thumbnails in a three-column grid, loaded through the shared
 * ImageLoader.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

/**
 * 图片list集合
 */
public class DynamicGridAdapter extends MyBaseAdapter<String> {

    /**
     * Side length in pixels. For example, a 1080 px window gives (1080 - 80) / 3 = 333. The
     * activity must be a BaseActivity, or the cast throws.
     */
    int width = 0;

    public DynamicGridAdapter(Activity activity, List<String> list) {
        super(list, activity);
        width = (((BaseActivity) activity).windowWidth - 80) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dynamic_grid_item, null);
        }
        ImageView img = (ImageView) CommonUtils.initHolder(R.id.dynamic_itemimage_iv, convertView);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Width and height are set to the same value on every bind, so recycled cells stay square.
        params.width = params.height = width;
        img.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(list.get(position), img, MyApplicationLike.projectListImgOption);
        return convertView;
    }
}
