/*
 * Hosts the shopping-cart list; getTargetFragment sets up the back button and title before
 * returning a new MallCarListFragment.
 */
package com.minezo.yonghu.core.mall;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallCarListFragment;

public class MallCarListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("购物车");
        return  new MallCarListFragment();
    }
}
