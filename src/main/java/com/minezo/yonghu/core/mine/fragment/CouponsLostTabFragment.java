/*
 * Hosts two tabs of finished coupons, "used" and "expired/invalid". The "type" argument picks
 * platform coupon pages for "0" and masseur coupon pages for any other value.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponsLostTabFragment extends BaseTabFragment {

    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        return null;
    }

    @Override
    public List<Fragment> getFragmentList() {
        // Hides the white title bar each time the list is asked for.
        getCommonTitlebarWhiteMainLl().setVisibility(View.GONE);
        // The pages are built once and reused on later calls.
        if (ListUtils.isEmpty(fragments)) {
            // Requires a "type" argument, or this line throws.
            if (getArguments().getString("type").equals("0")) {
                // Pages 1 and 2 follow the title order at the end of the file: used, then
                // expired/invalid.
                fragments.add(CouponPlantLostFragment.newInstance(1));
                fragments.add(CouponPlantLostFragment.newInstance(2));
            } else {
                fragments.add(CouponMasseurLostFragment.newInstance(1));
                fragments.add(CouponMasseurLostFragment.newInstance(2));
            }
        }
        return fragments;
    }

    @Override
    public CharSequence[] getFragmentTitle() {
        return new String[]{"已使用", "已过期/失效"};
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        return null;
    }
}
