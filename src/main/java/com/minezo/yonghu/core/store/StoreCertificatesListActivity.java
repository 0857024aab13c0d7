/*
 * Shows a store's qualification records by hosting StoreCertificatesListFragment, built from the
 * StoreInfo that the launching intent carries under "StoreInfo".
 */
package com.minezo.yonghu.core.store;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.store.fragment.StoreCertificatesListFragment;
import com.minezo.yonghu.model.StoreInfo;

public class StoreCertificatesListActivity extends BaseFragmentListActivity {
    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("资质备案");
        // If the intent has no "StoreInfo" extra, getParcelableExtra returns null, and that null
        // is passed into newInstance.
        return StoreCertificatesListFragment.newInstance((StoreInfo) getIntent().getParcelableExtra("StoreInfo"));
    }
}
