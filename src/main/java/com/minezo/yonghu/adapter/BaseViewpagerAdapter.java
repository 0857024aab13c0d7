/*
 * Serves each view of the list as one page. The pager adds the view to its container when the page
 * is created and removes it when the page is destroyed, and the view itself is the page's key
 * object.
 */
package com.minezo.yonghu.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of ready-made views, one page each.
 */
public class BaseViewpagerAdapter extends PagerAdapter {
    private final List<View> views;

    public BaseViewpagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a failure.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
