package com.minezo.yonghu.core.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.minezo.yonghu.model.OrderCategory;

import java.util.List;

/**
 * Pager over a fixed list of fragments; the page titles come from a title array or from the
 * categories' titles, or are absent.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private CharSequence[] titles;
    private List<OrderCategory> categories;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, CharSequence[] titles) {
        this(fm, fragments);
        this.titles = titles;
    }

    /**
     * Same as the previous constructor with the titles given first.
     */
    public FragmentAdapter(FragmentManager fm, CharSequence[] titles, List<? extends Fragment> fragments) {
        this(fm, fragments, titles);
    }

    /**
     * titles stays null here, so page titles come from the categories.
     */
    public FragmentAdapter(FragmentManager fm, List<OrderCategory> categories, List<? extends Fragment> fragments) {
        this(fm, fragments);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** Pages are told apart by fragment, so an adapter over rebuilt fragments shows them, not the old ones. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title array takes precedence over categories. A position beyond both gives no title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        if (categories != null && position < categories.size()) {
            return categories.get(position).getTitle();
        }
        return null;
    }
}
