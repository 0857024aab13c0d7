/*
 * Hosts one MasseurSearchFragment that is built on the first request and reused afterwards, with
 * the search address passed in its arguments. The address comes from the AddressInfo extra or,
 * failing that, from the OrderInfo extra.
 */
package com.minezo.yonghu.core.masseur;

import android.os.Bundle;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.MasseurSearchFragment;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.OrderInfo;

/**
 * 技师搜索: hosts MasseurSearchFragment for the address passed as "AddressInfo", or for the
 * address of the "OrderInfo" extra.
 */
@Deprecated
public class MasseurSearchActivity extends BaseFragmentListActivity {

    MasseurSearchFragment searchFragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitle("搜索技师");
        if (searchFragment == null) {
            // An AddressInfo extra takes precedence; the order's address is used only when that
            // extra is missing. If neither supplies one, the fragment still gets the key with a
            // null value.
            AddressInfo addressInfo = getIntent().getParcelableExtra("AddressInfo");
            if (addressInfo == null && getIntent().hasExtra("OrderInfo")) {
                OrderInfo orderInfo = getIntent().getParcelableExtra("OrderInfo");
                if (orderInfo != null) {
                    addressInfo = orderInfo.getAddress();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("AddressInfo", addressInfo);
            searchFragment = new MasseurSearchFragment();
            searchFragment.setArguments(bundle);
        }
        // Runs on every request, while the fragment and its arguments are built only once.
        initGoBack();
        return searchFragment;
    }
}
