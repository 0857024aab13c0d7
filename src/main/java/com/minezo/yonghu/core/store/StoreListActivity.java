/*
 * Shows the store service list for the user's saved first-page address, with a white title bar and
 * a right-hand button that shows that address. Tapping the button opens address management for a
 * result. When a new address comes back, it is pushed into the same StoreListFragment and the
 * button text. It is also saved as the user's first-page address, and two events tell other
 * screens to refresh their address controls.
 */
package com.minezo.yonghu.core.store;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.store.fragment.StoreListFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;

public class StoreListActivity extends BaseFragmentListActivity {


    StoreListFragment storeListFragment;


    @Override
    public BaseMVPFragment getTargetFragment() {
        setTitleBar();
        initGoBack();

        setTitle("门店服务");
        // The address is read from AddressDb under the current account's uid, so each account
        // keeps its own first-page address.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // The fragment is created only once and kept in the field, because onActivityResult
        // updates that same instance.
        if (null == storeListFragment) {
            storeListFragment = StoreListFragment.newInstance(addressInfo);
        }

        // The button text is the address's display string. Request code 2014 marks the picker
        // result that onActivityResult handles.
        initRightBtn(addressInfo.getShowAddress(), v -> {
            //跳转到地址选择界面
            GoUtils.GoAddressManageActivityForResult(activity, addressInfo, 2014);
        });

        return storeListFragment;
    }


    /**
     * 重新加载白色标题栏，并把状态栏占位高度设为状态栏高度
     */
    private void setTitleBar() {
        // The existing title content is removed first, so the white bar replaces it instead of
        // stacking beside it.
        getTitleMain().removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.fast_titlebar_white, null);
        getTitleMain().addView(view);
        LinearLayout statusBarLl = getView(R.id.ftw_status_bar_ll, view);
        ViewGroup.LayoutParams params = statusBarLl.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(activity);
        statusBarLl.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Results for code 2014, from the picker opened in getTargetFragment, and for code
            // 12008 are handled the same way. Any other code, or a result other than RESULT_OK, is
            // ignored.
            if (requestCode == 2014 || requestCode == 12008) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                // A result without an "AddressInfo" extra changes nothing: the fragment, the
                // button, the stored address and the events all stay as they were.
                if (addressInfo != null) {
                    storeListFragment.setAddress(addressInfo);
                    setRightBtn(addressInfo.getShowAddress());
                    //设置默认首页地址
                    AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));

                    //更新 服务和首页页面选择地址的控件状态
                    postEvent("event_update_first_page_list6");
                    // This event goes to the service screen. The event above goes to the
                    // first-page list, so both stay in step with the address just saved.
                    postEvent("event_update_service6");
                }
            }
        }
    }


}
