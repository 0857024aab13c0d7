/*
 * Runs the account-deletion flow. The submit button, once the notice checkbox is ticked, asks the
 * presenter for what still blocks deletion, and onGetZhuxiaoList then either shows those blockers
 * or asks for a final confirmation whose positive button calls zhuxiaoUser. On success, onZhuXiao
 * signs the user out locally, opens the main screen and finishes this activity. On any error,
 * progress is hidden and the server message is shown as a toast.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.ZhuxiaoPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetZhuxiaoView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.ZhuXiaoInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

/**
 * 注销账号: the server first lists what still blocks the deletion (shown in the zhuxiao dialog);
 * with nothing left, and after a last confirmation, the account is deleted and the user is signed
 * out locally.
 */
public class LogOutActivity extends BaseMVPActivity implements IGetZhuxiaoView, View.OnClickListener {

    CheckBox aloAllowCb;
    ZhuxiaoPresenterCompl compl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        setTitle("注销账号");
        initGoBack();
        aloAllowCb = (CheckBox) findViewById(R.id.alo_allow_cb);
        findViewById(R.id.alo_submit_tv).setOnClickListener(this);
        compl = new ZhuxiaoPresenterCompl(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alo_submit_tv) {
            // When checkDoubleClick reports a repeated tap, the click is dropped, so a quick
            // double tap sends one list request.
            if (checkDoubleClick()) {
                return;
            }
            // The checkbox gates the request: unticked, only a toast appears and the server is not
            // asked.
            if (!aloAllowCb.isChecked()) {
                showToast("请先阅读并同意注销须知");
                return;
            }
            compl.getZhuxiaoList();
        }
    }

    @Override
    public void onGetZhuxiaoList(List<ZhuXiaoInfo> list) {
        onShowProgress(false);
        // A non-empty list means something still blocks deletion, so only the blockers are shown
        // and no deletion is offered. An empty list goes on to the final confirmation.
        if (!ListUtils.isEmpty(list)) {
            AlertDialogUtils.showZhuxiaoDialog(activity, list);
            return;
        }
        // Deletion is requested only from the positive button; the cancel button has no listener,
        // so it just closes the dialog.
        AlertDialogUtils.showMsgDialog(activity, "注销账号", "注销后账号信息将无法恢复,确定要注销吗?", "确定注销", "取消",
                (dialog, which) -> compl.zhuxiaoUser(), null);
    }

    @Override
    public void onZhuXiao(String msg) {
        onShowProgress(false);
        showToast(msg);
        // Local sign-out runs only after the server reported success, and before navigation, so
        // the main screen is opened with the account already cleared.
        AccountInfo.getInstance().logOut(activity);
        GoUtils.GoMainActivity(activity, 0);
        activity.finish();
    }

    @Override
    public void onError(int code, String msg) {
        // The base handling runs first; then this screen hides its own progress and shows the
        // message.
        super.onError(code, msg);
        onShowProgress(false);
        showToast(msg);
    }
}
