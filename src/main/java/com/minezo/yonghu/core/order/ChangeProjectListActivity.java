/*
 * Hosts a project-picking list inside the shared container layout and hands the chosen project
 * back to the calling screen. onCreate reads the "ProjectList" parcelable extra and builds the
 * title from the first project's sub price. It then reuses a fragment already registered under the
 * "ChangeProjectListFragment" tag, or creates one from the list, and registers itself as the
 * selection listener. initViews adds the fragment only when the tag is not yet registered. When
 * the fragment reports a pick, onItemSelect returns it under "ProjectInfo" with RESULT_OK and
 * finishes.
 */
package com.minezo.yonghu.core.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.core.order.fragment.ChangeProjectListFragment;
import com.minezo.yonghu.interfaces.OnItemSelectListener;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;

public class ChangeProjectListActivity extends BaseActivity implements OnItemSelectListener<ProjectInfo> {

    ChangeProjectListFragment fragment;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        ArrayList<ProjectInfo> projects = getIntent().getParcelableArrayListExtra("ProjectList");
        // With a null or empty list there is no first project to read a sub price from, so the
        // plain title is used.
        if (!ListUtils.isEmpty(projects)) {
            setTitle("追加项目，立减" + ConvertUtil.float2money(projects.get(0).getSubPrice()) + "元");
        } else {
            setTitle("追加项目");
        }
        new ChangeProjectListFragment();
        // After the activity is recreated, the restored fragment is found here and gets this new
        // activity as its listener instead of a second copy being created.
        fragment = (ChangeProjectListFragment) getSupportFragmentManager().findFragmentByTag("ChangeProjectListFragment");
        if (fragment == null) {
            fragment = ChangeProjectListFragment.newInstance(projects);
        }
        fragment.setOnItemSelectListener(this);
        initViews();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding only when the tag is absent keeps a restored fragment from being stacked twice in
        // the container.
        if (fragmentManager.findFragmentByTag("ChangeProjectListFragment") == null) {
            transaction.add(R.id.common_container_ll, fragment, "ChangeProjectListFragment");
        }
        transaction.show(fragment);
        // The commit goes through even if the activity state has already been saved, at the cost
        // of the transaction not being part of that saved state.
        transaction.commitAllowingStateLoss();
        initGoBack();
    }


    @Override
    public void onItemSelect(ProjectInfo projectInfo) {
        Intent intent = new Intent();
        intent.putExtra("ProjectInfo", projectInfo);
        setResult(RESULT_OK, intent);
        activity.finish();
    }
}
