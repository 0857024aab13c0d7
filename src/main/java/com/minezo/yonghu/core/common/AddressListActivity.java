/*
 * Hosts AddressListFragment and passes the intent extras to it as arguments. getTargetFragment
 * creates the fragment once, sets a select listener that returns the chosen address as RESULT_OK
 * under "AddressInfo" and finishes, and copies isSelect, several id strings, beginTime, the
 * AddressInfo and an optional addressId into a Bundle. Back returns RESULT_CANCELED.
 */
package com.minezo.yonghu.core.common;

import android.content.Intent;
import android.os.Bundle;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.AddressListFragment;
import com.minezo.yonghu.model.AddressInfo;

public class AddressListActivity extends BaseFragmentListActivity {
    boolean isSelect;
    AddressListFragment fragment;
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle("地址列表");
        initGoBack(view -> {
            setResult(RESULT_CANCELED, new Intent());
            activity.finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment first, whatever its request or result code, and then
        // to super.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        // Repeat calls reuse the same fragment but set its listener and arguments again.
        if (fragment == null) fragment = new AddressListFragment();
        fragment.setAddressSelectListener(addressInfo -> {
            Intent intent = new Intent();
            intent.putExtra("AddressInfo", addressInfo);
            setResult(RESULT_OK, intent);
            activity.finish();
        });
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        String projectId = getIntent().getStringExtra("projectId");
        String regulaterId = getIntent().getStringExtra("regulaterId");
        String comboId = getIntent().getStringExtra("comboId");
        String comboOrderId = getIntent().getStringExtra("comboOrderId");
        String comboPlanProId = getIntent().getStringExtra("comboPlanProId");
        String beginTime = getIntent().getStringExtra("beginTime");
        AddressInfo info = getIntent().getParcelableExtra("AddressInfo");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", isSelect);
        bundle.putString("projectId", projectId);
        bundle.putString("regulaterId", regulaterId);
        bundle.putString("comboOrderId", comboOrderId);
        bundle.putString("comboPlanProId", comboPlanProId);
        bundle.putString("comboId", comboId);
        bundle.putString("beginTime", beginTime);
        bundle.putParcelable("AddressInfo", info);
        // addressId is added only when the caller sent one, while the other strings are put even
        // when null.
        if (getIntent().hasExtra("addressId")) {
            bundle.putString("addressId", getIntent().getStringExtra("addressId"));
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
