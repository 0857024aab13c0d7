/*
 * Screen that hosts the bank card list fragment inside BaseFragmentListActivity.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.BankCardListFragment;

public class BankCardListActivity extends BaseFragmentListActivity {
    BankCardListFragment fragment;
    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("银行卡管理");

        if (fragment == null)
            fragment = new BankCardListFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
