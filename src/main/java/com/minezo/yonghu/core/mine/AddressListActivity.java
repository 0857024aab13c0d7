/*
 * Hosts the address list fragment in a shared container layout and turns that fragment's selection
 * into this screen's result. A selection is saved as the user's default address, returned with
 * RESULT_OK and the screen closes. The "add address" button opens the editor only for logged-in
 * users and otherwise offers a login dialog. Results from those two screens either reload the list
 * or are passed on to the fragment.
 */
package com.minezo.yonghu.core.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.core.mine.fragment.AddressListFragment;
import com.minezo.yonghu.core.mine.interfaces.AddressSelectListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.common_titlebar_white_main_ll)
    LinearLayout commonTitlebarWhiteMainRl;
    @BindView(R.id.common_titlebar_main_rl)
    RelativeLayout commonTitlebarMainRl;
    @BindView(R.id.ommon_container_main_ll)
    LinearLayout ommon_container_main_ll;

    FragmentManager fragmentManager;
    AddressListFragment fragment;
    boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        ButterKnife.bind(this);
        initStatusBar(true);
        initViews();
    }

    private void initViews() {
        // The shared layout's plain title bar is hidden and taken out of the container, leaving
        // the white title bar in use.
        commonTitlebarMainRl.setVisibility(View.GONE);
        commonTitlebarWhiteMainRl.setVisibility(View.VISIBLE);
        ommon_container_main_ll.removeView(commonTitlebarMainRl);
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragment under its class
        // name, which avoids adding a second copy.
        fragment = (AddressListFragment) fragmentManager.findFragmentByTag(AddressListFragment.class.getSimpleName());
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new AddressListFragment();
        }
        // The listener is set on new and restored fragments alike, because a restored fragment is
        // a fresh instance without it.
        fragment.setAddressSelectListener(new AddressSelectListener() {
            @Override
            public void onAddressSelectListener(AddressInfo addressInfo) {
                Intent intent = new Intent();
                intent.putExtra(AddressInfo.class.getSimpleName(), addressInfo);
                setResult(RESULT_OK, intent);
                // The chosen address is also stored as the default for the current user id before
                // returning it.
                CommonUtils.saveDefaultAddress(AccountInfo.getInstance().getUid(activity), addressInfo);
                activity.finish();
            }
        });
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Arguments are attached only to a newly made fragment, before it is added, so isEdit
        // reaches it on first creation.
        if (!restored) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", isEdit);
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.common_container_ll, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.show(fragment);
            // Commits even if the activity's state has already been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }

        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Back returns RESULT_CANCELED with an empty intent, so callers can tell it apart
                // from a selection.
                setResult(RESULT_CANCELED, intent);
                activity.finish();
            }
        });
        setTitle("地址管理");
        initRightBtn("新增地址", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not logged in: the dialog's confirm button opens login with request 9123, and
                // its result is passed on in onActivityResult.
                if (AccountInfo.getInstance().isLogin(activity)) {
                    GoUtils.GoEditAddressActivityForResult(activity, null, false, 12003);
                } else {
                    AlertDialogUtils.showMsgDialog(activity, "提示", "该功能需要登录后使用,去登录?", "登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            GoUtils.GoLoginActivityForResult(activity, null, 9123);
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; 12003 comes from the address editor and reloads the
        // list, and 9123 from login goes to the fragment.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12003) {
                fragment.update(null);
            } else if (requestCode == 9123) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
