/*
 * Builds a two-tab "my collection: masseurs" page on the base tab fragment, pairing each list
 * fragment with a title by position.
 */
package com.minezo.yonghu.core.mine.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.model.OrderCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-技师
 */
@Deprecated
public class CollectMasseurFragment extends BaseTabFragment {

    @Override
    public List<Fragment> getFragmentList() {
        List<Fragment> fragments = new ArrayList<>();
        // Both tabs are created the same way with newInstance; only their titles differ, in the
        // same order as getFragmentTitle.
        fragments.add(CollectMasseurListFragment.newInstance());
        fragments.add(CollectMasseurListFragment.newInstance());
        return fragments;
    }

    @Override
    public CharSequence[] getFragmentTitle() {
        String[] title = {"上门服务调理师","到店服务调理师"};
        return title;
    }

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        return null;
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        return null;
    }
}
