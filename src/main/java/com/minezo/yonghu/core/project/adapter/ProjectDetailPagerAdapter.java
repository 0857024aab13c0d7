/*
 * Supplies banner pages for a pager from a list of image URLs, loading each one into a full-width
 * image with Glide. When infinite looping is on, getCount reports Integer.MAX_VALUE and
 * getPosition wraps the pager position back into the list, so the pages repeat. Otherwise
 * positions map one to one. setList swaps the list, and the chainable setInfiniteLoop toggles
 * looping.
 */
package com.minezo.yonghu.core.project.adapter;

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

/**
 * 轮播图
 */
public class ProjectDetailPagerAdapter extends RecyclingPagerAdapter {

    private List<String> list;
    private Context context;
    private boolean isInfiniteLoop;
    /**
     * Screen width in pixels, read once in the constructor and used to size every image.
     */
    private int windowWidth = 0;
    private onClickListener listener;

    public ProjectDetailPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        this.isInfiniteLoop = false;
        windowWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages even with looping on, which also keeps
        // getPosition from taking a modulo by zero.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(list);
    }

    private int getPosition(int position) {
        // For example, with 3 URLs and looping on, position 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop ? position % ListUtils.getSize(list) : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        if (list == null || list.size() == 0) {
            // With no URLs, the view passed in is returned as given.
            return view;
        }
        view = LayoutInflater.from(context).inflate(
                R.layout.banner_item, null);
        ImageView imageView = (ImageView) CommonUtils.initHolder(R.id.banner_iv, view);
        String url = list.get(getPosition(position));
        // Height keeps a 410 to 750 ratio to the screen width. For example, a 1080-pixel-wide
        // screen gives 1080 * 410 / 750 = 590 pixels, because integer division drops the .4.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                windowWidth, windowWidth * 410 / 750));
        Glide.with(view).load(url).into(imageView);
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ProjectDetailPagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }

    public void setList(List<String> list) {
        // Only the reference is replaced; no change notification is sent from here.
        this.list = list;
    }

    public void setOnclickListener(onClickListener onClickListener) {
        this.listener = onClickListener;
    }
    public interface onClickListener {
        void onclick();
    }
}
