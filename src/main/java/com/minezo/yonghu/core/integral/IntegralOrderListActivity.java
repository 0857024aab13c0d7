/*
 * Opens the points-order list by handing a list fragment to the base host; getTargetFragment also
 * sets the back button and title along the way.
 */
package com.minezo.yonghu.core.integral;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.integral.fragment.IntegralOrderListFragment;

public class IntegralOrderListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("订单");
        return new IntegralOrderListFragment();
    }

}
