package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.fragment.RecommendListFragment;

/**
 * 我的推荐列表
 */
public class RecommendListActivity extends BaseMVPActivity {

    /**
     * Single-fragment host screen. The layout only provides a container that RecommendListFragment
     * fills.
     */
    FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        initViews();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        RecommendListFragment recommendListFragment = null;
        recommendListFragment = new RecommendListFragment();

        if (fragmentManager.findFragmentByTag("recommendListFragment") == null) {
            fragmentTransaction.add(R.id.common_container_ll, recommendListFragment,
                    "recommendListFragment");
            fragmentTransaction.show(recommendListFragment);
        }
        // Commits even after state is saved, so the add can be lost if the activity's state is
        // restored later. The fragment is only added when none with its tag exists yet.
        fragmentTransaction.commitAllowingStateLoss();

        initGoBack();
        // The default title applies when no "Title" extra is passed. An extra that is present but
        // null is still passed on to setTitle.
        String title = "活动专区";
        if (getIntent().hasExtra("Title")) {
            title = getIntent().getStringExtra("Title");
        }
        setTitle(title);
    }

    @Override
    public void onError(int flag, String msg) {

    }
}
