/*
 * Base activity that reads tab-routing extras from the launching intent, forwards an optional
 * HomeDataInfo to the app's jump dispatcher, and creates the shared PublicPresenterCompl. When the
 * presenter reports update info, onUpdateInfo picks a path by channel string: the HMS update
 * client for "huawei", the app-market update API for "honor", and an in-app dialog for any other
 * channel. That dialog's button opens a store page. A forced update makes the dialog
 * uncancellable, and onUpdateExit ends the process. A tagged event-bus subscriber reports download
 * success or failure and closes dlDialog.
 */
package com.minezo.yonghu.core.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.presenter.PublicPresenterCompl;
import com.minezo.yonghu.core.base.view.IPublicView;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.UpdateInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 公共方法基类
 */

public abstract class BaseUpdateActivity extends BaseMVPActivity implements IPublicView {

    /**
     * Created at the end of onCreate, after handleMessage, so it is still null while handleMessage
     * runs.
     */
    protected PublicPresenterCompl mPubCompl;

    protected boolean isFirstShow = false;
    /**
     * When the intent carries no tab extras, fragmentIndex stays 0 and subTabIndex stays -1.
     */
    protected int fragmentIndex = 0,subTabIndex =-1;
    protected String thirdTabValue = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception while reading extras resets only fragmentIndex to 0; the other fields keep
        // whatever was set before the failure.
        try {
            if (getIntent().hasExtra("tab")) {
                fragmentIndex = getIntent().getIntExtra("tab", 0);
            } else {
                fragmentIndex = 0;
            }

            if (getIntent().hasExtra("subtab")) {
                // If "subtab" is present but is not an int, getIntExtra returns its default of 0,
                // not -1.
                subTabIndex = getIntent().getIntExtra("subtab", 0);
            } else {
                subTabIndex = -1;
            }

            if (getIntent().hasExtra("thirdtab")) {
                thirdTabValue = getIntent().getStringExtra("thirdtab");
            } else {
                thirdTabValue = "";
            }

            if (getIntent().hasExtra("isFirstShow")) {
                isFirstShow = getIntent().getBooleanExtra("isFirstShow", false);
            }
        } catch (Exception e) {
            fragmentIndex = 0;
        }

        handleMessage();

