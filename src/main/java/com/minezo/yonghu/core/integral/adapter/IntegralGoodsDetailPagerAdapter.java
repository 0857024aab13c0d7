/*
 * Supplies pages for an image carousel: each page inflates the banner layout, sizes its image to
 * the full screen width at a 750:340 ratio and loads the URL with Glide. With infinite looping on,
 * getCount reports Integer.MAX_VALUE and getPosition folds any page index back into the list with
 * a modulo. With a null or empty list, getCount returns 0 and getView hands back the view it was
 * given.
 */
package com.minezo.yonghu.core.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.RecyclingPagerAdapter;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ScreenUtils;

import java.util.List;

public class IntegralGoodsDetailPagerAdapter extends RecyclingPagerAdapter {
    /**
     * Kept so getView can inflate layouts and size images.
     */
    private Context context;
    private List<String> list;
    private boolean isInfiniteLoop;
    /**
     * Screen width read once in the constructor; every page uses it as the image width.
     */
    private int windowWidth;

    private onClickListener listener;

    public IntegralGoodsDetailPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        isInfiniteLoop = false;
        windowWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // This check runs before the loop flag is read, so an empty list yields 0 pages and never
        // Integer.MAX_VALUE.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(list);
    }

    private int getPosition(int position) {
        // Maps a virtual page to a list index, e.g. 3 URLs and page 7 give 7 % 3 = 1; with looping
        // off the index is used as is.
        return isInfiniteLoop ? position % ListUtils.getSize(this.list) : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        if (list != null && list.size() != 0) {
            // A new view is inflated on every call instead of reusing the one passed in.
            view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            ImageView imageView = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);
            final String imageUrl = list.get(getPosition(position));
            // Height follows a 750:340 ratio with integer division, e.g. width 1080 gives 1080 *
            // 340 / 750 = 489.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, windowWidth * 340 / 750));
            Glide.with(view).load(imageUrl).into(imageView);
        }
        return view;

    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public IntegralGoodsDetailPagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }

    public void setList(List<String> list){
        this.list=list;
    }


    public void setOnclickListener(onClickListener onclickListener) {
        this.listener = onclickListener;
    }


    public interface onClickListener {
        void onclick();
    }
}
