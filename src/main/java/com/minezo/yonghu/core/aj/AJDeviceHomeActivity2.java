/*
 * Shows one store-bound device's counters loaded through the device presenter, and talks to the
 * device over Bluetooth LE to read fresh readings or push a new count that the server has approved
 * first. The store id and device record arrive in the launching intent, the store presenter loads
 * store info that the count dialog needs, and every server reply comes back through the view
 * callbacks below. A button press connects through BleConnectionHelper when needed and sets
 * needGetNewData or needSendData, so discoveredServices can resume the request once the fff1
 * characteristic is found. Writes to that characteristic, and the two-character codes in its
 * notifications, then drive a fixed chain: count write, server confirmation, confirm code, finish
 * code, fresh read, upload and screen refresh.
 */
package com.minezo.yonghu.core.aj;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.AjDeviceInfoPresenterCompl;
import com.minezo.yonghu.core.aj.presenter.AjStoreInfoPresenterCompl;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.view.IAjDeviceInfoView;
import com.minezo.yonghu.core.aj.view.IAjStoreInfoView;
import com.minezo.yonghu.core.base.BaseMVPActivity;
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

public class AJDeviceHomeActivity2 extends BaseMVPActivity implements IAjDeviceInfoView, IAjStoreInfoView {
    @BindView(R.id.aad_device_name_tv)
    TextView aadDeviceNameTv;
    @BindView(R.id.aad_device_mac_tv)
    TextView aadDeviceMacTv;
    @BindView(R.id.aad_device_copy_uuid_tv)
    TextView aadDeviceCopyUuidTv;
    @BindView(R.id.aad_device_update_time_tv)
    TextView aadDeviceUpdateTimeTv;
    @BindView(R.id.aad_device_dh_less_tv)
    TextView aadDeviceDhLessTv;

    @BindView(R.id.aad_device_e_dh_less_ll)
    LinearLayout aadDeviceEDhLessLl;

    @BindView(R.id.aad_device_dh_day_tv)
    TextView aadDeviceDhDayTv;
    @BindView(R.id.aad_device_e_dh_day_ll)
    LinearLayout aadDeviceEDhDayLl;

    @BindView(R.id.aad_device_dh_all_tv)
    TextView aadDeviceDhAllTv;
    @BindView(R.id.aad_device_times_hour_tv)
    TextView aadDeviceTimesHourTv;

    @BindView(R.id.aad_device_e_line)
    View aadDeviceELine;
    @BindView(R.id.aad_xf_tv)
    TextView aadXfTv;
    @BindView(R.id.aad_device_get_new_data_tv)
    TextView aadDeviceGetNewDataTv;
    @BindView(R.id.aad_device_wifi_tv)
    TextView aadDeviceWifiTv;
    @BindView(R.id.aad_device_set_wifi_tv)
    TextView aadDeviceSetWifiTv;

    BleConnectionHelper bleConnectionHelper;
    AjStoreInfoPresenterCompl ajStoreInfoPresenterCompl;

    /**
     * Store the device belongs to, taken from the intent; every presenter call in this screen is
     * scoped by it.
     */
    String storeId = "";
    AjStoreInfo ajStoreInfo;
    AjDeviceInfoPresenterCompl compl;
    MyProgressDialog myProgressDialog;
    AjDeviceInfo deviceInfo;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Target characteristic, set only in discoveredServices; it stays null until a connection has
     * found the fff0 service, and each write path checks it before writing.
     */
    BluetoothGattCharacteristic curCharacteristic;

