/*
 * Hosts the browsing-history list. It sets the title and back button, then gives the base list
 * activity one HistoryListFragment.
 */
package com.minezo.yonghu.core.mine;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.HistoryListFragment;

/**
 * 浏览历史
 */
public class HistoryListActivity extends BaseFragmentListActivity {
    HistoryListFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("浏览历史");
        initGoBack();
        // Built only once, so repeated calls share one fragment instance.
        if (fragment == null) {
            fragment = new HistoryListFragment();
        }
        return fragment;
    }
}
