/*
 * Shows the Wi-Fi list fragment for the device passed in the starting intent and passes results
 * back to the caller. getTargetFragment reads the intent extras and can add a skip button that
 * returns jump=1. It then creates the fragment only once. onActivityResult forwards a successful
 * result for request 10010 to the caller and finishes; every other result goes to the fragment.
 */
package com.minezo.yonghu.core.aj;

import android.content.Intent;
import android.view.View;

import com.minezo.yonghu.core.aj.fragment.AjWifiListFragment;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.model.AjDeviceInfo;

public class AjWifiListActivity extends BaseFragmentListActivity {

    AjWifiListFragment fragment;
    AjDeviceInfo deviceInfo;

    private void init() {
        setTitle("选择WIFI网络");
        initGoBack();
        boolean isShowJump = getIntent().getBooleanExtra("isShowJump", false);
        deviceInfo = getIntent().getParcelableExtra("AjDeviceInfo");
        if (isShowJump) {
            initRightBtn("跳过", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("jump", 1);
                    intent.putExtra("AjDeviceInfo", deviceInfo);
                    setResult(RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        // init must run before newInstance because it reads deviceInfo from the intent; otherwise
        // the fragment would be built with null.
        init();
        String storeId = getIntent().getStringExtra("storeId");
        if (fragment == null)
            fragment = AjWifiListFragment.newInstance(deviceInfo,storeId);
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 10010) {
                Intent i = new Intent();
                // Copies every extra from the child screen's result, so the caller gets them
                // unchanged.
                i.putExtras(data);
                activity.setResult(RESULT_OK, i);
                activity.finish();
            } else {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
