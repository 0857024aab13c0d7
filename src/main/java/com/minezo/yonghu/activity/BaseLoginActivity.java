/*
 * Adds login gating on top of BaseActivity, with every check asking AccountInfo whether the user
 * is logged in. isLogin(bundle, requestCode) first asks through a confirmation dialog, while
 * showLogin opens the login screen for a result at once. Both return false when the user is not
 * logged in, so the caller's guarded action is skipped, and the login result comes back through
 * onActivityResult under the given request code.
 */
package com.minezo.yonghu.activity;

import android.os.Bundle;
import android.view.View;

import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

public class BaseLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean isLogin() {
        return AccountInfo.getInstance().isLogin(activity);
    }

    public boolean isLogin(Bundle bundle, int requestCode) {
        if (!AccountInfo.getInstance().isLogin(activity)) {
            // Returns false immediately; the login screen opens only if the user confirms the
            // dialog.
            showAlertDialog("该功能需要登录,去登录?", "确定", "取消", new MyDialog.onClickListener() {
                @Override
                public void doOK(MyDialog dialog, View onView) {
                    showLogin(bundle, requestCode);
                }

                @Override
                public void doCancel(MyDialog dialog, View onView) {
                    dialog.dismiss();
                }
            });
            return false;
        } else {
            return true;
        }

    }

    public boolean isLogin(int requestCode) {
        return isLogin(null, requestCode);
    }

    public boolean showLogin(Bundle bundle, int requestCode) {
        if (!AccountInfo.getInstance().isLogin(activity)) {
            GoUtils.GoLoginActivityForResult(activity, bundle, requestCode);
            return false;
        }
        return true;
    }


    public boolean showLogin(int requestCode) {
        return showLogin(null, requestCode);
    }

    /**
     * Opens the login screen unconditionally, even when the user is already logged in.
     */
    public void showLoginActivity(int requestCode) {
        GoUtils.GoLoginActivityForResult(activity, null, requestCode);
    }
}
