/*
 * Hosts FastMasseurProjectFragment, built once from the OrderInfo in the launching intent, and
 * forwards every activity result to it.
 */
package com.minezo.yonghu.core.masseur;

import android.content.Intent;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.FastMasseurProjectFragment;
import com.minezo.yonghu.model.OrderInfo;

public class FastMasseurProjectActivity extends BaseFragmentListActivity {

    FastMasseurProjectFragment projectFragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        OrderInfo info = getIntent().getParcelableExtra("OrderInfo");
        setTitle("极速达可约项目");
        if (projectFragment == null) {
            projectFragment = FastMasseurProjectFragment.newInstance(info);
        }
        initGoBack();
        return projectFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the fragment exists; any result arriving before that is
        // dropped.
        if (projectFragment != null) {
            projectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
