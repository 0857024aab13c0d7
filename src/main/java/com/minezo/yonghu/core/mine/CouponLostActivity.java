/*
 * History screen for coupons. One LostTabFragment, created once, receives the type extra and shows
 * two CouponLostFragment pages for that type: used and expired. BaseTabFragment drives the tabs
 * through the overridden getters, and this subclass gives it no category list and no page
 * listener.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.core.mine.fragment.CouponLostFragment;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券历史记录: the used and the expired coupons of the kind given by the "type" extra.
 */
public class CouponLostActivity extends BaseFragmentListActivity {
    LostTabFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("优惠券历史记录");
        initGoBack();
        if (fragment == null) {
            fragment = new LostTabFragment();
            Bundle bundle = new Bundle();
            // Passes the type on unchanged; a missing extra becomes null in the bundle.
            bundle.putString("type", getIntent().getStringExtra("type"));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Tabs "已使用" and "已过期/失效", like CouponsLostTabFragment but with CouponLostFragment.
     */
    public static class LostTabFragment extends BaseTabFragment {
        private final List<Fragment> fragments = new ArrayList<>();

        @Override
        public ArrayList<OrderCategory> getFragmentCategory() {
            return null;
        }

        @Override
        public List<Fragment> getFragmentList() {
            // Hides the base layout's white title bar, since the activity sets the title.
            getCommonTitlebarWhiteMainLl().setVisibility(View.GONE);
            // The pages are created only once, so every later call returns the same two fragments.
            if (ListUtils.isEmpty(fragments)) {
                String type = getArguments().getString("type");
                fragments.add(CouponLostFragment.newInstance(type, CouponLostFragment.COUPON_STATUS_LOST_USED_1));
                fragments.add(CouponLostFragment.newInstance(type, CouponLostFragment.COUPON_STATUS_LOST_UNUSED_2));
            }
            return fragments;
        }

        @Override
        public CharSequence[] getFragmentTitle() {
            // The titles follow the order of getFragmentList: used first, then expired.
            return new String[]{"已使用", "已过期/失效"};
        }

        @Override
        public ViewPager.OnPageChangeListener getPagerChangeListener() {
            return null;
        }
    }
}