        mPubCompl = new PublicPresenterCompl(this);
    }

    protected void handleMessage() {
        // A HomeDataInfo extra triggers an immediate jump using its type, key and title.
        if (getIntent().hasExtra("HomeDataInfo")) {
            HomeDataInfo info = getIntent().getParcelableExtra("HomeDataInfo");
            GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(), info.getTitle(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onError(int err, String msg) {
    }

    /**
     * Holds the context weakly so a pending update check does not keep a finished activity alive;
     * the update dialog is skipped once the context is gone.
     */
    private class MyHuaWeiCheckUpdateCallBack implements CheckUpdateCallBack {

        private final WeakReference<Context> mContext;

        public MyHuaWeiCheckUpdateCallBack(Context context) {
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // Missing extras default to -99 or false; apart from the upgrade info and the exit
            // flag, these values are only logged.
            if (intent != null) {
                //用来展示更新的状态码
                LogUtils.e("onUpdateInfo check update status is:"
                        + intent.getIntExtra("status", -99));
                //默认的返回码是  -99
                //用来展示更新错误时返回的具体的错误码
                int rtnCode = intent.getIntExtra("failcause", -99);
                //用来展示更新错误时返回的具体的错误日志
                String rtnMessage = intent.getStringExtra("failreason");
                //为true时退出APP
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                LogUtils.e(
                        "onUpdateInfo rtnCode = " + rtnCode + " rtnMessage = " + rtnMessage + "  isExit "
                                + isExit);

                //获取升级的按钮状态
                LogUtils.e("onUpdateInfo buttonStatus " + intent.getIntExtra("buttonstatus",
                        -99));
                //检查到的升级包信息
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // Only an ApkUpgradeInfo payload opens the HMS update dialog, and only while the
                // context is still reachable.
                if (info instanceof ApkUpgradeInfo) {
                    Context contextRef = mContext.get();
                    if (contextRef != null) {
                        ApkUpgradeInfo updateInfo = (ApkUpgradeInfo) info;
                        JosApps.getAppUpdateClient(contextRef).showUpdateDialog(contextRef, updateInfo, false);
                        LogUtils.e("onUpdateInfo info " + info);
                    }
                    LogUtils.e("onUpdateInfo check update success and there is a new update");
                }
                // A true compulsoryUpdateCancel flag ends the process whether or not a dialog was
                // shown.
                if (isExit) {
                    System.exit(0);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }

        @Override
        public void onMarketStoreError(int i) {
        }
    }

    @Override
    public void onUpdateInfo(UpdateInfo updateDto, boolean isForceUpdate) {
        // The channel string picks the update path; an unlisted channel such as "oppo" falls
        // through to the in-app dialog.
        switch (updateDto.getChannel()) {
            case "huawei": {
                MyHuaWeiCheckUpdateCallBack callBack = new MyHuaWeiCheckUpdateCallBack(this);
                JosApps.getAppUpdateClient(this).checkAppUpdate(this, callBack);
            }
            break;
            // Passes the market's app info straight to its update handler, with
            // interactionCallback receiving the UI events.
            case "honor": {
                // 调取荣耀的升级能力检测和下载
                UpdateCallAPI.checkUpdateFromAppMarket(activity, appInfo ->
                        UpdateCallAPI.handleUpdateWithAppMarket(activity, false, appInfo, interactionCallback));
            }
            break;
            default: {
                showUpdateDialog(updateDto, isForceUpdate);
            }
            break;
        }
    }

    private void showUpdateDialog(UpdateInfo updateDto, boolean isForceUpdate) {
        View modifyView = LayoutInflater.from(activity).inflate(R.layout.update_info, null);
        // When isForceUpdate is true, outside taps and the back key cannot close the dialog, and
        // the close view is hidden below, leaving only the update button.
        DialogLayer modifyDialog = AnyLayer.dialog(activity)
                .contentView(modifyView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(!isForceUpdate)
                .cancelableOnTouchOutside(!isForceUpdate)
                .cancelableOnClickKeyBack(!isForceUpdate)
                .gravity(Gravity.CENTER);

        modifyDialog.show();

        TextView contentTv = getView(R.id.update_info_content_tv, modifyView);
        TextView versionTv = getView(R.id.update_info_version_tv, modifyView);

        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTv.setText(updateDto.getMsg());

        // Shows the latest version with a V prefix; for example, "2.3.0" becomes "V2.3.0".
        versionTv.setText("V" + updateDto.getLatestversion());

        TextView closeIv = getView(R.id.update_info_close_iv, modifyView);
        TextView updateBtnTv = getView(R.id.update_info_btn_tv, modifyView);

        if (!isForceUpdate) {
            closeIv.setOnClickListener(v -> modifyDialog.dismiss());
        } else {
            closeIv.setVisibility(View.GONE);
        }

        // Opens the app's store details page in the store package that matches the channel and
        // leaves the dialog open; channels without a case go to GoMarketStore.
        updateBtnTv.setOnClickListener(v -> {
            switch (updateDto.getChannel()) {
                case "xiaomi":
                    Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minezo.yonghu"));
                    mintent.setPackage("com.xiaomi.market");
                    activity.startActivity(mintent);
                    break;
                case "oppo":
                    Intent oppoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minezo.yonghu"));
                    oppoIntent.setPackage("com.heytap.market");
                    activity.startActivity(oppoIntent);
                    break;
                case "vivo":
                    Intent vivoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minezo.yonghu"));
                    vivoIntent.setPackage("com.bbk.appstore");
                    activity.startActivity(vivoIntent);
                    break;
                case "honor":
                    Intent honorIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minezo.yonghu"));
                    honorIntent.setPackage("com.hihonor.appmarket");
                    activity.startActivity(honorIntent);
                    break;
                default:
                    GoUtils.GoMarketStore(activity);
                    break;
            }
        });
    }

    @Override
    public void onUpdateExit() {
        // Finishes the activity, then terminates the whole process.
        activity.finish();
        System.exit(0);
    }

    AlertDialog dlDialog = null;
    AlertDialog noticeDialog = null;

    /**
     * Receives events posted with the tag updatedownloadposition; -1 means the download failed,
     * and any other value means it succeeded.
     */
    @Subscriber(tag = "updatedownloadposition")
    private void onDownLoadFinish(Integer position) {
        LogUtils.e("DOWNLOADPOSITION " + position);

        if (position == -1) {
            ToastUtils.show(activity, "下载失败");
        } else {
            ToastUtils.show(activity, "下载成功");
        }

        // dlDialog is closed only if it has been assigned and is still showing.
        if (dlDialog != null && dlDialog.isShowing()) {
            dlDialog.dismiss();
        }
    }

    /**
     * Hooks for the market update flow started in onUpdateInfo; all are empty, so that flow's
     * dialogs run with no reaction here.
     */
    InteractionCallback interactionCallback = new InteractionCallback() {
        @Override
        public void onUpdateDialogCancelClick(Dialog dialog) {

        }

        @Override
        public void onUpdateDialogShow(Dialog dialog) {

        }

        @Override
        public void onUpdateDialogConfirmClick(Dialog dialog) {
        }

        @Override
        public void onInteractionEnd(int resultCode) {

        }

        @Override
        public void onToastShow(String content) {

        }

        @Override
        public void onUpdateDialogDismiss(Dialog dialog) {

        }

        @Override
        public void onAppStorePageStart() {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
