/*
 * Displays one store's Bluetooth LE device and runs two command exchanges with it: reading its
 * latest counters and pushing a count granted by the server. Server calls go through two
 * presenters whose replies land in the view callbacks here, while device replies arrive in
 * MyBleConnectionListener.characteristicChange, which dispatches on a two-character command
 * prefix. A request made while disconnected sets needGetNewData or needSendData, then initBle and
 * connectDevice connect, and discoveredServices carries the request out once the expected service
 * is found. The send flow alternates between server and device: sendDHNum, write "04",
 * sendDHNumConfirm, write "050" or "051", write "0c", then a "18" read whose result is uploaded
 * and reloaded.
 */
package com.minezo.yonghu.core.aj;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.AjDeviceInfoPresenterCompl;
import com.minezo.yonghu.core.aj.presenter.AjStoreInfoPresenterCompl;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.view.IAjDeviceInfoView;
import com.minezo.yonghu.core.aj.view.IAjStoreInfoView;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjSendNumInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Acts as the view for both presenters; the empty interface methods are callbacks this screen does
 * not act on.
 */
public class AJDeviceHomeActivity extends BaseMVPActivity implements IAjDeviceInfoView, IAjStoreInfoView, View.OnClickListener {


    TextView aadDeviceNameTv;
    TextView aadDeviceMacTv;
    TextView aadDeviceCopyUuidTv;
    TextView aadDeviceWifiTv;
    TextView aadDeviceSetWifiTv;
    TextView aadDeviceUpdateTimeTv;
    TextView aadDeviceDhDayTv;
    TextView aadDeviceDhLessTv;
    TextView aadDeviceDhAllTv;
    TextView aadDeviceTimesHourTv;

    /**
     * Warning rows and their divider; setData shows them only when deviceInfo reports the matching
     * low-count flags.
     */
    LinearLayout aadDeviceEDhDayLl;
    LinearLayout aadDeviceEDhLessLl;
    View aadDeviceELine;
    TextView aadXfTv;
    TextView aadDeviceGetNewDataTv;

