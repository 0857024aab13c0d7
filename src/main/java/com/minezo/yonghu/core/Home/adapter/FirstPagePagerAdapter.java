/*
 * Feeds ViewPager2 the fragments of the given list, by position. The adapter hands back the same
 * instances instead of creating new ones, so the list decides each page's fragment.
 */
package com.minezo.yonghu.core.Home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.minezo.yonghu.core.base.fragment.BaseFragment;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of child fragments of the host fragment.
 */
public class FirstPagePagerAdapter extends FragmentStateAdapter {
    private final List<BaseFragment> fragments;

    public FirstPagePagerAdapter(List<BaseFragment> fragments, @NonNull Fragment host) {
        super(host);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
