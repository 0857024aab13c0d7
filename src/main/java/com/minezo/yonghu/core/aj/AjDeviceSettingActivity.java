/*
 * Shows the settings of one device passed in the intent and sends it changes (name, safe
 * temperature, laser on or off) by one of two paths, chosen by the device's Wi-Fi online flag.
 * Online, AjDeviceCmdCompl sends the command. Its accept callback stores the returned id and code
 * in curCmdId and curCmd, and onMqCheckCmdStatus then polls every 2 seconds until success, failure
 * or ten replies. Offline, the code is stored in curCmd and BleConnectionHelper connects;
 * discoveredServices replays the pending command, and characteristicChange reads the reply and
 * follows each success with a "29" data request whose result is uploaded. Successful changes lead
 * back to getDeviceInfo, whose callback redraws the views through setData and refreshes the Wi-Fi
 * flag.
 */
package com.minezo.yonghu.core.aj;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.AjDeviceCmdCompl;
import com.minezo.yonghu.core.aj.presenter.AjDeviceInfoPresenterCompl;
import com.minezo.yonghu.core.aj.utils.AjConfig;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.view.IAjDeviceCmdView;
import com.minezo.yonghu.core.aj.view.IAjDeviceInfoView;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjSendNumInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备设置
 */
public class AjDeviceSettingActivity extends BaseMVPActivity implements IAjDeviceCmdView, IAjDeviceInfoView, AjConfig, View.OnClickListener {

    TextView ajdsNameTv, ajdsModeTv, ajdsUuidTv, ajdsTempTv, ajdsUnbindTv, ajdsDateTv;
    ImageView ajdsJgbIv;
    MyProgressDialog myProgressDialog;  // 进度条弹窗
    /**
     * Runs the 2-second status polls; onStop clears its callbacks and sets it to null, and
     * onMqCheckCmdStatus creates a new one when it finds null.
     */
    Handler handler;

    /**
     * Id of the command being polled on the server path; replies with a different cmdId are
     * ignored, and it is cleared to empty after success.
     */
    String curCmdId = "";
    /**
     * Code of the pending command: "08" name, "26" safe temperature, "29" data refresh, "33" laser
     * on, "34" laser off. It routes both status polling and the BLE replay in discoveredServices.
     */
    String curCmd = "";
    /**
     * Store id from the intent, passed with every device info and unbind request.
     */
    String storeId = "";
    /**
     * Name and temperature chosen in the dialogs, kept so a BLE replay after connecting can resend
     * them and the views can show them on success; setData resets both to the stored values.
     */
    String curName = "";
    String curTemp = "";

    AjDeviceInfo deviceInfo;
    AjDeviceCmdCompl cmdCompl;  // 设备指令管理
    AjDeviceInfoPresenterCompl deviceCompl;

