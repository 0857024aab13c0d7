/*
 * Shows the withdrawal detail list by returning a WalletWdListFragment, and sets back navigation
 * and the title when the base class asks for its fragment.
 */
package com.minezo.yonghu.core.mine;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.WalletWdListFragment;

/**
 * 提现明细
 */

public class WalletWdListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("提现明细");
        return new WalletWdListFragment();
    }
}
