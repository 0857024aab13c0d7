/*
 * Feeds banner pages inflated from fp6_images_type into MyBannerImageHolder and loads each item's
 * image URL into them. The specsType string given at construction chooses how each image is laid
 * out. A value of "1" makes every image fill the page width. Any other value keeps the inflated
 * width and adds side padding instead.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyImgBannerAdapter extends BannerAdapter<HomeDataInfo, MyBannerImageHolder> {
    String specsType;

    public MyImgBannerAdapter(List<HomeDataInfo> datas, String specsType) {
        super(datas);
        this.specsType = specsType;
    }

    @Override
    public MyBannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 这里就是自定义的布局，并且直接返回自定义的ViewHolder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fp6_images_type, parent, false);
        return new MyBannerImageHolder(view);
    }

    @Override
    public void onBindView(MyBannerImageHolder holder, HomeDataInfo data, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Context context = holder.imageView.getContext();
        ViewGroup.LayoutParams para = holder.imageView.getLayoutParams();
        para.height = ViewGroup.LayoutParams.MATCH_PARENT;

        ImageUtils.showImage(context, data.getImgUrl(), holder.imageView);
        if (specsType.equals("1")) {
            para.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.imageView.setLayoutParams(para);
        }else{
            // Only the first position has no left padding; later positions get 5 raw pixels on the
            // left, not 5dp, and every image gets 5dp on the right.
            if (holder.getLayoutPosition() == 0) {
                holder.imageView.setPadding(0, 0, ConvertUtil.dp2px(context, 5.0F), 0);
            } else {
                holder.imageView.setPadding(5, 0, ConvertUtil.dp2px(context, 5.0F), 0);
            }
        }
    }
}
