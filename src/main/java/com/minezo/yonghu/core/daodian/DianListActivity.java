/*
 * Full-screen container that hosts a single DianListFragment under the white title bar. Views are
 * bound with ButterKnife after the shared container layout is set, and the default title bar is
 * hidden and detached from the container. The fragment is added only when none with its tag exists
 * yet, and then the back button and title are set.
 */
package com.minezo.yonghu.core.daodian;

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
import com.minezo.yonghu.core.daodian.fragment.DianListFragment;

@Deprecated
public class DianListActivity extends BaseMVPActivity {

    @BindView(R.id.common_titlebar_main_rl)
    RelativeLayout commonTitlebarMainRl;
    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainRl;
    @BindView(R.id.ommon_container_main_ll)
    LinearLayout ommon_container_main_ll;

    FragmentManager fragmentManager;
    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        // Binding must follow setContentView so the bound IDs exist in the inflated layout.
        ButterKnife.bind(this);
        initStatusBar(true);
        initViews();
    }

    private void initViews(){
        commonTitlebarMainRl.setVisibility(View.GONE);
        commonTitlebarWhiteMainRl.setVisibility(View.VISIBLE);
        ommon_container_main_ll.removeView(commonTitlebarMainRl);
        fragmentManager = getSupportFragmentManager();
        // On recreation the FragmentManager restores the tagged fragment, so this check keeps a
        // second copy from being added.
        if (fragmentManager.findFragmentByTag("DianListFragment") == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            DianListFragment   voucherFragment =new DianListFragment();
            fragmentTransaction.add(R.id.common_container_ll,voucherFragment,"DianListFragment");
            fragmentTransaction.show(voucherFragment);
            // commitAllowingStateLoss lets the commit run even after state was saved, but the
            // transaction can then be lost if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
        initGoBack();
        setTitle("门店列表");
    }
}
