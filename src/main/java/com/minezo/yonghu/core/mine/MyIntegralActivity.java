/*
 * Opens the screen that lists the user's points records. The base list activity hosts the fragment
 * returned by getTargetFragment, and onCreate then sets the screen title and back button.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.MyIntegralListFragment;

public class MyIntegralActivity extends BaseFragmentListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs only after super.onCreate, so the base activity's setup is done before
        // the title and back button are applied.
        initViews();
    }

    private void initViews() {
        setTitle("我的宜生豆");
        initGoBack();
    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        return new MyIntegralListFragment();
    }

}