    /**
     * Created by connectDevice on the first offline command and reused afterwards.
     */
    BleConnectionHelper bleConnectionHelper;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_device_setting);

        __bindViews();
        __bindClicks();

        initGoBack();
        setTitle("设置");
        // The device must arrive in the intent under "AjDeviceInfo"; onStart reads its uuid
        // straight away.
        deviceInfo = getIntent().getParcelableExtra("AjDeviceInfo");
        storeId = getIntent().getStringExtra("storeId");

        // Both presenters take this activity as their view, so their results return through the
        // IAjDeviceCmdView and IAjDeviceInfoView callbacks below.
        cmdCompl = new AjDeviceCmdCompl(this);
        deviceCompl = new AjDeviceInfoPresenterCompl(this);

        handler = new Handler();
    }

    private void __bindClicks() {
        findViewById(R.id.ajds_name_ll).setOnClickListener(this);
        findViewById(R.id.ajds_temp_ll).setOnClickListener(this);
        findViewById(R.id.ajds_wifi_ll).setOnClickListener(this);
        findViewById(R.id.ajds_version_ll).setOnClickListener(this);
        findViewById(R.id.ajds_unbind_tv).setOnClickListener(this);
        findViewById(R.id.ajds_copy_tv).setOnClickListener(this);
        findViewById(R.id.ajds_jgb_iv).setOnClickListener(this);
    }

    private void __bindViews() {
        ajdsNameTv = (TextView) findViewById(R.id.ajds_name_tv);
        ajdsModeTv = (TextView) findViewById(R.id.ajds_mode_tv);
        ajdsUuidTv = (TextView) findViewById(R.id.ajds_uuid_tv);
        ajdsTempTv = (TextView) findViewById(R.id.ajds_temp_tv);
        ajdsJgbIv = (ImageView) findViewById(R.id.ajds_jgb_iv);
        ajdsUnbindTv = (TextView) findViewById(R.id.ajds_unbind_tv);
        ajdsDateTv = (TextView) findViewById(R.id.ajds_date_tv);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from the Wi-Fi list, so
        // the views are reloaded from the server; onGetDeviceInfo hides this progress.
        deviceCompl.getDeviceInfo(storeId, deviceInfo.getUuid());
        onShowProgress(true);
    }

    private void setData() {
        // Resets the pending name and temperature to the stored values, so BLE replays start from
        // what the server holds.
        curTemp = deviceInfo.getSafeTemp();
        curName = deviceInfo.getAliasName();
        ajdsNameTv.setText(deviceInfo.getAliasName());
        ajdsModeTv.setText(TextUtils.isEmpty(deviceInfo.getDeviceMode()) ? "-" : deviceInfo.getDeviceMode());
        ajdsUuidTv.setText(deviceInfo.getUuid());
        ajdsTempTv.setText(TextUtils.isEmpty(deviceInfo.getSafeTemp()) ? "-" : deviceInfo.getSafeTemp() + "°C");
        // A laser value of "1" shows the on image and any other value shows off; getLaser must not
        // return null here.
        ajdsJgbIv.setImageResource(deviceInfo.getLaser().equals("1") ? R.drawable.aj_laser_on : R.drawable.aj_laser_off);
        ajdsDateTv.setText(!TextUtils.isEmpty(deviceInfo.getWarrantyDate()) ? "至" + deviceInfo.getWarrantyDate() : "-");
        // The unbind button shows only when the server allows it; onClick checks the same flag
        // again.
        ajdsUnbindTv.setVisibility(deviceInfo.isCanUnbind() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ajds_name_ll:     //设备名修改
                // The dialog returns the new name; the label keeps the stored name until
                // onChangeName or a later device refresh redraws it.
                AjDialogUtils.showAJChangeName(activity, deviceInfo.getAliasName(), name -> {
                    curName = name;
                    ajdsNameTv.setText(deviceInfo.getAliasName());
                    showAjProgress();
                    // Online devices get the command through the server; otherwise curCmd is set
                    // first so that, if bleChangeName must connect, discoveredServices can resend
                    // the name held in curName.
                    if (deviceInfo.isWifiOnline()) {
                        cmdCompl.mqChangeName(name, deviceInfo.getUuid());
                    } else {
                        curCmd = "08";
                        bleChangeName(name);
                    }
                });
                break;
            case R.id.ajds_temp_ll:     //设置安全温度
                // Same routing as the name change, with curTemp as the value replayed after a BLE
                // connect and "26" as the code.
                AjDialogUtils.showAjTempDialog(activity, deviceInfo.getSafeTemp(), temp -> {
                    showAjProgress();
                    curTemp = temp;
                    ajdsTempTv.setText(deviceInfo.getSafeTemp() + "°C");
                    if (deviceInfo.isWifiOnline()) {
                        cmdCompl.mqSetSafeTemp(temp, deviceInfo.getUuid());
                    } else {
                        curCmd = "26";
                        bleChangeTemp(temp);
                    }
                });
                break;
            case R.id.ajds_wifi_ll:     //设置wifi
                // Listing Wi-Fi networks needs location permission; when missing, a dialog
                // explains why before the request, and refusing at either step only shows a toast.
                boolean hasLocationPermission = checkPermissions(PERMISSIONS_LOCATION);
                if (!hasLocationPermission) {
                    AlertDialogUtils.showMsgDialog(activity, "权限申请", "获取WIFI列表需要使用定位权限,请同意", "同意", "拒绝", (dialogInterface, i) -> onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
                        @Override
                        public void onPermissionSuccess() {
                            GoUtils.GoAjWifiListActivity(activity, deviceInfo, false, storeId);
                        }

                        @Override
                        public void onPermissionFailed() {
                            showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用");
                        }
                    }), (dialogInterface, i) -> showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用"));
                } else {
                    GoUtils.GoAjWifiListActivity(activity, deviceInfo, false, storeId);
                }
                break;
            case R.id.ajds_version_ll:  //查看固件版本
                if (!TextUtils.isEmpty(deviceInfo.getFirmwareVersion()))
                    AjDialogUtils.showAjVersionDialog(activity, deviceInfo.getFirmwareVersion());
                else
                    showToast("暂无固件版本");
                break;
            case R.id.ajds_unbind_tv:   //解绑
                // The confirm button calls unBindDevice; onUnbindDevice then leaves for the main
                // screen.
                if (deviceInfo.isCanUnbind())
                    AlertDialogUtils.showMsgDialog(activity, null, "解绑后门店不能再管理该设备，是否确认解绑？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deviceCompl.unBindDevice(storeId, deviceInfo.getUuid());
                        }
                    });
                break;
            case R.id.ajds_copy_tv:     //复制UUID
                if (!TextUtils.isEmpty(deviceInfo.getUuid())) {
                    CommonUtils.copyString(activity, deviceInfo.getUuid());
                    showToast("复制成功");
                }
                break;
            case R.id.ajds_jgb_iv:      //激光笔开关
                // The laser toggles against the stored state: with laser "1" the server path sends
                // value "0" and the BLE path uses "34"; otherwise value "1" and "33".
                showAjProgress();
                if (deviceInfo.isWifiOnline()) {
                    cmdCompl.mqLaserSet(deviceInfo.getLaser().equals("1") ? "0" : "1", deviceInfo.getUuid());
                } else {
                    curCmd = deviceInfo.getLaser().equals("1") ? "34" : "33";
                    LogUtils.e("curCmd" + curCmd);
                    bleChangeLeaser(!deviceInfo.getLaser().equals("1"));
                }
                break;
        }
    }

    /**
     * 蓝牙设置安全温度
     */
    private void bleChangeTemp(String temp) {
        // Without a live connection nothing is written now: initBle connects, and
        // discoveredServices later calls this method again with curTemp.
        if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
            initBle();
            return;
        }

        // The decimal temperature is sent as lowercase hex text after the code, as bytes of that
        // text: "45" becomes hex "2d" and the payload "262d". A non-numeric temp makes parseInt
        // throw.
        String hex = Integer.toHexString(Integer.parseInt(temp));
        byte[] send = ("26" + hex).getBytes();
        LogUtils.e("  发送命令 26" + hex);
        // A false return means the write did not start, so the progress closes here; a true return
        // leaves it open until characteristicChange handles the reply.
        boolean ok = bleConnectionHelper.writeCharacteristic(send);
        if (!ok) {
            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
            dismissAjProgress();
        }
    }

    /**
     * 蓝牙修改名称
     *
     * @param name 新名称
     */
    private void bleChangeName(String name) {
        if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
            initBle();
            return;
        }
        byte[] send = null;
        try {
            // The name is encoded as GB2312 bytes after the code "08", so Chinese characters reach
            // the device in that charset.
            send = ("08" + name).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e("  发送命令 08" + name);
        boolean ok = bleConnectionHelper.writeCharacteristic(send);
        if (!ok) {
            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
            dismissAjProgress();
        }
    }

    /**
     * 蓝牙获取最新数据
     */
    private void bleGetNewData() {
        // Shows the progress itself; the "29" reply handled in characteristicChange closes it.
        showAjProgress();
        if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
            initBle();
            return;
        }
        boolean ok = bleConnectionHelper.writeCharacteristic("29".getBytes());
        if (!ok) {
            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
            dismissAjProgress();
        }
    }

    /**
     * 蓝牙激光笔开关
     *
     * @param isOpen true：打开    false：关闭
     */
    private void bleChangeLeaser(boolean isOpen) {
        if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
            initBle();
            return;
        }


        // The code alone is the payload: "33" opens the laser, "34" closes it.
        boolean ok = bleConnectionHelper.writeCharacteristic((isOpen ? "33" : "34").getBytes());
        if (!ok) {
            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
            dismissAjProgress();
        }
    }


    /**
     * Callbacks for commands this screen never sends are left empty.
     */
    @Override
    public void onJtUpDown(boolean isUp, String curCmdId) {

    }

    @Override
    public void onJtUpDownStop(String curCmdId) {
        showProgress(false);
    }

    @Override
    public void onSendDHNum(String op, AjSendNumInfo info, boolean needConfirm, String curCmdId) {

    }

    @Override
    public void onSendDHNumError(boolean needOp) {

    }

    @Override
    public void onSendDHNumConfirm(int code, String op, boolean needConfirm, String curCmdId) {

    }

    @Override
    public void onSendDHNumConfirmError(boolean needOp) {

    }

    @Override
    public void onStartSpark(String curCmdId) {

    }

    @Override
    public void onStopSpark(String curCmdId) {

    }

    @Override
    public void onSetSafeTemp(String curCmdId) {
        // The server accepted the temperature command: the counter restarts, and the returned id
        // with code "26" becomes the command onMqCheckCmdStatus watches, starting with this first
        // query.
        timeOutTimes = 0;
        this.curCmdId = curCmdId;
        curCmd = "26";
        cmdCompl.mqCheckCmdStatus(curCmdId, "26", deviceInfo.getUuid());
    }

    @Override
    public void onChangeDeviceName(String curCmdId) {

    }

    @Override
    public void onChangeName(String curCmdId) {
        timeOutTimes = 0;
        // The label shows the new name once the command is accepted, before the device confirms
        // it.
        ajdsNameTv.setText(curName);
        this.curCmdId = curCmdId;
        curCmd = "08";
        cmdCompl.mqCheckCmdStatus(curCmdId, "08", deviceInfo.getUuid());
    }

    @Override
    public void onLaserSet(String curCmdId, String value) {
        timeOutTimes = 0;
        this.curCmdId = curCmdId;
        // Value "1" means on and is watched as "33"; any other value as "34".
        curCmd = value.equals("1") ? "33" : "34";
        cmdCompl.mqCheckCmdStatus(curCmdId, value.equals("1") ? "33" : "34", deviceInfo.getUuid());
    }

    @Override
    public void onUpdateData(String curCmdId) {
        // Same polling start for the data refresh code "29".
        timeOutTimes = 0;
        showProgress(false);
        this.curCmdId = curCmdId;
        curCmd = "29";
        cmdCompl.mqCheckCmdStatus(curCmdId, "29", deviceInfo.getUuid());
    }

    /**
     * Counts status replies for the polled command; each accept callback, success, final failure
     * and onError resets it to 0.
     */
    int timeOutTimes = 0;

    @Override
    public void onMqCheckCmdStatus(String cmdId, String cmd, int state, int result, String msg) {
        // onStop sets the handler to null, so a reply arriving after that gets a fresh handler for
        // its retry.
        if (handler == null) {
            handler = new Handler();
        }
        // result 为 1 表示成功；state 为 0 或 1 且 result 为 0 时每 2 秒继续查询，最多 10 次
        LogUtils.e("--------- cmdId: " + cmdId + "  status: " + state + "  cmdResult: " + result + " -----------");
        // The counter rises on every reply, matching or not. Trace: pending replies 1 to 9 each
        // schedule another query after 2000 ms; the tenth finds timeOutTimes at 10 when its
        // runnable runs and shows failure, so at most ten queries go out per command.
        timeOutTimes++;
        // Each of the five branches matches the reply against curCmdId and curCmd; a reply for
        // another command falls through all of them and changes only the counter.
        if (curCmdId.equals(cmdId) && curCmd.equals("08")) {
            if (result == 1) {
                timeOutTimes = 0;
                showToast("操作成功");
                dismissAjProgress();
                curCmdId = "";
                curCmd = "";
                // Clearing curCmdId and curCmd stops late duplicate replies from matching, and
                // getDeviceInfo reloads the screen from the server.
                deviceCompl.getDeviceInfo(storeId, deviceInfo.getUuid());
            } else if ((state == 0 || state == 1) && result == 0) {
                Runnable run = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };
                // The runnable captures cmdId and cmd from this reply, so the retry asks about the
                // same command.
                handler.postDelayed(run, 2000);
            } else {
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("26")) {
            if (result == 1) {
                showToast("操作成功");
                timeOutTimes = 0;
                dismissAjProgress();
                curCmdId = "";
                curCmd = "";
                deviceCompl.getDeviceInfo(storeId, deviceInfo.getUuid());
            } else if ((state == 0 || state == 1) && result == 0) {
                Runnable run = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };
                handler.postDelayed(run, 2000);
            } else {
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("29")) {
            if (result == 1) {
                showToast("操作成功");
                timeOutTimes = 0;
                dismissAjProgress();
                curCmdId = "";
                curCmd = "";
                deviceCompl.getDeviceInfo(storeId, deviceInfo.getUuid());
            } else if ((state == 0 || state == 1) && result == 0) {
                Runnable run = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };
                handler.postDelayed(run, 2000);
            } else {
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("33")) {
            if (result == 1) {
                // The laser branches also set the image at once, before the refreshed device info
                // redraws it.
                ajdsJgbIv.setImageResource(R.drawable.aj_laser_on);
                showToast("操作成功");
                timeOutTimes = 0;
                dismissAjProgress();
                curCmdId = "";
                curCmd = "";
                deviceCompl.getDeviceInfo(storeId, deviceInfo.getUuid());
            } else if ((state == 0 || state == 1) && result == 0) {
                Runnable run = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };
                handler.postDelayed(run, 2000);
            } else {
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("34")) {
            if (result == 1) {
                ajdsJgbIv.setImageResource(R.drawable.aj_laser_off);
                showToast("操作成功");
                timeOutTimes = 0;
                dismissAjProgress();
                curCmdId = "";
                curCmd = "";
                deviceCompl.getDeviceInfo(storeId, deviceInfo.getUuid());
            } else if ((state == 0 || state == 1) && result == 0) {
                Runnable run = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };
                handler.postDelayed(run, 2000);
            } else {
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        }
    }

    @Override
    protected void onStop() {
        // On leaving the screen the BLE link closes, the system bond for the device address is
        // removed and the helper released; the MAC is formatted as in connectDevice.
        super.onStop();
        if (bleConnectionHelper != null) {
            bleConnectionHelper.disConnection();
            removeCache(deviceInfo.getMac().replaceAll("(.{2})", ":$1").substring(1));
            bleConnectionHelper.onDestroy();
        }
        if (handler != null) {
            LogUtils.e("清除请求");
            // Removing all pending callbacks stops any scheduled status poll from running once the
            // screen is hidden.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 获取当前设备信息
     *
     * @param info 设备信息
     */
    @Override
    public void onGetDeviceInfo(AjDeviceInfo info) {
        // Closes both the onStart progress and the command progress, replaces the held device with
        // the server copy, then asks for the Wi-Fi status that decides the routing in onClick.
        onShowProgress(false);
        dismissAjProgress();
        deviceInfo = info;
        setData();
        deviceCompl.getWifiOnLine(deviceInfo.getUuid());
    }

    /**
     * 解绑设备
     */
    @Override
    public void onUnbindDevice(String msg) {
        GoUtils.GoMainActivity(activity, 4);
    }

    @Override
    public void onUpDeviceInfo(String msg) {
        // The BLE data upload from characteristicChange ends here, reloading the device so the
        // views show the uploaded values.
        deviceCompl.getDeviceInfo(storeId, deviceInfo.getUuid());
    }

    @Override
    public void onWifiOnLine(boolean isOnLine) {
        // Only the flag changes and the views are not redrawn; it just chooses the server or BLE
        // path for the next command.
        deviceInfo.setWifiOnline(isOnLine);
    }


    @Override
    public void onError(int type, String msg) {
        // Any presenter error closes the command progress and restarts the poll counter.
        super.onError(type, msg);
        showToast(msg);
        dismissAjProgress();
        timeOutTimes = 0;
    }


    /**
     * Created once and reused; the user cannot dismiss it, so only dismissAjProgress closes it,
     * and it is not shown while the activity is finishing.
     */
    private void showAjProgress() {
        if (myProgressDialog == null)
            myProgressDialog = new MyProgressDialog(activity, R.style.loading_progress);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setCanceledOnTouchOutside(false);
        if (!myProgressDialog.isShowing() && !activity.isFinishing()) {
            LogUtils.e("显示progress");
            myProgressDialog.show();
        }
    }

    private void dismissAjProgress() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            LogUtils.e("取消progress");
            myProgressDialog.cancel();
        }
    }

    /**
     * When the adapter is off, the progress closes and a message asks the user to turn Bluetooth
     * on and retry; curCmd stays set, so a later connect that discovers services replays it.
     */
    private void initBle() {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 蓝牙未打开时提示用户打开后重试
        if (!mBluetoothAdapter.isEnabled()) {
            dismissAjProgress();
            AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
            return;
        }
        showAjProgress();
        connectDevice();
    }

    private void connectDevice() {
        // The helper and its listener are created once and reused across commands.
        if (bleConnectionHelper == null) {
            bleConnectionHelper = new BleConnectionHelper(activity);
            bleConnectionHelper.setBleConnectionListener(new MyBleConnectionListener());
        }
        // The stored MAC has no separators; a colon goes before every two characters and the
        // leading one is dropped, so "0123456789AB" becomes ":01:23:45:67:89:AB" and then
        // "01:23:45:67:89:AB".
        String mac = deviceInfo.getMac().replaceAll("(.{2})", ":$1").substring(1);
        RequestDb.insert("准备连接设备 " + mac);
        LogUtils.e("准备连接设备 " + mac);
        // When the helper points at another address, an open link closes first and the new address
        // is set; connection then runs whether or not the address changed.
        if (!mac.equals(bleConnectionHelper.getMacAddress())) {
            if (bleConnectionHelper.isConnected) {
                bleConnectionHelper.disConnection();
                removeCache(mac);
            }
            bleConnectionHelper.setMacAddress(mac);
        }
        bleConnectionHelper.connection();
    }

    /**
     * Receives BLE events from the helper; most only log, while discoveredServices sends the
     * pending command and characteristicChange turns device replies into view updates and server
     * calls.
     */
    private class MyBleConnectionListener implements BleConnectionHelper.ConnectionListener {

        @Override
        public void onConnectionSuccess() {
            // Success only logs; the pending command goes out later from discoveredServices, once
            // the services are known.
            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("连接成功");
            LogUtils.e("连接成功 onConnectionSuccess");
        }

        @Override
        public void onConnectionFail() {
            // A failed or dropped link closes the progress; curCmd is kept.
            dismissAjProgress();
            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("连接失败");
            LogUtils.e("连接失败 onConnectionFail");
        }

        @Override
        public void disConnection() {
            dismissAjProgress();
            LogUtils.e("断开连接 disConnection");
        }

        @Override
        public void discoveredServices() { // 发现服务后发送当前指令
            LogUtils.e("发现服务 discoveredServices");
            // The pending command is written only for a service whose UUID equals
            // 0000fff0-0000-1000-8000-00805f9b34fb; without it nothing is sent.
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                if (bleConnectionHelper.mGattServiceList.get(i).getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                    // curCmd picks the writer; an empty curCmd, as left by a handled reply, sends
                    // nothing.
                    if (curCmd.equals("29")) {
                        bleGetNewData();
                    } else if (curCmd.equals("08")) {
                        bleChangeName(curName);
                    } else if (curCmd.equals("26")) {
                        bleChangeTemp(curTemp);
                    } else if (curCmd.equals("33")) {
                        bleChangeLeaser(true);
                    } else if (curCmd.equals("34")) {
                        bleChangeLeaser(false);
                    }
                }
            }
        }

        @Override
        public void readCharacteristic(String value) {
            LogUtils.e("读取特征值 readDescriptor " + value);
        }

        @Override
        public void readDescriptor(String value) {
            LogUtils.e("读取描述 readDescriptor " + value);
        }

        @Override
        public void writeDescriptor(String value) {
            LogUtils.e("写入描述 writeDescriptor " + value);
        }

        @Override
        public void characteristicChange(String value) {
            // Replies are text: the first two characters are the code and the rest the content, so
            // "080" gives code "08" and content "0"; two characters or fewer are all code with
            // empty content.
            LogUtils.e("特征值改变通知 characteristicChange " + value);
            String type = "";
            String content = "";
            // Cleared on every reply so a later service discovery does not resend the command.
            curCmd = "";
            if (value.length() > 2) {
                type = value.substring(0, 2);
                content = value.substring(2);
            } else {
                type = value;
            }
            if (type.equals("29")) {
                dismissAjProgress();
                AjDeviceInfo info;
                try {
                    // For "29" the whole value, code included, goes to fillQrInfo; a parse failure
                    // is only printed and nothing is uploaded.
                    info = AjDeviceInfo.fillQrInfo(value);
                    LogUtils.e("获取最新数据成功");
                    // The upload runs 500 ms later on a new Handler, not the field, so onStop's
                    // cleanup does not cancel it; onUpDeviceInfo then reloads the device.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deviceCompl.upDeviceInfo(storeId, info);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type.equals("08")) {
                LogUtils.e("修改名字 08 " + new String(content.getBytes(), StandardCharsets.UTF_8));
                // Content "0" means the device accepted the change; anything else is reported as
                // failure and closes the progress.
                if (content.equals("0")) {
                    LogUtils.e("修改名称成功");
                    showToast("操作成功");
                    // The new name is also sent to the server, and a second later a "29" request
                    // reads the device's fresh data; the progress stays open until that reply.
                    deviceCompl.dealBleChangeDeviceName(deviceInfo.getId(), curName, deviceInfo.getUuid());
                    new Handler().postDelayed(() -> {
                        boolean ok = bleConnectionHelper.writeCharacteristic("29".getBytes());
                        if (!ok) {
                            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
                            dismissAjProgress();
                        }
                    }, 1000);
                } else {
                    LogUtils.e("修改名称失败");
                    showToast("操作失败");
                    dismissAjProgress();
                }
            } else if (type.equals("26")) {
                if (content.equals("0")) {
                    LogUtils.e("修改安全温度成功");
                    showToast("操作成功");
                    // The label shows curTemp at once, before the same delayed "29" refresh.
                    ajdsTempTv.setText(curTemp + "°C");
                    new Handler().postDelayed(() -> {
                        boolean ok = bleConnectionHelper.writeCharacteristic("29".getBytes());
                        if (!ok) {
                            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
                            dismissAjProgress();
                        }
                    }, 1000);
                } else {
                    LogUtils.e("修改安全温度 " + "失败");
                    showToast("操作失败");
                    dismissAjProgress();
                }
            } else if (type.equals("33")) {
                if (content.equals("0")) {
                    // The image updates at once, then the delayed "29" refresh follows as for the
                    // other changes.
                    ajdsJgbIv.setImageResource(R.drawable.aj_laser_on);
                    LogUtils.e("激光笔打开 " + "成功 " + value);
                    showToast("操作成功 " + "打开");
                    new Handler().postDelayed(() -> {
                        boolean ok = bleConnectionHelper.writeCharacteristic("29".getBytes());
                        if (!ok) {
                            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
                            dismissAjProgress();
                        }
                    }, 1000);
                } else {
                    LogUtils.e("激光笔打开 " + "失败");
                    showToast("操作失败");
                    dismissAjProgress();
                }
            } else if (type.equals("34")) {
                if (content.equals("0")) {
                    ajdsJgbIv.setImageResource(R.drawable.aj_laser_off);
                    LogUtils.e("激光笔关闭 " + "成功 " + value);
                    showToast("操作成功 " + "关闭");
                    new Handler().postDelayed(() -> {
                        boolean ok = bleConnectionHelper.writeCharacteristic("29".getBytes());
                        if (!ok) {
                            if (MyApplication.DEVELOPER_AJ_TOAST) showToast("写入失败,请重试");
                            dismissAjProgress();
                        }
                    }, 1000);
                } else {
                    LogUtils.e("激光笔关闭 " + "失败");
                    showToast("操作失败");
                    dismissAjProgress();
                }
            }
        }

        @Override
        public void writeCharacteristic(String value) {

        }
    }

    /**
     * 清除系统中该设备的配对缓存
     */
    private void removeCache(String mac) {
        // Looks the device up on the adapter set by initBle and removes its system bond.
        unpairDevice(mBluetoothAdapter.getRemoteDevice(mac));
    }

    /**
     * 通过反射调用 removeBond 解除配对
     */
    public static void unpairDevice(BluetoothDevice device) {
        // removeBond is not public BluetoothDevice API, so it is found by name and invoked
        // reflectively with no arguments; any failure, including a missing method, is only logged.
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
            LogUtils.e("反射清除缓存 ");
        } catch (Exception e) {
            LogUtils.e("反射失败 " + e);
        }
    }
}
