/*
 * Hosts the list of projects that one user coupon can be used for. The fragment is built once,
 * from the "userCouponId" intent extra, and handed to the base list activity.
 */
package com.minezo.yonghu.core.mine;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.CouponProjectListFragment;

/**
 * 可用项目: the projects a coupon ("userCouponId" extra) can be used for.
 */
public class CouponProjectListActivity extends BaseFragmentListActivity {
    CouponProjectListFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("可用项目");
        initGoBack();
        // The fragment is created only on the first call, so later calls return the same instance
        // bound to the same coupon id.
        if (fragment == null) {
            fragment = CouponProjectListFragment.newInstance(getIntent().getStringExtra("userCouponId"));
        }
        return fragment;
    }
}
