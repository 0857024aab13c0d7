/*
 * Feeds a pager with one banner image per URL, each scaled to the screen width at a fixed 640:300
 * ratio. With looping on, the count is Integer.MAX_VALUE and each page index wraps onto the list
 * by modulo, so the images repeat without end. With looping off, the count is the list size.
 */
package com.minezo.yonghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.List;

public class ProjectDetailPagerAdapter extends RecyclingPagerAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * Screen width in pixels, read once in the constructor and used for every page.
     */
    private int windowWidth;
    /**
     * 图片地址
     */
    private List<String> list;
    /**
     * 无限循环
     */
    private boolean isInfiniteLoop;

    public ProjectDetailPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        this.isInfiniteLoop = false;
        windowWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 even with looping on, which keeps getPosition from being
        // asked to divide by zero.
        return ((list == null || list.size() == 0) ? 0 : (isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(list)));
    }

    /**
     * 获取当前的position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // E.g. with 3 images, page 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop ? position % ListUtils.getSize(list) : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        // With no images the incoming view is returned unchanged, which may be null.
        if (list != null && list.size() != 0) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            ImageView bannerImage = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);//轮播图片
            final String imgurl = list.get(getPosition(position));
            // 按 640x300 的比例铺满屏幕宽度
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(windowWidth, windowWidth * 300 / 640);
            // On a 1080-pixel-wide screen the banner is 1080 by 506 pixels; the integer division
            // drops the fraction of 506.25.
            bannerImage.setLayoutParams(lp);
            ImageLoader.getInstance().displayImage(imgurl, bannerImage, MyApplicationLike.bannerImgOption);
        }

        return view;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ProjectDetailPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained onto the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public void setList(List<String> list) {
        // Replaces the URL list but does not refresh the pager itself.
        this.list = list;
    }

    public interface onClickListener {
        public void onclick();
    }

    private onClickListener listener;

    public void setOnclickListener(onClickListener listener) {
        this.listener = listener;
    }
}
