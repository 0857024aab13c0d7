/*
 * Hosts ProjectMasseurListFragment inside the base fragment activity and builds it from the
 * "OrderInfo" and "type" extras. It keeps the fragment instance and passes activity results on to
 * it.
 */
package com.minezo.yonghu.core.masseur;

import android.content.Intent;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.ProjectMasseurListFragment;
import com.minezo.yonghu.model.OrderInfo;

public class ProjectMasseurListActivity extends BaseFragmentListActivity {

    ProjectMasseurListFragment projectMasseurListFragment;


    /**
     * Also sets the back button and title, and keeps the fragment so onActivityResult can reach
     * it.
     */
    @Override
    public BaseMVPFragment getTargetFragment() {

        initGoBack();
        setTitle("选择调理师");

        projectMasseurListFragment = ProjectMasseurListFragment.newInstance((OrderInfo) getIntent().getParcelableExtra("OrderInfo"),
                getIntent().getIntExtra("type", 0));
        return projectMasseurListFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check skips forwarding if the fragment has not been created yet.
        if (projectMasseurListFragment != null) {
            projectMasseurListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
