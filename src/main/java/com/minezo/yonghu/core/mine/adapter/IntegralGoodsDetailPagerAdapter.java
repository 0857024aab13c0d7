/*
 * Feeds a ViewPager banner of image URLs for the points-goods detail page. Each page inflates a
 * banner layout, sizes its image to the full screen width at a 340:750 height ratio, and loads the
 * URL through the shared ImageLoader. When infinite loop is on, the count is reported as
 * `Integer.MAX_VALUE` and positions are wrapped back into the list with modulo.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.RecyclingPagerAdapter;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.List;

/**
 * 积分商品详情图片轮播adapter
 */

public class IntegralGoodsDetailPagerAdapter extends RecyclingPagerAdapter {

    private List<String> list;
    private Context context;
    /**
     * Stored by `setOnclickListener`; no page view in this class calls it.
     */
    private onClickListener listener;
    /**
     * False by default; `setInfiniteLoop` switches the pager into the wrap-around mode used by
     * `getCount` and `getPosition`.
     */
    private boolean isInfiniteLoop;
    private int windowWidth;

    public IntegralGoodsDetailPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        this.isInfiniteLoop = false;
        // Captured once at construction, so the image width does not follow later screen changes
        // such as rotation.
        windowWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0)
            return 0;
        else {
            // An empty or null list reports 0 even in loop mode, which keeps the modulo in
            // `getPosition` from dividing by zero.
            return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(list);
        }
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Example: with 3 URLs in loop mode, pager position 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop ? position % ListUtils.getSize(list) : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // With no data, the incoming (possibly null) view is handed back unchanged.
        if (list == null || list.size() == 0)
            return view;
        else {
            // A fresh layout is inflated on every call, so the recycled `view` argument is never
            // reused.
            view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            ImageView imageView = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);
            String url = list.get(getPosition(position));
            // 高宽比 340/750
            imageView.setLayoutParams(new LinearLayout.LayoutParams(windowWidth,windowWidth*340/750));
            ImageLoader.getInstance().displayImage(url, imageView, MyApplicationLike.bannerImgOption);
            return view;
        }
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
    public IntegralGoodsDetailPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Only replaces the reference; the caller must trigger the pager's own data-changed
     * notification.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public interface onClickListener {
        void onclick();
    }

    public void setOnclickListener(onClickListener listener) {
        this.listener = listener;
    }
}
