/*
 * Builds a tab strip over a ViewPager whose pages are the child fragments a subclass has put in
 * views, each titled from getTitles(). Everything is wired in onCreateView, so the adapter is
 * built from the list and titles as they stand when the view is created.
 */
package com.minezo.yonghu.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over a pager of child fragments: subclasses fill views and getTitles() before calling
 * super.onCreateView. Uses the layout of BaseTabFragment.
 */
public abstract class BaseViewPagerFragment extends BaseMVPFragment {

    protected List<Fragment> views = new ArrayList<>();
    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    protected abstract String[] getTitles();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_tab, container, false);
        tabLayout = view.findViewById(R.id.base_tab_tl);
        viewPager = view.findViewById(R.id.base_tab_viewpager_vp);
        // Keeps every page alive off screen. With three fragments the limit is 3; an empty list
        // still gets 1, the lowest value ViewPager takes.
        viewPager.setOffscreenPageLimit(Math.max(1, views.size()));
        // The child fragment manager makes the pages belong to this fragment, not to the host
        // activity.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), views, getTitles()));
        // Must come after setAdapter, because the tabs are created from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
