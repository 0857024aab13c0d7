/*
 * Screen that shows the store list for handing out ignition counts. The base activity asks for its
 * fragment, which is created once from the shop passed in the "AjShopInfo" extra; activity results
 * are then passed on to that fragment.
 */
package com.minezo.yonghu.core.aj;

import android.content.Intent;

import com.minezo.yonghu.core.aj.fragment.AjSendSparkFragment;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.AjShopInfo;

/**
 * 下发点火次数: hosts the store list of the "AjShopInfo" extra for handing out ignition counts.
 */
public class AjSendSparkActivity extends BaseFragmentListActivity {
    AjSendSparkFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("下发点火次数");
        initGoBack();
        if (fragment == null) {
            AjShopInfo shopInfo = getIntent().getParcelableExtra("AjShopInfo");
            fragment = AjSendSparkFragment.newInstance(shopInfo);
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly, so the fragment sees each result this activity receives.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
