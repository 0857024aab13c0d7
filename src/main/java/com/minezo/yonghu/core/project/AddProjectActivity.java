/*
 * Screen that hosts the add-project list fragment for an order passed in its intent, with back
 * navigation and a title set first.
 */
package com.minezo.yonghu.core.project;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.project.fragment.AddProjectListFragment;
import com.minezo.yonghu.model.OrderInfo;

public class AddProjectActivity extends BaseFragmentListActivity {
    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("追加项目");
        // The order is read under the key "OrderInfo"; when that extra is absent, null is passed
        // on to the fragment.
        return AddProjectListFragment.newInstance((OrderInfo) getIntent().getParcelableExtra("OrderInfo"));
    }
}
