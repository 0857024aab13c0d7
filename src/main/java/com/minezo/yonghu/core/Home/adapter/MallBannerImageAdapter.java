/*
 * Supplies pages to the youth banner carousel. Each page is an ImageView built in code for one
 * HomeDataInfo, stretched with FIT_XY and filled from the item's image URL through
 * ImageUtils.showImage.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class MallBannerImageAdapter extends BannerAdapter<HomeDataInfo, BannerImageHolder> {

    public MallBannerImageAdapter(List<HomeDataInfo> mDatas) {
        super(mDatas);
    }

    //重写此方法=>创建ViewHolder
    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill both dimensions without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerImageHolder(imageView);
    }

    //绑定ViewHolder和position=>绘制轮播图内容
    @Override
    public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
        // Only the image URL is used; the position and size arguments are ignored because each
        // page shows one item.
        ImageUtils.showImage(holder.imageView.getContext(),
                data.getImgUrl(),
                holder.imageView);
    }
}
