/*
 * Holds a banner page whose root view is itself the ImageView; passing any other kind of view
 * throws ClassCastException in the constructor.
 */
package com.minezo.yonghu.view.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
