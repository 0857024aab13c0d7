/*
 * Contract for tab-pager content: order categories, the fragment list, matching titles and a
 * ViewPager page-change listener.
 */
package com.minezo.yonghu.core.base.interfaces;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.model.OrderCategory;

import java.util.ArrayList;
import java.util.List;

public interface BaseTabFragmentListener {

    ArrayList<OrderCategory> getFragmentCategory();

    List<Fragment> getFragmentList();
    CharSequence[] getFragmentTitle();

    ViewPager.OnPageChangeListener getPagerChangeListener();
}