    /**
     * Starts as the intent's parcel and is replaced by every server reply in onGetDeviceInfo; its
     * MAC keys each server call and the BLE connection, and connectDevice inserts a colon before
     * every two characters, so it is expected without separators.
     */
    AjDeviceInfo deviceInfo;
    /**
     * Null until onGetStoreInfo runs; showSendNumDialog refuses to open the picker until it is
     * set.
     */
    AjStoreInfo ajStoreInfo;
    String storeId = "";
    /**
     * Created in onStart rather than onCreate, so any server call through it needs the first
     * onStart to have run.
     */
    AjDeviceInfoPresenterCompl compl;
    /**
     * Server reply kept from onSendDHNum; its tid is sent back when the device answers the "04"
     * write.
     */
    private AjSendNumInfo ajSendNumInfo;
    MyProgressDialog myProgressDialog;
    /**
     * Created lazily by the first connectDevice and kept after onStop, so later connections reuse
     * the same helper object.
     */
    BleConnectionHelper bleConnectionHelper;
    AjStoreInfoPresenterCompl ajStoreInfoPresenterCompl;
    /**
     * Pending-action flags: set when an action needs a connection first, read by
     * discoveredServices once services are found, and cleared by a "18" reply, a disabled adapter,
     * or missing store info.
     */
    boolean needGetNewData = false;
    boolean needSendData = false;
    /**
     * Assigned in initBle; removeCache reads it and is only reached from connectDevice, which runs
     * after initBle has set it.
     */
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before init because callbacks from the request it starts, such as
        // onError, write to aadXfTv.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_device);
        __bindViews();
        __bindClicks();
        init();
    }

    //设置监听
    private void __bindClicks() {
        findViewById(R.id.aad_device_copy_uuid_tv).setOnClickListener(this);
        findViewById(R.id.aad_device_set_wifi_tv).setOnClickListener(this);
        findViewById(R.id.aad_xf_tv).setOnClickListener(this);
        findViewById(R.id.aad_device_get_new_data_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        aadDeviceNameTv = (TextView) findViewById(R.id.aad_device_name_tv);
        aadDeviceMacTv = (TextView) findViewById(R.id.aad_device_mac_tv);
        aadDeviceCopyUuidTv = (TextView) findViewById(R.id.aad_device_copy_uuid_tv);
        aadDeviceWifiTv = (TextView) findViewById(R.id.aad_device_wifi_tv);
        aadDeviceSetWifiTv = (TextView) findViewById(R.id.aad_device_set_wifi_tv);
        aadDeviceUpdateTimeTv = (TextView) findViewById(R.id.aad_device_update_time_tv);
        aadDeviceDhDayTv = (TextView) findViewById(R.id.aad_device_dh_day_tv);
        aadDeviceDhLessTv = (TextView) findViewById(R.id.aad_device_dh_less_tv);
        aadDeviceDhAllTv = (TextView) findViewById(R.id.aad_device_dh_all_tv);
        aadDeviceTimesHourTv = (TextView) findViewById(R.id.aad_device_times_hour_tv);
        aadDeviceEDhDayLl = (LinearLayout) findViewById(R.id.aad_device_e_dh_day_ll);
        aadDeviceEDhLessLl = (LinearLayout) findViewById(R.id.aad_device_e_dh_less_ll);
        aadDeviceELine = findViewById(R.id.aad_device_e_line);
        aadXfTv = (TextView) findViewById(R.id.aad_xf_tv);
        aadDeviceGetNewDataTv = (TextView) findViewById(R.id.aad_device_get_new_data_tv);
    }

    private void init() {
        setTitle("晨光艾灸仪");
        initGoBack();
        // Both extras are required; without the AjDeviceInfo parcel, the getMac call below throws.
        storeId = getIntent().getStringExtra("storeId");
        deviceInfo = getIntent().getParcelableExtra("AjDeviceInfo");

        ajStoreInfoPresenterCompl = new AjStoreInfoPresenterCompl(this);
        // The store request is made here once; showSendNumDialog and the "18" reply re-issue it to
        // refresh the store's available count.
        onShowProgress(true);
        ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);

        // Records this device's MAC under a fixed key every time the screen opens.
        MyDb.insert("last_device_mac", deviceInfo.getMac());
    }

    /**
     * Entry point for each connection attempt. With Bluetooth off it undoes what callers set up
     * (progress dialog, disabled send button, both pending flags) so a later tap starts fresh;
     * otherwise it shows progress and connects.
     */
    private void initBle() {
        final BluetoothManager mBluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // 蓝牙未打开时提示用户并返回
        if (!mBluetoothAdapter.isEnabled()) {
            dismissAjProgress();
            aadXfTv.setEnabled(true);
            needSendData = false;
            needGetNewData = false;
            AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
            return;
        }
        showAjProgress();
        connectDevice();
    }

    /**
     * Reuses one dialog instance that the user cannot cancel, so it stays until a callback calls
     * dismissAjProgress; showing is skipped while the activity is finishing.
     */
    private void showAjProgress() {
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(activity, R.style.loading_progress);
        }
        myProgressDialog.setCancelable(false);
        myProgressDialog.setCanceledOnTouchOutside(false);
        if (!myProgressDialog.isShowing() && !activity.isFinishing()) {
            LogUtils.e("显示progress");
            myProgressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so callbacks can call it without
     * checking state.
     */
    private void dismissAjProgress() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            LogUtils.e("取消progress");
            myProgressDialog.cancel();
        }
    }

    private void connectDevice() {
        // Builds the helper once and registers the listener, whose callbacks drive everything
        // after the connection.
        if (bleConnectionHelper == null) {
            bleConnectionHelper = new BleConnectionHelper(activity);
            bleConnectionHelper.setBleConnectionListener(new MyBleConnectionListener());
        }
        String macAddress = deviceInfo.getMac();
        // Inserts a colon before each pair and drops the leading one: "AABBCCDDEEFF" becomes
        // ":AA:BB:CC:DD:EE:FF" then "AA:BB:CC:DD:EE:FF". An empty MAC makes substring(1) throw.
        macAddress = macAddress.replaceAll("(.{2})", ":$1").substring(1);
        RequestDb.insert("准备连接设备 " + macAddress);
        LogUtils.e("准备连接设备 " + macAddress);
        // The helper's address changes only when the target differs; an open link is closed first
        // and removeCache is called with the new address before it is set.
        if (!macAddress.equals(bleConnectionHelper.getMacAddress())) {
            if (bleConnectionHelper.isConnected) {
                bleConnectionHelper.disConnection();
                removeCache(macAddress);
            }
            bleConnectionHelper.setMacAddress(macAddress);
        }
        // Called even when the address is unchanged, so a repeated tap reconnects to the same
        // device.
        bleConnectionHelper.connection();
    }

    private void removeCache(String macAddress) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddress);
        unpairDevice(device);
    }

    /**
     * Calls BluetoothDevice.removeBond, a hidden platform method, through reflection; any failure,
     * including a missing method, is logged and swallowed.
     */
    public static void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
            LogUtils.e("反射清除缓存 ");
        } catch (Exception e) {
            LogUtils.e("反射失败 " + e);
        }
    }

    @Override
    public void onGetStoreInfo(AjStoreInfo ajStoreInfo) {
        this.ajStoreInfo = ajStoreInfo;
    }

    @Override
    public void onBindWifi(String ret) {
        compl.getDeviceInfo(storeId, deviceInfo.getMac());
    }

    /**
     * Writes the text "18" as bytes and relies on characteristicChange for the reply. When not
     * connected it only sets the flag and connects, and discoveredServices calls this method
     * again.
     */
    private void getNewData() {
        showAjProgress();
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            boolean result = bleConnectionHelper.writeCharacteristic("18".getBytes());
            // A false result means the write was not started, so no reply will come and the
            // progress dialog is closed here.
            if (!result) {
                if (MyApplication.DEVELOPER_AJ_TOAST) {
                    showToast("写入失败,请重试");
                }
                dismissAjProgress();
            }
        } else {
            needGetNewData = true;
            initBle();
        }
    }

    /**
     * Receives BLE events from the helper. onConnectionSuccess only reports, because work starts
     * in discoveredServices; failure and reply handlers restore the send button or progress
     * dialog.
     */
    private class MyBleConnectionListener implements BleConnectionHelper.ConnectionListener {
        @Override
        public void onConnectionSuccess() {
            if (MyApplication.DEVELOPER_AJ_TOAST) {
                showToast("BLE连接成功");
            }
            LogUtils.e("连接成功 onConnectionSuccess");
        }

        @Override
        public void onConnectionFail() {
            aadXfTv.setEnabled(true);
            dismissAjProgress();
            if (MyApplication.DEVELOPER_AJ_TOAST) {
                showToast("连接失败");
            }
            LogUtils.e("连接失败 onConnectionFail");
        }

        @Override
        public void disConnection() {
            dismissAjProgress();
            LogUtils.e("断开连接 disConnection");
        }

        @Override
        public void discoveredServices() {
            LogUtils.e("发现服务 discoveredServices");
            //开始写
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                if (bleConnectionHelper.mGattServiceList.get(i).getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                    if (needGetNewData) {
                        getNewData();
                    } else if (needSendData) {
                        showSendNumDialog();
                    }
                }
            }
        }

        @Override
        public void readCharacteristic(String data) {
            LogUtils.e("读取特征值 readDescriptor " + data);
        }

        @Override
        public void writeCharacteristic(String data) {
        }

        @Override
        public void readDescriptor(String data) {
            LogUtils.e("读取描述 readDescriptor " + data);
        }

        @Override
        public void writeDescriptor(String data) {
            LogUtils.e("写入描述 writeDescriptor " + data);
        }

        @Override
        public void characteristicChange(String data) {
            LogUtils.e("特征值改变通知 characteristicChange " + data);
            aadXfTv.setEnabled(true);
            String cmd = data;
            String msg = "";
            if (data.length() > 2) {
                cmd = data.substring(0, 2);
                msg = data.substring(2);
            }
            // A "18" reply ends any pending action and carries the device counters as
            // comma-separated fields.
            if (cmd.equals("18")) {
                needGetNewData = false;
                needSendData = false;
                // The -1 limit keeps trailing empty fields, so the length check below counts them.
                String[] dataSp = msg.split(",", -1);
                // At least 12 comma-separated fields are required. Index 9 is the MAC and index 10
                // the uuid.
                if (dataSp.length < 12) {
                    LogUtils.e("获取最新数据失败 " + data);
                    dismissAjProgress();
                    return;
                }
                AjDeviceInfo newDeviceInfo = new AjDeviceInfo();
                newDeviceInfo.setSendible_temperature(dataSp[0]);
                newDeviceInfo.setSafe_distance(dataSp[1]);
                newDeviceInfo.setFire_rod(dataSp[2]);
                // Field 4 sets the exhaust fan value and field 3 the catalyst value.
                newDeviceInfo.setExhaust_fan(dataSp[4]);
                newDeviceInfo.setThree_way_catalyst(dataSp[3]);
                newDeviceInfo.setLift(dataSp[5]);
                try {
                    // Fields 6 to 8 are hexadecimal: "1f" gives 31. Non-hex text aborts the update
                    // and closes the progress dialog; field 8 goes through BigInteger so values
                    // beyond int range still parse before becoming a float.
                    newDeviceInfo.setDhNum(Integer.parseInt(dataSp[6], 16));
                    newDeviceInfo.setTotal(Integer.parseInt(dataSp[7], 16));
                    newDeviceInfo.setRunDuration(new BigInteger(dataSp[8], 16).floatValue());
                } catch (NumberFormatException e) {
                    LogUtils.e("获取最新数据失败 " + e);
                    dismissAjProgress();
                    return;
                }
                newDeviceInfo.setMac(dataSp[9]);
                newDeviceInfo.setUuid(dataSp[10]);
                newDeviceInfo.setAliasName(dataSp[11]);
                LogUtils.e("获取最新数据成功");
                // Uploads the parsed values; onUpDeviceInfo then reloads device info, and the
                // store query refreshes its available count.
                compl.upDeviceInfo(storeId, newDeviceInfo);
                ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);
            } else if (cmd.equals("04")) {//point fire
                // An empty payload after "04" is treated as a device-side failure and shown in a
                // dialog; otherwise the server is told using the tid kept from onSendDHNum and
                // answers in onSendDHNumConfirm.
                if (TextUtils.isEmpty(msg)) {
                    AlertDialogUtils.showMsgDialog(activity, "下发点火次数错误:艾灸仪写入失败");
                    dismissAjProgress();
                    aadXfTv.setEnabled(true);
                } else {
                    compl.sendDHNumConfirm(ajSendNumInfo.getTid(), "1", true, "1");
                }
            } else if (cmd.equals("05")) {
                aadXfTv.setEnabled(true);
                //延迟100毫秒后写入
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = bleConnectionHelper.writeCharacteristic("0c".getBytes());
                        if (!result) {
                            dismissAjProgress();
                        } else {
                            LogUtils.e("下发点火次数成功");
                            showToast("下发点火次数成功");
                        }
                    }
                }, 100);
            } else if (cmd.equals("0c")) {//end
                aadXfTv.setEnabled(true);
                LogUtils.e("下发点火次数流程完毕");
                //延迟200毫秒后写入
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = bleConnectionHelper.writeCharacteristic("18".getBytes());
                        if (!result) {
                            dismissAjProgress();
                        }
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, creating a fresh presenter and reloading device info
        // so changes made elsewhere, such as Wi-Fi setup, appear.
        compl = new AjDeviceInfoPresenterCompl(this);
        compl.getDeviceInfo(storeId, deviceInfo.getMac());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aad_device_copy_uuid_tv:
                if (!TextUtils.isEmpty(deviceInfo.getMac())) {
                    CommonUtils.copyString(activity, deviceInfo.getMac());
                    showToast("已复制");
                }
                break;
            case R.id.aad_device_set_wifi_tv:
                // The Wi-Fi list screen opens only with location permission; otherwise an
                // explanation dialog asks first, and refusal at either step only shows a toast.
                boolean hasPemission = checkPermissions(PERMISSIONS_LOCATION);
                if (hasPemission) {
                    GoUtils.GoAjWifiListActivity(activity, deviceInfo, false, storeId);
                } else {
                    AlertDialogUtils.showMsgDialog(activity, "权限申请", "获取WIFI列表需要使用定位权限,请同意", "同意", "拒绝", (dialog, which) -> {
                        onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
                            @Override
                            public void onPermissionSuccess() {
                                GoUtils.GoAjWifiListActivity(activity, deviceInfo, false, storeId);
                            }

                            @Override
                            public void onPermissionFailed() {
                                showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用");
                            }
                        });
                    }, (dialog, which) -> {
                        showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用");
                    });
                }
                break;
            case R.id.aad_xf_tv://下发点火次数
                // Disabled at once to block repeated taps; failure, cancel, dismiss and reply
                // paths re-enable it.
                aadXfTv.setEnabled(false);
                // When connected the picker opens now; otherwise initBle connects and
                // discoveredServices opens it.
                if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
                    needSendData = true;
                    initBle();
                } else {
                    needSendData = false;
                    sendData();
                }
                break;
            case R.id.aad_device_get_new_data_tv://获取最新数据
                // Same split as sending: fetch now when connected, or flag the request and let
                // discoveredServices run it after connecting.
                if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
                    needGetNewData = true;
                    initBle();
                } else {
                    needGetNewData = false;
                    getNewData();
                }
                break;
        }
    }

    /**
     * Opens the picker when a helper exists; otherwise flags a pending send, shows progress and
     * connects.
     */
    private void sendData() {
        if (bleConnectionHelper == null) {
            showAjProgress();
            needSendData = true;
            initBle();
        } else {
            showSendNumDialog();
        }
    }

    private void showSendNumDialog() {
        // The progress dialog is closed first so the picker can be used.
        dismissAjProgress();
        if (ajStoreInfo == null) {
            aadXfTv.setEnabled(true);
            needSendData = false;
            ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);
            showToast("门店信息获取中,请稍后重试");
            return;
        }
        // The dialog is bounded by the store's available count and the device's current count.
        // ajStoreInfo is set asynchronously by onGetStoreInfo; the check above waits for it.
        AjDialogUtils.showAjSendNumDialog(activity, ajStoreInfo.getStoreDhNum(), deviceInfo.getDhNum(), new AjDialogUtils.OnAJSendNumListener() {
            @Override
            public void onAJSendNum(int num) {
                // Builds the confirmation text with the device's current count coloured; when num
                // equals the whole store count the wording names it as the full store amount
                // instead of showing num.
                String old = "" + deviceInfo.getDhNum();
                String current = "" + num;
                SpannableStringBuilder s = new SpannableStringBuilder("该设备当前剩余");
                if (num == ajStoreInfo.getStoreDhNum()) {
                    //?次点火次数，确认将门店全部可下发点火次数下发给该设备？
                    //下发后无法撤销，请核对后确认！
                    ForegroundColorSpan fistr = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
                    SpannableString f = new SpannableString(old);
                    f.setSpan(fistr, 0, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.append(f);
                    s.append("次点火次数，确认将门店全部可下发点火次数下发给该设备？");
                    StyleSpan blackfmsp = new StyleSpan(Typeface.BOLD);//加粗样式
                    SpannableString black = new SpannableString("下发后无法撤销，请核对后确认！");
                    // 0 to 15 spans the whole 15-character warning sentence, so all of it is bold.
                    black.setSpan(blackfmsp, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.append(black);
                } else {
                    //该设备当前剩余?次点火次数，确认下发?次点火次数给该设备？
                    //下发后无法撤销，请核对后确认！
                    ForegroundColorSpan fistr = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
                    SpannableString f = new SpannableString(old);
                    f.setSpan(fistr, 0, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.append(f);
                    s.append("次点火次数，确认下发");

                    ForegroundColorSpan secsstr = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
                    SpannableString sec = new SpannableString(current);
                    sec.setSpan(secsstr, 0, current.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.append(sec);
                    s.append("次点火次数给该设备？");

                    StyleSpan blackfmsp = new StyleSpan(Typeface.BOLD);//加粗样式
                    SpannableString black = new SpannableString("下发后无法撤销，请核对后确认！");
                    black.setSpan(blackfmsp, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.append(black);
                }
                AlertDialogUtils.showMsgDialog(activity, null, s, "确认下发", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showAjProgress();
                        // Asks the server to reserve num; the reply goes to onSendDHNum, which
                        // writes the count to the device, or to onSendDHNumError.
                        compl.sendDHNum(storeId, deviceInfo.getMac(), "" + num, true, "1", "0");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        aadXfTv.setEnabled(true);
                    }
                });
            }

            @Override
            public void onDismiss() {
                // Closing the picker without choosing also re-enables the send button.
                aadXfTv.setEnabled(true);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under this request code reloads device info; a returned wifiName is also
        // bound on the server, and onBindWifi then reloads again.
        if (requestCode == 1008611) {
            compl.getDeviceInfo(storeId, deviceInfo.getMac());
            if (data != null && data.hasExtra("wifiName")) {
                String wifiName = data.getStringExtra("wifiName");
                ajStoreInfoPresenterCompl.bindWifi(storeId, wifiName, deviceInfo.getMac());
            }
        }
    }

    @Override
    public void onGetDeviceInfo(AjDeviceInfo info) {
        // The unbind button is added only when the server allows it; confirming calls
        // unBindDevice, and onUnbindDevice then closes this screen.
        if (info.isCanUnbind()) {
            initRightBtn("解绑", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialogUtils.showMsgDialog(activity, null, "解绑后门店不能再管理该设备，是否确认解绑？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            compl.unBindDevice(storeId, deviceInfo.getMac());
                        }
                    });
                }
            });
        }
        dismissAjProgress();
        // The server copy replaces the current device info before rendering, so later MAC lookups
        // use it.
        deviceInfo = info;
        setData();
    }

    private void setData() {
        aadDeviceNameTv.setText(deviceInfo.getAliasName());
        aadDeviceMacTv.setText(deviceInfo.getMac());
        aadDeviceUpdateTimeTv.setText(deviceInfo.getUpdateTime() + "更新");
        aadDeviceDhLessTv.setText(ConvertUtil.float2money(deviceInfo.getDhNum()) + "次");
        aadDeviceDhDayTv.setText(ConvertUtil.float2money(deviceInfo.getDhDayAvgNum()) + "次");
        aadDeviceDhAllTv.setText(ConvertUtil.float2money(deviceInfo.getTotal()) + "次");
        aadDeviceTimesHourTv.setText(ConvertUtil.float2money(deviceInfo.getRunDurationHour()) + "小时");
        aadDeviceEDhDayLl.setVisibility(deviceInfo.isDhDayNumNotEnough() ? View.VISIBLE : View.GONE);
        aadDeviceEDhLessLl.setVisibility(deviceInfo.isDhNumNotEnough() ? View.VISIBLE : View.GONE);
        // The divider shows when at least one warning row is visible and hides when both are gone.
        if (aadDeviceEDhDayLl.getVisibility() == View.VISIBLE || aadDeviceEDhLessLl.getVisibility() == View.VISIBLE) {
            aadDeviceELine.setVisibility(View.VISIBLE);
        } else {
            aadDeviceELine.setVisibility(View.GONE);
        }
        aadDeviceWifiTv.setText(deviceInfo.isSettedWifi() ? "配置过WIFI" : "未配置过WIFI");
        aadDeviceSetWifiTv.setText(deviceInfo.isSettedWifi() ? "重新配置" : "去配置");
    }

    @Override
    public void onUnbindDevice(String reData) {
        showToast(reData);
        activity.finish();
    }

    @Override
    public void onUpDeviceInfo(String reData) {
        LogUtils.e(reData);
        if (MyApplication.DEVELOPER_AJ_TOAST) {
            showToast("设备信息更新成功");
        }
        LogUtils.e("设备信息更新成功");
        compl.getDeviceInfo(storeId, deviceInfo.getMac());
    }

    @Override
    public void onSendDHNum(String tid, AjSendNumInfo ajSendNumInfo, boolean uploadingProgress, String socketId) {
        // Kept so the "04" reply handler can send this tid back to the server.
        this.ajSendNumInfo = ajSendNumInfo;
        String numStr = Integer.toHexString(ajSendNumInfo.getNumber());
        String cmd = "";
        // Left-pads the hex count to four digits by reversing, appending zeros and reversing
        // again: 26 gives "1a", reversed "a1", padded "a100", reversed "001a", so cmd is "04001a".
        // Counts of 4096 or more already have four or more hex digits and are used as is.
        if (numStr.length() < 4) {//不足补零
            StringBuilder stringBuilder = new StringBuilder(numStr);// 构造一个StringBuilder对象
            stringBuilder.reverse();// 反转StringBuilder对象中的字符序列
            for (int i = 0; i < 4 - numStr.length(); i++) {
                stringBuilder.append("0");
            }
            cmd = "04" + stringBuilder.reverse();
            LogUtils.e("StringBuilder  " + cmd);
        } else {
            cmd = "04" + numStr;
        }
        // The write is attempted only when a helper exists; a failed write restores the button and
        // closes the progress dialog, since no "04" reply will follow.
        if (bleConnectionHelper != null && !bleConnectionHelper.writeCharacteristic((cmd).getBytes())) {
            if (MyApplication.DEVELOPER_AJ_TOAST) {
                showToast("写入失败,请重试");
            }
            aadXfTv.setEnabled(true);
            dismissAjProgress();
        }
    }

    @Override
    public void onSendDHNumError(boolean b) {
        dismissAjProgress();
        aadXfTv.setEnabled(true);
        LogUtils.e("锁次数失败");
    }

    @Override
    public void onSendDHNumConfirm(int status, String tid, boolean uploadingProgress, String socketId) {
        // Status 1 writes "050"; status 2 or 3 closes progress and writes "051"; any other status
        // writes nothing. characteristicChange handles a "05" reply by writing "0c".
        if (status == 1) {
            if (bleConnectionHelper != null)
                bleConnectionHelper.writeCharacteristic("050".getBytes());
        } else if (status == 2) {
            dismissAjProgress();
            if (bleConnectionHelper != null)
                bleConnectionHelper.writeCharacteristic("051".getBytes());
        } else if (status == 3) {
            dismissAjProgress();
            if (bleConnectionHelper != null)
                bleConnectionHelper.writeCharacteristic("051".getBytes());
        }
    }

    @Override
    public void onSendDHNumConfirmError(boolean b) {
        LogUtils.e("下发点火次数:确认失败");
        dismissAjProgress();
    }

    @Override
    public void onWifiOnLine(boolean isOnLine) {
    }

    @Override
    public void onPostData(String reData) {
    }

    @Override
    public void onError(int err, String desc) {
        super.onError(err, desc);
        // Any presenter error ends a running operation: the send button is re-enabled and progress
        // closed before the message is shown. Code 30000 gets a dialog leading to the main
        // activity; other codes get a toast.
        aadXfTv.setEnabled(true);
        dismissAjProgress();
        if (err == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, desc, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GoUtils.GoMainActivity(activity, 4);
                }
            });
        } else {
            showToast(desc);
        }
    }

    @Override
    public void onChangeDeviceName(String reData) {
    }

    @Override
    public void onDelStore(String reData) {
    }

    @Override
    public void onBindDevice(String reData) {
    }

    @Override
    public void onGetStoreList(ArrayList<AjStoreInfo> arr) {
    }

    @Override
    protected void onStop() {
        // Leaving the screen closes the BLE link and tears the helper down; a later action
        // reconnects through initBle using the kept helper.
        super.onStop();
        if (bleConnectionHelper != null) {
            bleConnectionHelper.disConnection();
            bleConnectionHelper.onDestroy();
        }
    }
}
