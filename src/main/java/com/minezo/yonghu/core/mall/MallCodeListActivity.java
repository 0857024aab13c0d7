/*
 * Shows the voucher codes of one order by passing the "orderNo" intent extra to
 * MallCodeListFragment; if that extra is missing, null is passed.
 */
package com.minezo.yonghu.core.mall;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallCodeListFragment;

public class MallCodeListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("查看券码");
        return  MallCodeListFragment.newInstance(getIntent().getStringExtra("orderNo"));
    }
}
