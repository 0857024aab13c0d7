package com.minezo.yonghu.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that hands pages which left the pager back to getView as convertView, like a
 * list adapter does; subclasses only implement getView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> scrap = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the most recently removed page; when none is kept, convertView is null and
        // getView must create a view.
        View convertView = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        View view = getView(position, convertView, container);
        // getView may return a view that is still in another parent, and addView would throw for
        // it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Kept for reuse, so getView must reset all of a reused view's content for its new
        // position.
        scrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Drops the kept pages too, so changed data is not shown in stale views.
     */
    @Override
    public void notifyDataSetChanged() {
        scrap.clear();
        super.notifyDataSetChanged();
    }
}
