/*
 * Hosts the screen for recharging the balance with a card password. It gives the base list
 * activity one RechargeCardFragment with the title and back button set.
 */
package com.minezo.yonghu.core.mine;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.RechargeCardFragment;

/**
 * 充值卡充值: recharge the balance with a card password.
 */
public class RechargeCardActivity extends BaseFragmentListActivity {
    RechargeCardFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("充值卡充值");
        initGoBack();
        // Created on the first call only, so later calls return the same fragment.
        if (fragment == null) {
            fragment = new RechargeCardFragment();
        }
        return fragment;
    }
}
