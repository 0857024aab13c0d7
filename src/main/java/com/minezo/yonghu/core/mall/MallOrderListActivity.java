/*
 * Hosts the mall order tabs: sets the "商城订单" title and back button, then returns a new
 * MallOrderTabFragment for the base list activity.
 */
package com.minezo.yonghu.core.mall;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallOrderTabFragment;

public class MallOrderListActivity extends BaseFragmentListActivity {
    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("商城订单");
        initGoBack();
        return new MallOrderTabFragment();
    }
}
