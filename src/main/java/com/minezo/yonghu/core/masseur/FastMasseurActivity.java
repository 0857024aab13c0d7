/*
 * Deprecated screen that hosts FastMasseurFragment under a custom white title bar, with the
 * current address shown on the right button. getTargetFragment builds the title bar, loads the
 * stored first-page address and creates the fragment once. Tapping the address needs a login under
 * request 2015 and then opens the address list for request 12008, and onActivityResult repeats
 * that step once the login result arrives. An address returned under 2014 or 12008 is pushed to
 * the fragment, the button and the store, and two update events are posted. Results for request
 * 2012 are forwarded to the fragment.
 */
package com.minezo.yonghu.core.masseur;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.FastMasseurFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;

@Deprecated
public class FastMasseurActivity extends BaseFragmentListActivity {

    FastMasseurFragment masseurFragment;

    @Override
    public BaseMVPFragment getTargetFragment() {

        setTitleBar();

        initGoBack();
        setTitle("极速达服务");

        AddressInfo curAddress;
        // getFirstPageAddress falls back to a default city address, so this is never null.
        curAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));

        // The fragment is built only once, so later calls keep the address it was created with
        // until setAddress replaces it.
        if (masseurFragment == null) {
            masseurFragment = FastMasseurFragment.newInstance(curAddress);
        }

        initRightBtn(curAddress.getShowAddress(), v -> {
            if (isLogin(2015)) {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                // A full stored address is passed only by id and the object is dropped, so the
                // list gets either an id or a partial address, never both.
                String curId2 = "";
                if (addressInfo != null && addressInfo.isFullAddress()) {
                    curId2 = addressInfo.getId();
                    addressInfo = null;
                }

                GoUtils.GoAddressListActivityForResult(activity, 12008, addressInfo, curId2);
            }
        });

        return masseurFragment;
    }

    /**
     * Clears the title container and inflates a custom bar, then sets its spacer height to the
     * status bar height so the bar content sits below the status bar.
     */
    private void setTitleBar() {

        getTitleMain().removeAllViews();

        View titleView = LayoutInflater.from(activity).inflate(R.layout.fast_titlebar_white, null);
        getTitleMain().addView(titleView);

        LinearLayout statusbar_ll = (LinearLayout) getView(R.id.ftw_status_bar_ll, titleView);

        ViewGroup.LayoutParams lp = statusbar_ll.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(activity);
        statusbar_ll.setLayoutParams(lp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2015 is the code used by isLogin(2015) in the address button click, so after a login
        // result the same address-list step runs here.
        if (requestCode == 2015) {
            if (isLogin()) {
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                String curId2 = "";
                if (addressInfo != null && addressInfo.isFullAddress()) {
                    curId2 = addressInfo.getId();
                    addressInfo = null;
                }

                GoUtils.GoAddressListActivityForResult(activity, 12008, addressInfo, curId2);
            }
        } else if (requestCode == 2012) {
            // Results for 2012 belong to the fragment and are passed on unchanged.
            masseurFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2014 || requestCode == 12008) {
            // data can be null, so the extra is read only when data is present, and nothing
            // changes unless an address comes back.
            AddressInfo addressInfo = data != null ? data.getParcelableExtra("AddressInfo") : null;
            if (addressInfo != null) {
                masseurFragment.setAddress(addressInfo);
                setRightBtn(addressInfo.getShowAddress());
                // The chosen address is saved under the user's uid as the new first-page address
                // before the two update events are posted.
                AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                postEvent("event_update_first_page_list6");
                postEvent("event_update_service6");
            }
        }
    }

}
