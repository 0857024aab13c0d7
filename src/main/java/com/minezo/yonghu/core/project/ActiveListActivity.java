/*
 * Hosts an ActivityListFragment in the shared container layout. onCreate inflates the layout,
 * binds views, sets up the status bar, then runs initViews. initViews swaps in the white title
 * bar, adds the fragment, enables back navigation and sets the title.
 */
package com.minezo.yonghu.core.project;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.project.fragment.ActivityListFragment;

public class ActiveListActivity extends BaseMVPActivity {

    @BindView(R.id.common_titlebar_main_rl)
    RelativeLayout commonTitlebarMainRl;
    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainRl;
    @BindView(R.id.ommon_container_main_ll)
    LinearLayout ommon_container_main_ll;

    FragmentManager fragmentManager;


    @Override
    public void onError(int code, String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        // Binding must follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        initStatusBar(true);
        initViews();
    }

    private void initViews() {

        commonTitlebarMainRl.setVisibility(View.GONE);
        commonTitlebarWhiteMainRl.setVisibility(View.VISIBLE);

        // Removes the hidden default title bar from the container, leaving only the white one.
        ommon_container_main_ll.removeView(commonTitlebarMainRl);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ActivityListFragment activityListFragment = new ActivityListFragment();
        transaction.add(R.id.common_container_ll, activityListFragment, "activityListFragment");
        transaction.show(activityListFragment);
        // Commits without throwing even if the activity state was already saved.
        transaction.commitAllowingStateLoss();

        initGoBack();

        String title = "活动专区";
        // An Intent "Title" extra overrides the default title.
        if (getIntent().hasExtra("Title"))
            title = getIntent().getStringExtra("Title");
        setTitle(title);

    }


}
