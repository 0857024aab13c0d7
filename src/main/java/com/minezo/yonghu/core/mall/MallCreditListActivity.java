/*
 * Opens the credit history screen, setting the back button and title, then hosting a new
 * MallCreditListFragment in the base list activity.
 */
package com.minezo.yonghu.core.mall;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallCreditListFragment;

public class MallCreditListActivity extends BaseFragmentListActivity {
    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("悦享豆明细");
        return MallCreditListFragment.newInstance();
    }
}
