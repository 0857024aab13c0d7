/*
 * Lets the user type a Bluetooth LE device MAC, scans for up to 60 seconds for a matching address,
 * connects to it and then runs a command exchange over the connection. A match sets
 * needGetNewData, so once services are found "18" is written; its reply fills curDeviceInfo and
 * triggers "02". The "02" reply asks the presenter to bind the device to storeId, and onBindDevice
 * then writes "030". The "03" reply opens the WiFi list once location permission is granted. The
 * need* flags, curDevice and bleConnectionHelper are shared between these steps, and onPause tears
 * down both the connection and the scan.
 */
package com.minezo.yonghu.core.aj;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.AjStoreInfoPresenterCompl;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.utils.BleScanHelper;
import com.minezo.yonghu.core.aj.view.IAjStoreInfoView;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.model.BleDevice;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.UUID;

public class AJInputMacActivity extends BaseMVPActivity implements IAjStoreInfoView, View.OnClickListener {

    EditText aaimEditEt;
    TextView aaimErrorTv;
    TextView aaimSubmitTv;
    private BluetoothAdapter mBluetoothAdapter;
    private BleScanHelper mBleScanHelper;
    /**
     * Scan window in milliseconds (60 seconds), passed to startScanBle.
     */
    final private int mScanTime = 60000;
    /**
     * Device matched by the current scan; stays null until a match, and every command method
     * refuses to run while it is null.
     */
    public BleDevice curDevice = null;
    boolean needSetWifi = false;
    /**
     * Kept so discoveredServices can resend the same confirm command after a reconnect.
     */
    String confirmBindCode = "";
    /**
     * needBindDevice, needGetNewData and needConfirmBindDevice tell discoveredServices which
     * command to send once the service is found; characteristicChange clears each one when its
     * reply arrives.
     */
    boolean needBindDevice = false;
    boolean needGetNewData = false;
    boolean needConfirmBindDevice = false;
    /**
     * Filled from the "18" reply, then sent to the server and passed on to the WiFi list screen.
     */
    AjDeviceInfo curDeviceInfo = new AjDeviceInfo();
    String storeId = "";
    AjStoreInfoPresenterCompl compl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_input_mac);
        __bindViews();
        __bindClicks();
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back control reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                activity.finish();
            }
        });
        setTitle(" ");
        // Null if the starting intent carries no "storeId" extra.
        storeId = getIntent().getStringExtra("storeId");
        compl = new AjStoreInfoPresenterCompl(this);
    }

    private void __bindClicks() {
        findViewById(R.id.aaim_submit_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        aaimEditEt = (EditText) findViewById(R.id.aaim_edit_et);
        aaimErrorTv = (TextView) findViewById(R.id.aaim_error_tv);
        aaimSubmitTv = (TextView) findViewById(R.id.aaim_submit_tv);
    }


    /**
     * Only delegates to scanBle; each submit starts a fresh scan.
     */
    private void initBle() {
        scanBle();
    }

    private void scanBle() {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // With Bluetooth off, no scan is started and the user is asked to enable it.
        if (!mBluetoothAdapter.isEnabled()) {
            onShowProgress(false);
            AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
            return;
        }
        onShowProgress(true);
        // The input is read once here, so editing the field during a scan does not change what is
        // matched.
        final String curMac = aaimEditEt.getText().toString().trim();
        aaimErrorTv.setVisibility(View.INVISIBLE);
        // Reset so that onFinish reports "not found" unless this scan itself matches.
        curDevice = null;
        mBleScanHelper = new BleScanHelper(activity);
        mBleScanHelper.setOnScanListener(new BleScanHelper.onScanListener() {
            @Override
            public void onNext(BleDevice bleDevice) {
                // the entered MAC may be written with or without colons
                if (bleDevice.device.getAddress().replace(":", "").equalsIgnoreCase(curMac) || bleDevice.device.getAddress().equalsIgnoreCase(curMac)) {
                    // Example: address "AA:BB:CC:DD:EE:FF" matches an input of "aabbccddeeff"
                    // after colons are removed, or "aa:bb:cc:dd:ee:ff" directly, since case is
                    // ignored.
                    LogUtils.e("设置wifi 匹配的设备 " + bleDevice.device.getName() + "  mac " + bleDevice.device.getAddress());
                    RequestDb.insert("匹配的设备 " + bleDevice.device.getName() + "  mac " + bleDevice.device.getAddress());
                    mBleScanHelper.stopScanBle();
                    // A repeated advertisement from the device already chosen is ignored, so it is
                    // not connected twice.
                    if (curDevice != null && curDevice.device.getAddress().equals(bleDevice.device.getAddress())) {
                        mBleScanHelper.stopScanBle();
                        return;
                    }
                    curDevice = bleDevice;
                    // Makes the first command after service discovery the "18" data request.
                    needGetNewData = true;
                    LogUtils.e("设置wifi 找到了设备 device name " + bleDevice.device.getName() + "  address " + bleDevice.device.getAddress());
                    connectDevice(curDevice);
                } else {
                    // Non-matching devices are only logged, and only when they report a name.
                    if (!TextUtils.isEmpty(bleDevice.device.getName())) {
                        LogUtils.e("设置wifi 过滤掉的设备名 " + bleDevice.device.getName() + "  mac " + bleDevice.device.getAddress());
                    }
                }
            }

            @Override
            public void onFinish() {
                // The error label is shown whenever the scan ends; the toast appears only when
                // nothing matched.
                aaimErrorTv.setVisibility(View.VISIBLE);
                if (curDevice == null) {
                    showToast("未找到设备");
                }
                onShowProgress(false);
            }
        });
        mBleScanHelper.startScanBle(mScanTime);
    }

    private void connectDevice(BleDevice bleDevice) {
        // The helper and its listener are created once and reused; later calls only retarget the
        // MAC address and reconnect.
        if (bleConnectionHelper == null) {
            bleConnectionHelper = new BleConnectionHelper(activity);
            bleConnectionHelper.setBleConnectionListener(new MyBleConnectionListener());
        }
        bleConnectionHelper.setMacAddress(bleDevice.device.getAddress());
        bleConnectionHelper.connection();
    }

    BleConnectionHelper bleConnectionHelper;

    /**
     * Writes "02" when a helper exists; otherwise sets needBindDevice and connects, so
     * discoveredServices sends the command after the connection is up.
     */
    private void bindDevice() {
        if (curDevice == null) {
            showToast("未找到设备");
            return;
        }
        onShowProgress(true);
        if (bleConnectionHelper == null) {
            needBindDevice = true;
            connectDevice(curDevice);
        } else {
            LogUtils.e("  发送命令 02");
            // Writes the bytes of the two characters in the platform default charset, not a single
            // byte with value 2.
            bleConnectionHelper.writeCharacteristic("02".getBytes());
        }
    }

    /**
     * Works like bindDevice but writes whatever command string the caller passes.
     */
    private void confirmBindDevice(String s) {
        if (curDevice == null) {
            showToast("未找到设备");
            return;
        }
        onShowProgress(true);
        if (bleConnectionHelper == null) {
            needBindDevice = true;
            connectDevice(curDevice);
        } else {
            LogUtils.e("  发送命令 " + s);
            bleConnectionHelper.writeCharacteristic(s.getBytes());
        }
    }


    @Override
    public void onGetStoreList(ArrayList<AjStoreInfo> storeList) {

    }

    @Override
    public void onGetStoreInfo(AjStoreInfo storeInfo) {

    }

    @Override
    public void onDelStore(String msg) {

    }

    @Override
    public void onPostData(String code) {

    }

    /**
     * Called by the presenter after the server bind; the code is stored in confirmBindCode first
     * so a reconnect path can resend it.
     */
    @Override
    public void onBindDevice(String code) {
        showToast(code);
        confirmBindCode = "030";
        confirmBindDevice("030");

    }

    /**
     * The "18" reply is parsed in characteristicChange, which then moves on to bindDevice.
     */
    private void getNewData() {
        if (curDevice == null) {
            showToast("未找到设备");
            return;
        }
        onShowProgress(true);
        if (bleConnectionHelper == null) {
            needGetNewData = true;
            connectDevice(curDevice);
        } else {
            bleConnectionHelper.writeCharacteristic("18".getBytes());
        }
    }

    @Override
    public void onBindWifi(String wifiMac) {

    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Code 30000 shows a dialog whose button goes to the main screen with argument 4; any
        // other code shows a toast.
        if (code == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, msg, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity,4);
                }
            });
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aaim_submit_tv:
                if (TextUtils.isEmpty(aaimEditEt.getText().toString().trim())) {
                    // An empty field shows the field's hint text as the prompt.
                    showToast(aaimEditEt.getHint().toString());
                    return;
                }
                initBle();
                break;
        }
    }


    /**
     * Receives BleConnectionHelper callbacks and drives the command sequence from service
     * discovery and characteristic notifications.
     */
    private class MyBleConnectionListener implements BleConnectionHelper.ConnectionListener {
        @Override
        public void onConnectionSuccess() {
            LogUtils.e("连接成功 onConnectionSuccess");
            mBleScanHelper.stopScanBle();
        }

        @Override
        public void onConnectionFail() {
            onShowProgress(false);
            LogUtils.e("连接失败 onConnectionFail");
        }

        @Override
        public void disConnection() {
            onShowProgress(false);
            LogUtils.e("断开连接 disConnection");
        }

        @Override
        public void discoveredServices() {
            LogUtils.e("发现服务 discoveredServices");
            onShowProgress(false);
            // A pending command is sent only if the fixed service UUID is among the discovered
            // services. needGetNewData is checked first, then needBindDevice, then
            // needConfirmBindDevice.
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                BluetoothGattService bluetoothGattService = bleConnectionHelper.mGattServiceList.get(i);
                if (bluetoothGattService.getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                    if (needGetNewData) {
                        getNewData();
                    } else if (needBindDevice) {
                        bindDevice();
                    } else if (needConfirmBindDevice) {
                        confirmBindDevice(confirmBindCode);
                    }

                }
            }
        }

        @Override
        public void writeCharacteristic(String value) {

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
        public void characteristicChange(String s) {
            LogUtils.e("特征值改变通知 characteristicChange " + s);
            // "01" means the connection check passed; the progress indicator is hidden and nothing
            // else is done.
            if (s.equals("01")) {
                onShowProgress(false);
                LogUtils.e("连接验证通过");
                return;
            }
            // the first two characters are the command code, the rest is its payload
            String code = s;
            // Example: "18x,y" gives code "18" and body "x,y". A reply of two characters or fewer,
            // such as "02", is used whole as the code with an empty body.
            String body = "";

            if (s.length() > 2) {
                code = s.substring(0, 2);
                body = s.substring(2);
            }
            switch (code) {
                case "18":
                    needGetNewData = false;
                    // The limit -1 keeps trailing empty fields, so positions stay fixed. At least
                    // 12 fields are read, and fewer throw ArrayIndexOutOfBoundsException.
                    String[] datas = body.split(",", -1);
                    curDeviceInfo.setSendible_temperature(datas[0]);
                    curDeviceInfo.setSafe_distance(datas[1]);
                    curDeviceInfo.setFire_rod(datas[2]);
                    curDeviceInfo.setExhaust_fan(datas[4]);
                    curDeviceInfo.setThree_way_catalyst(datas[3]);
                    curDeviceInfo.setLift(datas[5]);
                    // Fields 6 and 7 are hex integers, e.g. "1f" becomes 31. Field 8 is hex parsed
                    // through BigInteger into a float, e.g. "3e8" becomes 1000.0. Non-hex text
                    // throws NumberFormatException.
                    curDeviceInfo.setDhNum(Integer.parseInt(datas[6], 16));
                    curDeviceInfo.setTotal(Integer.parseInt(datas[7], 16));
                    BigInteger bigInteger = new BigInteger(datas[8], 16);
                    curDeviceInfo.setRunDuration(bigInteger.floatValue());
                    curDeviceInfo.setMac(datas[9]);
                    curDeviceInfo.setUuid(datas[10]);
                    curDeviceInfo.setAliasName(datas[11]);
                    LogUtils.e("获取最新数据成功");
                    // With the data stored, the sequence continues with the "02" command.
                    bindDevice();
                    break;
                case "02":
                    needBindDevice = false;
                    // The server result comes back through onBindDevice or onError.
                    compl.bindDevice(storeId, curDeviceInfo);
                    break;
                case "03":
                    needConfirmBindDevice = false;
                    // The WiFi list is opened only with location permission.
                    boolean isHasLocationPers = checkPermissions(BaseConfig.PERMISSIONS_LOCATION);
                    if (!isHasLocationPers) {
                        // Agreeing requests the permission and opens the list on success; refusing
                        // only shows a toast.
                        AlertDialogUtils.showMsgDialog(activity, "权限申请", "获取WIFI列表需要使用定位权限,请同意", "同意", "拒绝", (dialog, which) -> {
                            onRequestPerimssion(BaseConfig.PERMISSIONS_LOCATION, new MyPermissionCallback() {
                                @Override
                                public void onPermissionSuccess() {
                                    GoUtils.GoAjWifiListActivity(activity, curDeviceInfo, true,storeId);
                                }

                                @Override
                                public void onPermissionFailed() {
                                    showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用");
                                }
                            });
                        }, (dialog, which) -> showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用"));
                    } else {
                        GoUtils.GoAjWifiListActivity(activity, curDeviceInfo, true,storeId);
                    }
                    break;
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A matching OK result is forwarded to this activity's caller unchanged, and this screen
        // closes.
        if (resultCode == RESULT_OK && requestCode == 1008611) {
            setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helpers are disconnected and destroyed, but the fields keep their references.
        if (bleConnectionHelper != null) {
            bleConnectionHelper.disConnection();
            bleConnectionHelper.onDestroy();
        }
        if (mBleScanHelper != null) {
            mBleScanHelper.stopScanBle();
            mBleScanHelper.onDestroy();
        }
    }
}
