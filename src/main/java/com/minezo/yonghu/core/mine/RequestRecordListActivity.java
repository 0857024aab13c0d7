/*
 * Hosts the debug list of request records. It adds a right-hand "清空" button that asks the fragment
 * to clear what it shows.
 */
package com.minezo.yonghu.core.mine;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.RequestRecordListFragment;

/**
 * 请求记录 (debug): the records kept in RequestDb, with a button that clears them.
 */
public class RequestRecordListActivity extends BaseFragmentListActivity {
    RequestRecordListFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("请求记录");
        initGoBack();
        if (fragment == null) {
            fragment = new RequestRecordListFragment();
        }
        // The button is bound after the fragment exists, so its lambda reads a non-null field when
        // clicked.
        initRightBtn("清空", v -> fragment.clearData());
        return fragment;
    }
}
