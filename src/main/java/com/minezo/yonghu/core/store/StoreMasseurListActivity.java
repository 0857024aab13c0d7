/*
 * Shows the masseurs of one store by hosting StoreMasseurListFragment, built from the StoreInfo
 * passed in the intent extra "StoreInfo". The screen also gets a back button and a title.
 */
package com.minezo.yonghu.core.store;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.store.fragment.StoreMasseurListFragment;
import com.minezo.yonghu.model.StoreInfo;

public class StoreMasseurListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("调理师");
        return StoreMasseurListFragment.newInstance((StoreInfo) getIntent().getParcelableExtra("StoreInfo"));
    }
}
