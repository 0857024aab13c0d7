/*
 * Shows a list of HomeSubInfo entries as full-size banner images. onCreateHolder builds each page
 * in code as a LinearLayout wrapping a single ImageView. The holder finds that ImageView as the
 * layout's first child, and onBindView loads the entry's image URL into it with Glide.
 */
package com.minezo.yonghu.view.banner;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.model.HomeSubInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<HomeSubInfo, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<HomeSubInfo> mDatas) {
        super(mDatas);
    }

    //此方法用于初始化Holder及Holder布局，需要开发者返回自定义的Holder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(0, 0, 0, 0);

        // The ImageView must stay the first child added to the layout, because BannerViewHolder
        // reaches it through getChildAt(0) rather than by id.
        ImageView imageView = new ImageView(parent.getContext());
        linearLayout.addView(imageView);

        // FIT_XY stretches the image to fill both dimensions, so its aspect ratio is not kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(linearLayout);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, HomeSubInfo data, int position, int size) {
            // 图片加载自己实现
        Glide.with(holder.itemView).load(data.getImgUrl()).into(holder.imageView);

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView imageView;

        public BannerViewHolder(LinearLayout linearLayout) {
            super(linearLayout);

            this.linearLayout=linearLayout;
            // The cast holds only while onCreateHolder adds the ImageView before any other child.
            this.imageView=(ImageView) linearLayout.getChildAt(0);
        }
    }
}
