/*
 * Shows the points-order list by hosting IntegralOrderListFragment inside the shared container
 * layout. initViews swaps the plain title bar for the white one and adds the fragment only when
 * none with its tag exists. It then sets the back button and the title.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.core.mine.fragment.IntegralOrderListFragment;

/**
 * 积分订单列表
 */
public class IntegralOrderListActivity extends BaseActivity {
    /**
     * 通用titlebar布局
     */
    @BindView(R.id.common_titlebar_main_rl)
    RelativeLayout commonTitlebarMainRl;
    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainRl;
    @BindView(R.id.ommon_container_main_ll)
    LinearLayout ommon_container_main_ll;
    FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        ButterKnife.bind(this);
        initStatusBar(true);
        initViews();
    }

    private void initViews() {
        // The plain bar is both hidden and taken out of the container, leaving the white bar as
        // the only title bar shown.
        commonTitlebarMainRl.setVisibility(View.GONE);
        commonTitlebarWhiteMainRl.setVisibility(View.VISIBLE);
        ommon_container_main_ll.removeView(commonTitlebarMainRl);

        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("IntegralOrderListFragment") == null) {
            IntegralOrderListFragment fragment = new IntegralOrderListFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added under the tag "IntegralOrderListFragment"; after recreation the restored
            // instance is reused instead of adding a new one.
            transaction.add(R.id.common_container_ll,fragment,"IntegralOrderListFragment");
            transaction.show(fragment);
            // commitAllowingStateLoss commits even after the state is saved, accepting that this
            // add may be lost if the activity is later restored from that state.
            transaction.commitAllowingStateLoss();
        }

        initGoBack();
        setTitle("订单");
    }
}
