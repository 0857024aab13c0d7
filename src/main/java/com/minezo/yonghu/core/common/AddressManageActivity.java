/*
 * Lets the user choose an address through AddressManageFragment and returns it to the caller. The
 * "AddressInfo" extra is read before super.onCreate, and getTargetFragment turns it into a
 * CityInfo argument. initViews wires back to RESULT_CANCELED, a right button that opens the add
 * screen with request 12008, and the fragment's select listener. Picking, editing (12007) or
 * adding (12008) all end in addressCallback, which marks the address selected, returns it as
 * RESULT_OK and finishes.
 */
package com.minezo.yonghu.core.common;

import android.content.Intent;
import android.os.Bundle;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.AddressManageFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.utils.GoUtils;

/**
 * 地址管理界面
 */
public class AddressManageActivity extends BaseFragmentListActivity {
    AddressManageFragment fragment;
    AddressInfo addressInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("AddressInfo"))
            addressInfo = getIntent().getParcelableExtra("AddressInfo");
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle("选择地址");
        initGoBack(view1 -> {
            setResult(RESULT_CANCELED, new Intent());
            activity.finish();
        });
        initRightBtn("新增地址", view1 -> {
            // The add screen opens only when isLogin(0) passes.
            if (isLogin(0)) {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                // A cached first-page address is passed on only when it is not full; a full one is
                // dropped so the add screen starts without it.
                if (addressInfo != null && addressInfo.isFullAddress()) {
                    addressInfo = null;
                }
                GoUtils.GoAddAddressActivityForResult(activity, addressInfo, 12008);
            }
        });
        fragment.setAddressSelectListener(addressInfo -> addressCallback(addressInfo));
    }

    public void addressCallback(AddressInfo addressInfo) {
        Intent intent = new Intent();
        // The returned address is marked as selected before it goes back to the caller.
        addressInfo.setSelectAddress(true);
        intent.putExtra("AddressInfo", addressInfo);
        setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and codes other than 12007 and 12008 go to the
        // fragment; other result codes never reach it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12007) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");//获取编辑的地址
                addressCallback(addressInfo);
            } else if (requestCode == 12008) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");//获取新增的地址

                addressCallback(addressInfo);
            } else
                fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the fragment's location work when the screen stops; the null check covers a
        // fragment that was never created.
        if (fragment != null) fragment.onStopLocation();
    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        if (fragment == null) fragment = new AddressManageFragment();
        Bundle bundle = new Bundle();
        // Without an incoming address the fragment gets an empty Bundle.
        if (addressInfo != null) {
            CityInfo cityInfo = new CityInfo(addressInfo);
            bundle.putParcelable("CityInfo", cityInfo);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
