/*
 * Hosts a single ActivityListFragment in the shared container layout and titles the screen from
 * the "Title" intent extra, falling back to a fixed heading when that extra is absent.
 */
package com.minezo.yonghu.core.home;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.home.fragment.ActivityListFragment;

public class ActivityListActivity extends BaseMVPActivity {

    FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        initViews();
    }

    private void initViews(){
        //使用fragment方式
        fragmentManager = getSupportFragmentManager();

        // The tag looked up here must match the tag passed to add below; otherwise a fragment
        // restored after recreation would not be found and a second copy would be stacked in the
        // container.
        if (fragmentManager.findFragmentByTag("activityListFragment") == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ActivityListFragment activityListFragment = new ActivityListFragment();

            // A new fragment is added only when none with this tag was restored after recreation.
            fragmentTransaction.add(R.id.common_container_ll, activityListFragment,
                    "activityListFragment");

            fragmentTransaction.show(activityListFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        initGoBack();
        String title = "活动专区";
        // An absent extra keeps the fixed title, but an extra that is present and holds null is
        // still passed to setTitle.
        if (getIntent().hasExtra("Title")){
            title = getIntent().getStringExtra("Title");
        }
        setTitle(title);
    }


    @Override
    public void onError(int action, String errorMsg) {

    }
}
