/*
 * Hosts the points-mall list fragment and sets up the title bar around it. When the intent flag is
 * set, back goes to the main screen instead of just finishing. The orders button opens the order
 * list only for a logged-in user.
 */
package com.minezo.yonghu.core.integral;

import android.view.View;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.integral.fragment.IntegralGoodsListFragment;
import com.minezo.yonghu.utils.GoUtils;

public class IntegralGoodsListActivity extends BaseFragmentListActivity {

    boolean isClearTop = false;

    @Override
    public BaseMVPFragment getTargetFragment() {
        // Read here because the base class asks for the fragment during setup; it defaults to
        // false when the extra is missing.
        isClearTop = getIntent().getBooleanExtra("isClearTop", false);

        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flag is set, back opens the main screen at index 0 rather than
                // returning to whatever screen was below.
                if(isClearTop){
                    GoUtils.GoMainActivity(activity, 0);
                } else {
                    activity.finish();
                }
            }
        });
        initRightBtn("订单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLogin(122)){
                    GoUtils.GoIntegralOrderListActivity(activity);
                }
            }
        });

        setTitle("健康商城");

        // A new fragment is returned on each call; the base class decides how often to ask.
        return new IntegralGoodsListFragment();
    }
}