    /**
     * Pending-request flags, set before a connection attempt and read in discoveredServices to
     * decide what to do once services are known; a "18" reply clears both.
     */
    boolean needSendData = false;
    boolean needGetNewData = false;
    /**
     * Server ticket from the last approved count request; its tid is sent back when the device
     * acknowledges the "04" write.
     */
    private AjSendNumInfo ajSendNumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_device);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        setTitle("轻多多艾灸仪");
        initGoBack();
        initRightBtn("解绑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showMsgDialog(activity, null, "解绑后门店不能再管理该设备，是否确认解绑？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Unbinding uses the uuid of the record currently held, which
                        // onGetDeviceInfo may have replaced with the server copy.
                        compl.unBindDevice(storeId, deviceInfo.getUuid());
                    }
                });
            }
        });

        // Both extras are required: deviceInfo is dereferenced just below and again in onStart, so
        // a missing extra fails at startup.
        storeId = getIntent().getStringExtra("storeId");
        deviceInfo = getIntent().getParcelableExtra("AjDeviceInfo");
        ajStoreInfoPresenterCompl = new AjStoreInfoPresenterCompl(this);
        // The progress shown here is dismissed by a later callback such as onGetDeviceInfo or
        // onError.
        onShowProgress(true);
        ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);


        MyDb.insert("'last_device_mac", deviceInfo.getMac());

    }


    /**
     * Connects only when the adapter is on; otherwise it drops the spinner and offers the system
     * Bluetooth settings, and the pending flag stays set until a later press.
     */
    private void initBle() {
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            dismissAjProgress();
            AlertDialogUtils.showMsgDialog(activity, null, "您未打开蓝牙开关,暂时不能获取设备信息,请同意打开蓝牙", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            });
        } else {
            showAjProgress();
            connectDevice();
        }
    }


    /**
     * Reuses one dialog and shows it only when it is not already visible and the activity is not
     * finishing, so repeated calls from chained steps never stack dialogs.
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

    private void dismissAjProgress() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            LogUtils.e("取消progress");
            myProgressDialog.cancel();
        }
    }


    /**
     * Receives every connection and GATT event from the helper; notifications from the device
     * arrive in characteristicChange, which holds the device side of the count and read chains.
     */
    BleConnectionHelper.ConnectionListener connectionListenerThree = new BleConnectionHelper.ConnectionListener() {
        @Override
        public void onConnectionSuccess() {
            showToast("连接成功");
            LogUtils.e("连接成功 onConnectionSuccess");
        }

        @Override
        public void onConnectionFail() {
            aadXfTv.setEnabled(true);
            dismissAjProgress();
            showToast("连接失败");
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
            // Scans every discovered service for the fixed fff0 service, takes its fff1
            // characteristic, and resumes any pending request; a pending read wins over a pending
            // send.
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                BluetoothGattService gattServer = bleConnectionHelper.mGattServiceList.get(i);
                if (gattServer.getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                    curCharacteristic = gattServer.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    LogUtils.e("发现目标服务 gattServer " + curCharacteristic.getUuid().toString());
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
        public void readDescriptor(String data) {
            LogUtils.e("读取描述 readDescriptor " + data);
        }

        @Override
        public void writeDescriptor(String data) {
            LogUtils.e("写入描述 writeDescriptor " + data);
        }

        @Override
        public void writeCharacteristic(String data) {

        }

        @Override
        public void characteristicChange(String data) {
            LogUtils.e("特征值改变通知 characteristicChange " + data);
            aadXfTv.setEnabled(true);
            // Splits the notification into a two-character code and a payload; for "18a,b" the
            // code is "18" and the payload "a,b", while a two-character message such as "05"
            // leaves the payload empty.
            int len = data.length();

            String code = "";
            String d = "";
            if (len > 2) {
                code = data.substring(0, 2);
                d = data.substring(2);
            } else {
                code = data;
            }

            // A "18" reply carries the full device state; both pending flags are cleared because
            // this reply ends either request.
            if (code.equals("18")) {
                needGetNewData = false;
                needSendData = false;
                // The limit of -1 keeps trailing empty fields, so positions stay fixed; the
                // payload must hold at least twelve comma-separated fields or indexing throws.
                String[] split = d.split(",", -1);
                AjDeviceInfo info = new AjDeviceInfo();
                info.setSendible_temperature(split[0]);//发送点火次数的阈值温度
                info.setSafe_distance(split[1]);//安全距离
                info.setFire_rod(split[2]);//点火针
                info.setExhaust_fan(split[4]);//排气扇
                info.setThree_way_catalyst(split[3]);//三元催化
                info.setLift(split[5]);//升降机  00:表示位置处于初始位置,01:表示处于工作位置



                // Counts and run time arrive as hex text, for example "1f" parses to 31 and "0a"
                // to 10; the run time goes through BigInteger so values wider than an int still
                // parse.
                info.setDhNum(Integer.parseInt(split[6], 16));//当前点火次数,
                info.setTotal(Integer.parseInt(split[7], 16));//累计点火次数
                info.setRunDuration(new BigInteger(split[8], 16).floatValue());//艾灸仪运行总时间

                info.setMac(split[9]);
                info.setUuid(split[10]);
                info.setAliasName(split[11]);
                LogUtils.e("获取最新数据成功");
                compl.upDeviceInfo(storeId, info);
                // After uploading, store info is reloaded as well; the device record itself
                // refreshes through onUpDeviceInfo.
                ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);
            } else if (code.equals("04")) {

                // A "04" reply acknowledges the count write; an empty payload means the device did
                // not take it, otherwise the server is asked to confirm the ticket from
                // onSendDHNum.
                if (TextUtils.isEmpty(d)) {
                    AlertDialogUtils.showMsgDialog(activity, "下发电话次数错误:艾灸仪写入失败");
                    dismissAjProgress();
                    aadXfTv.setEnabled(true);
                } else {
                    compl.sendDHNumConfirm(ajSendNumInfo.getTid(), "1", true, "1");
                }

            } else if (code.equals("05")) {

                // A "05" reply follows the confirm write from onSendDHNumConfirm; after 100 ms the
                // "0c" code is written, and the spinner is kept when that write succeeds, because
                // the chain continues.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean b = bleConnectionHelper.writeCharacteristic(curCharacteristic, "0c".getBytes());
                        if (!b) {
                            dismissAjProgress();
                        } else {
                            LogUtils.e("下发点火次数成功");
                            showToast("下发点火次数成功");
                        }
                    }
                }, 100);

            } else if (code.equals("0c")) {
                LogUtils.e("下发点火次数流程完毕");
                // On "0c" the send flow is done; after 200 ms a "18" read is issued so the screen
                // and server get the device's new counters.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean b = bleConnectionHelper.writeCharacteristic(curCharacteristic, "18".getBytes());
                        if (!b) {
                            dismissAjProgress();
                        }
                    }
                }, 200);
            }
        }
    };

    /**
     * Looks up the device by its colon-separated address and drops its bond; it is called only
     * when switching away from a connected device.
     */
    private void removeCache(String mac) {
        BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mac);
        unpairDevice(remoteDevice);
    }

    //清除缓存
    public static void unpairDevice(BluetoothDevice device) {
        // removeBond is reached by reflection, and any failure is only logged, so callers cannot
        // tell whether the bond was removed.
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
            LogUtils.e("反射清除缓存 ");
        } catch (Exception e) {
            LogUtils.e("反射失败 " + e.toString());
        }
    }


    @Override
    public void onPostData(String uuid) {


    }

    @Override
    public void onGetStoreInfo(AjStoreInfo storeInfo) {
        ajStoreInfo = storeInfo;
    }

    @Override
    public void onGetStoreList(ArrayList<AjStoreInfo> ajStoreInfos) {

    }


    @Override
    public void onChangeDeviceName(String msg) {

    }

    /**
     * After a Wi-Fi binding succeeds, the device record is reloaded so setData shows the new Wi-Fi
     * state.
     */
    @Override
    public void onBindWifi(String msg) {
        compl.getDeviceInfo(storeId, deviceInfo.getMac());
    }

    @Override
    public void onBindDevice(String msg) {

    }

    @Override
    public void onDelStore(String msg) {

    }

    /**
     * Writes the "18" read request when the helper is connected and the characteristic is known;
     * otherwise it marks the read pending and connects, and discoveredServices calls back here.
     */
    private void getNewData() {
        showAjProgress();
        if (bleConnectionHelper == null || !bleConnectionHelper.isConnected || curCharacteristic == null) {
            needGetNewData = true;
            initBle();
        } else {
            boolean b = bleConnectionHelper.writeCharacteristic(curCharacteristic, "18".getBytes());
            if (!b) {
                showToast("写入失败,请重试");
                dismissAjProgress();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is created on every start, before any click can use it, and the device
        // record is reloaded each time the screen returns to the foreground.
        compl = new AjDeviceInfoPresenterCompl(this);
        compl.getDeviceInfo(storeId, deviceInfo.getUuid());
    }

    @OnClick({R.id.aad_device_copy_uuid_tv, R.id.aad_device_get_new_data_tv, R.id.aad_xf_tv, R.id.aad_device_set_wifi_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aad_device_copy_uuid_tv:
                if (!TextUtils.isEmpty(deviceInfo.getUuid())) {
                    CommonUtils.copyString(activity, deviceInfo.getUuid());
                    showToast("已复制");
                }

                break;
            case R.id.aad_device_get_new_data_tv:

                // Without a live connection the read is queued by the flag; with one, getNewData
                // writes at once and the flag is cleared.
                if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
                    needGetNewData = true;
                    initBle();
                } else {
                    needGetNewData = false;
                    getNewData();
                }
                break;
            case R.id.aad_device_set_wifi_tv:
                showToast("该功能暂未开放");
                break;
            case R.id.aad_xf_tv:
                // The send button stays disabled until the chain ends or fails; onConnectionFail,
                // onError, onSendDHNumError, the dialog's dismissal and every "18" or "04"
                // notification re-enable it.
                aadXfTv.setEnabled(false);
                if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
                    needSendData = true;
                    initBle();
                } else {
                    needSendData = false;
                    sendData();
                }

                break;
        }
    }

    /**
     * Even when connected, a missing characteristic forces a new connection, because the dialog
     * result can only be written through curCharacteristic.
     */
    private void sendData() {
        if (bleConnectionHelper == null || curCharacteristic == null) {
            showAjProgress();
            needSendData = true;
            initBle();
        } else {
            showSendNumDialog();
        }
    }

    /**
     * Needs the store info loaded in init; if it has not arrived yet, the user is told to retry
     * and the load is requested again.
     */
    private void showSendNumDialog() {
        dismissAjProgress();
        if (ajStoreInfo == null) {
            aadXfTv.setEnabled(true);
            showToast("门店信息获取中,请稍后重试");
            ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);
            return;
        }
        // The dialog gets the store's available count and the device's current count; the number
        // chosen goes to the server first, and the device is written only once onSendDHNum
        // returns.
        AjDialogUtils.showAjSendNumDialog(activity, ajStoreInfo.getStoreDhNum(), deviceInfo.getDhNum(), new AjDialogUtils.OnAJSendNumListener() {
            @Override
            public void onAJSendNum(final int dhNum) {
                showAjProgress();
                compl.sendDHNum(storeId, deviceInfo.getUuid(), "" + dhNum, true, "1", "0");
            }

            @Override
            public void onDismiss() {
                aadXfTv.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from a Wi-Fi setup screen: the record is reloaded, and if a network name came
        // back it is bound to the device by MAC.
        if (requestCode == 1008611) {
            compl.getDeviceInfo(storeId, deviceInfo.getMac());
            if (data.hasExtra("wifiName")) {
                String wifiName = data.getStringExtra("wifiName");
                ajStoreInfoPresenterCompl.bindWifi(storeId, wifiName, deviceInfo.getMac());
            }
        }
    }

    @Override
    public void onGetDeviceInfo(AjDeviceInfo ajDeviceInfo) {
        dismissAjProgress();
        deviceInfo = ajDeviceInfo;
        setData();
    }

    /**
     * Fills every label from deviceInfo; counts are formatted with float2money and suffixed with a
     * unit.
     */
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

        // The divider is shown only while at least one of the two warning rows is visible.
        if (aadDeviceEDhDayLl.getVisibility() == View.VISIBLE || aadDeviceEDhLessLl.getVisibility() == View.VISIBLE) {
            aadDeviceELine.setVisibility(View.VISIBLE);
        } else {
            aadDeviceELine.setVisibility(View.GONE);
        }

        aadDeviceWifiTv.setText(deviceInfo.isSettedWifi() ? "配置过Wi-Fi" : "未配置过Wi-Fi");
        aadDeviceSetWifiTv.setText(deviceInfo.isSettedWifi() ? "重新配置" : "去配置");
    }

    @Override
    public void onUnbindDevice(String msg) {
        showToast(msg);
        activity.finish();
    }

    @Override
    public void onUpDeviceInfo(String msg) {
        LogUtils.e(msg);
        showToast("设备信息更新成功");
        LogUtils.e("设备信息更新成功");
        compl.getDeviceInfo(storeId, deviceInfo.getMac());
    }

    /**
     * The server has approved the count; it is written to the device as "04" plus four lowercase
     * hex digits, and the device answers with a "04" notification.
     */
    @Override
    public void onSendDHNum(String msg, AjSendNumInfo ajSendNumInfo, boolean isBle, String backNum) {
        this.ajSendNumInfo = ajSendNumInfo;
        // Short hex is left-padded by reversing, appending zeros and reversing back: 255 gives
        // "ff", then "00ff", then "0400ff"; 4096 gives "1000" and "041000".
        String s = Integer.toHexString(ajSendNumInfo.getNumber());
        String dhNum = "";
        //十六进制次数不足四位时前面补0
        if (s.length() < 4) {
            StringBuilder stringBuilder = new StringBuilder(s);
            stringBuilder.reverse();
            for (int i = 0; i < 4 - s.length(); i++) {
                stringBuilder.append("0");
            }
            dhNum = stringBuilder.reverse().toString();
            dhNum = "04" + dhNum;
            LogUtils.e("StringBuilder  " + dhNum);
        } else {
            dhNum = "04" + s;
        }


        // Without a helper or characteristic nothing is written and the spinner stays up.
        if (bleConnectionHelper != null && curCharacteristic != null) {
            boolean b = bleConnectionHelper.writeCharacteristic(curCharacteristic, dhNum.getBytes());
            if (!b) {
                showToast("写入失败,请重试");
                dismissAjProgress();
                return;
            }
        }

    }

    @Override
    public void onSendDHNumError(boolean isBle) {
        dismissAjProgress();
        aadXfTv.setEnabled(true);
        LogUtils.e("锁次数失败");
    }

    @Override
    public void onSendDHNumConfirm(int status, String tid, boolean isBle, String backNum) {

        // Status 1 writes the "050" confirm code and keeps the spinner for the rest of the chain;
        // statuses 2 and 3 drop the spinner and write "051" instead; any other status does
        // nothing.
        switch (status) {
            case 1:

                if (bleConnectionHelper != null && curCharacteristic != null) {
                    bleConnectionHelper.writeCharacteristic(curCharacteristic, "050".getBytes());
                }
                break;
            case 2:
                dismissAjProgress();

                if (bleConnectionHelper != null && curCharacteristic != null) {
                    bleConnectionHelper.writeCharacteristic(curCharacteristic, "051".getBytes());
                }
                break;
            case 3:
                dismissAjProgress();

                if (bleConnectionHelper != null && curCharacteristic != null) {
                    boolean b = bleConnectionHelper.writeCharacteristic(curCharacteristic, "051".getBytes());
                }
                break;
        }
    }

    @Override
    public void onWifiOnLine(boolean isOnLine) {
    }

    @Override
    public void onSendDHNumConfirmError(boolean isBle) {
        LogUtils.e("下发点火次数:确认失败");
        dismissAjProgress();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        aadXfTv.setEnabled(true);
        dismissAjProgress();
        // Code 30000 gets a blocking dialog whose button leaves for the main screen with argument
        // 3; any other error is shown as a toast.
        if (errCode == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, errMsg, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity, 3);
                }
            });
        } else {
            showToast(errMsg);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground disconnects and tears down the helper, but the field still holds
        // the object, so connectDevice later reuses it.
        if (bleConnectionHelper != null) {
            bleConnectionHelper.disConnection();
            bleConnectionHelper.onDestroy();
        }

    }

    /**
     * Creates the helper once, points it at the device's MAC and starts a connection; the listener
     * above reports the result.
     */
    private void connectDevice() {


        if (bleConnectionHelper == null) {
            bleConnectionHelper = new BleConnectionHelper(activity);
            bleConnectionHelper.setBleConnectionListener(connectionListenerThree);
        }

        // The stored MAC is bare hex; a colon goes before each pair and the first is dropped, so
        // "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
        String mac = deviceInfo.getMac().replaceAll("(.{2})", ":$1").substring(1);


        RequestDb.insert("准备连接设备 "+mac);
        LogUtils.e("准备连接设备 "+mac);

        if (!mac.equals(bleConnectionHelper.getMacAddress())) {

            // When switching to a different device while connected, the old link is closed and the
            // bond for the new address is removed before the address is replaced.
            if (bleConnectionHelper.isConnected) {
                bleConnectionHelper.disConnection();
                removeCache(mac);
            }
            bleConnectionHelper.setMacAddress(mac);
        }

        bleConnectionHelper.connection();
    }


}
