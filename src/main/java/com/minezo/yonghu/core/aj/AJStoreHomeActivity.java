/*
 * Hosts the store home list fragment, built from the "AjStoreInfo" intent extra. For merchant type
 * 1 it adds a store settings button that opens settings with the "shopId" extra and the fragment's
 * current store id. Activity results are passed on to the fragment.
 */
package com.minezo.yonghu.core.aj;

import android.content.Intent;
import android.view.View;

import com.minezo.yonghu.core.aj.fragment.AjStoreHomeListFragment2;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.utils.GoUtils;

public class AJStoreHomeActivity extends BaseFragmentListActivity {
    AjStoreHomeListFragment2 fragment;

    private void init() {
        setTitle("门店首页");
        initGoBack();
    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        init();
        AjStoreInfo storeInfo = getIntent().getParcelableExtra("AjStoreInfo");
        final String shopId = getIntent().getStringExtra("shopId");
        // The fragment is built once and then reused if getTargetFragment runs again.
        if (fragment == null) {
            fragment = AjStoreHomeListFragment2.newInstance(storeInfo);
        }
        if (AccountInfo.getInstance().getMerchantType() ==1){
            initRightBtn("门店设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AjStoreInfo curStoreInfo = fragment.getCurStoreInfo();
                    GoUtils.GoAjStoreSettingActivity(activity,shopId,curStoreInfo.getId(),false);
                }
            });
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment. fragment stays null until getTargetFragment has
        // run.
        fragment.onActivityResult(requestCode,resultCode,data);
    }
}
