/*
 * Holds the ImageView found once by id fp6it_image_iv in an inflated fp6_images_type page, which
 * MyImgBannerAdapter creates and binds.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.yonghu.R;

public class MyBannerImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public MyBannerImageHolder(@NonNull View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.fp6it_image_iv);
    }
}
