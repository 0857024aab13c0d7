/*
 * Shows "my coupons" in two tabs, platform coupons and masseur-only coupons, with a right-hand
 * button that opens the coupon description page. Each list page reports its count back through
 * getCouponNumListener, which writes it into the tab titles. A successful result with request code
 * 5200 reloads the platform list and switches back to its tab.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.core.mine.interfaces.OnGetCouponNumListener;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponsTabFragment extends BaseTabFragment implements OnGetCouponNumListener {

    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGoBack();
        setTitle("我的优惠券");
        // The "3" selects which description page GoPublicWebDesActivity shows.
        initRightBtn("优惠券说明", v -> {
            GoUtils.GoPublicWebDesActivity(activity, "3", "");
        });
    }

    @Override
    public List<Fragment> getFragmentList() {
        // Pages are created once, and the count listener is registered before they are added, so
        // counts can reach the tab titles.
        if (ListUtils.isEmpty(fragments)) {
            CouponPlantListFragment plantFragment = CouponPlantListFragment.newInstance();
            plantFragment.setOnGetCouponNumListener(this);
            CouponMasseurListFragment masseurFragment = CouponMasseurListFragment.newInstance();
            masseurFragment.setOnGetCouponNumListener(this);

            fragments.add(plantFragment);
            fragments.add(masseurFragment);
        }
        return fragments;
    }

    @Override
    public CharSequence[] getFragmentTitle() {
        return new String[]{"平台券", "调理师专属券"};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 5200) {
            if (!ListUtils.isEmpty(fragments)) {
                // The cast depends on the platform page being added first.
                CouponPlantListFragment plantFragment = (CouponPlantListFragment) fragments.get(0);
                plantFragment.refreshList();
                // Brings the user back to the platform tab after it reloads.
                getFsTabTl().selectTab(getFsTabTl().getTabAt(0));
            }
        }
    }

    @Override
    public void onError(int requestCode, String result) {
        super.onError(requestCode, result);
        showToast(result);
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        // The listener does nothing on any page event.
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动中
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public void getCouponNumListener(int plantCoupon, int masseurCoupon) {
        // Runs only when both tabs exist. Example: counts 3 and 1 give "平台券(3)" and "调理师专属券(1)".
        if (getFsTabTl().getTabCount() > 1) {
            // Catches any exception from the tab updates, such as getTabAt returning null, so a
            // count update cannot crash the screen.
            try {
                getFsTabTl().getTabAt(0).setText("平台券(" + plantCoupon + ")");
                getFsTabTl().getTabAt(1).setText("调理师专属券(" + masseurCoupon + ")");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
