package com.minezo.yonghu.core.aj;

import android.content.Intent;

import com.minezo.yonghu.core.aj.fragment.AjShopHomeListFragment;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.AjShopInfo;

/**
 * 商家首页: hosts the merchant's store list for the "AjShopInfo" extra.
 */
public class AjShopHomeActivity extends BaseFragmentListActivity {
    AjShopHomeListFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("商家首页");
        initGoBack();
        // Cached so onActivityResult below is forwarded to the fragment that was added, not to a
        // fresh one.
        if (fragment == null) {
            // When the extra is missing, shopInfo is null and is passed on as null.
            AjShopInfo shopInfo = getIntent().getParcelableExtra("AjShopInfo");
            fragment = AjShopHomeListFragment.newInstance(shopInfo);
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment starts the screens that answer here (scan, store settings).
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
