/*
 * Sends a Wi-Fi name and password to a BLE device as a plain-text command and shows up to four
 * progress steps until the device answers. onCreate reads the name, password and device from the
 * intent and calls inputPassword. inputPassword builds the command and either writes it at once or
 * scans for the device's MAC, connects, and waits for service discovery. The needSetWifi flag, set
 * before connecting, lets discoveredServices call setWifi once the expected GATT service appears.
 * characteristicChange parses the device's reply and returns the result to the caller on success;
 * onPause disconnects and releases both BLE helpers.
 */
package com.minezo.yonghu.core.aj;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.utils.BleScanHelper;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.BleDevice;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 输入设置wifi密码
 */
public class AjWifiSettingActivity extends BaseMVPActivity implements View.OnClickListener {
    /**
     * Full command text built by inputPassword and kept here, so setWifi can send it later once
     * the connection is up.
     */
    String codeStrGb = "";//要发送的命令
    private BluetoothAdapter mBluetoothAdapter;
    private BleScanHelper mBleScanHelper;//扫描蓝牙设备
    private final int mScanTime = 60000; //搜索时间
    /**
     * Set only when a scan result matches the device MAC. While it is null, inputPassword starts a
     * scan and setWifi stops with a toast.
     */
    public BleDevice curDevice = null;//要连接的设备
    BleConnectionHelper bleConnectionHelper;//连接蓝牙设备

    boolean needSetWifi = false;//是否开启了连接wifi进程   收到蓝牙ble连接的回调后如果为true就继续设置wifi 不是就收则不继续了
    String passWords = "";//wifi密码
    String wifiName = "";//wifi名字
    LinearLayout aawsSettingLl;
    LinearLayout aawsErrorLl;
    TextView aawsState0Tv;
    TextView aawsState1Tv;
    TextView aawsState2Tv;
    TextView aawsState3Tv;
    ProgressBar aawsProgressPb;
    AjDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_wifi_setting);
        __bindViews();
        __bindClicks();
        initGoBack();
        setTitle(" ");
        wifiName = getIntent().getStringExtra("name");
        passWords = getIntent().getStringExtra("pass");
        deviceInfo = getIntent().getParcelableExtra("AjDeviceInfo");
        inputPassword(wifiName, passWords);
    }

    private void __bindClicks() {
        findViewById(R.id.aaws_retry_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        aawsProgressPb = (ProgressBar) findViewById(R.id.aaws_progress_pb);
        aawsState0Tv = (TextView) findViewById(R.id.aaws_state_0_tv);
        aawsState1Tv = (TextView) findViewById(R.id.aaws_state_1_tv);
        aawsState2Tv = (TextView) findViewById(R.id.aaws_state_2_tv);
        aawsState3Tv = (TextView) findViewById(R.id.aaws_state_3_tv);
        aawsSettingLl = (LinearLayout) findViewById(R.id.aaws_setting_ll);
        aawsErrorLl = (LinearLayout) findViewById(R.id.aaws_error_ll);
    }

    /**
     * 日志中隐藏命令里的wifi密码
     */
    private static String maskPassword(String command) {
        // Only the text after the first ";P:" is hidden. Semicolons in the name are escaped, so
        // that match is the password separator: "09S:Home;P:abc" is logged as "09S:Home;P:***".
        int index = command.indexOf(";P:");
        if (index < 0) {
            return command;
        }
        return command.substring(0, index) + ";P:***";
    }


    /**
     * 输入
     *
     * @param wifiName
     * @param passWords
     */
    private void inputPassword(String wifiName, String passWords) {
        aawsState0Tv.setVisibility(View.VISIBLE);
        aawsProgressPb.setProgress(25);
        //没加密的明文发送
        StringBuilder codeStr = new StringBuilder();
        // Colons and semicolons in the name and password are replaced by escapes so they can't be
        // mistaken for the S:/P: separators. For example, name "Home;A" with password "p:1"
        // becomes "S:Home%75A;P:p%741".
        codeStr.append("S:").append(wifiName.replace(":", "%74").replace(";", "%75")).append(";").append("P:").append(passWords.replace(":", "%74").replace(";", "%75"));
        // Prepends the 09 command code, giving "09S:...;P:...". characteristicChange later looks
        // for the same code in the device's reply.
        codeStr.insert(0, "09");
        LogUtils.e("codeStr UTF-8 " + maskPassword(codeStr.toString()));
        codeStrGb = codeStr.toString();
        // With a live connection the command is sent now. Otherwise needSetWifi is set so
        // discoveredServices sends it after connecting, and a scan runs first if no device has
        // been found yet.
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            needSetWifi = false;
            setWifi();
        } else {
            needSetWifi = true;
            if (curDevice == null) {
                initBle();
            } else {
                connectDevice(curDevice);//连接设备
            }
        }

    }

    /**
     * 设置wifi
     */
    private void setWifi() {
        // Also reached from discoveredServices. curDevice is null here only if no scan result has
        // matched.
        if (curDevice == null) {
            showToast("未找到设备");
            return;
        }
        onShowProgress(true);
        // Without a helper nothing can be written, so it connects first and relies on needSetWifi
        // to come back here from discoveredServices.
        if (bleConnectionHelper == null) {
            needSetWifi = true;
            connectDevice(curDevice);//连接设备
        } else {
            LogUtils.e("  发送命令 " + maskPassword(codeStrGb));
            RequestDb.insert("发送命令 " + maskPassword(codeStrGb));
            aawsState1Tv.setVisibility(View.VISIBLE);
            aawsProgressPb.setProgress(50);
            boolean send = bleConnectionHelper.writeCharacteristic(codeStrGb);
            if (!send) {
                showToast("发送命令失败");
            }
            bleConnectionHelper.writeCharacteristic(codeStrGb.getBytes());
        }
    }

    /**
     * 蓝牙扫描
     */
    private void initBle() {
        scanBle();
    }

    /**
     * 配网蓝牙扫描
     */
    private void scanBle() {
        //  BluetoothManager支持类具有许多必须的功能来确定蓝牙支持和设置
        BluetoothManager mBluetoothManager =
                (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        //  BluetoothAdapter支持类，允许设置和管理设备上的蓝牙的功能的。
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // With Bluetooth off no scan starts; the user is told to turn it on and the flow stops
        // here.
        if (!mBluetoothAdapter.isEnabled()) {
            onShowProgress(false);
            AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
            return;
        }

        onShowProgress(true);
        // Cleared so that the first MAC match in onNext counts as new and onFinish can tell
        // whether anything matched.
        curDevice = null;
        mBleScanHelper = new BleScanHelper(activity);

        mBleScanHelper.setOnScanListener(new BleScanHelper.onScanListener() {
            @Override
            public void onNext(BleDevice bleDevice) {
                // Accepts the address with its colons removed or exactly as given, so the stored
                // MAC may use either form: AA:BB:CC:DD:EE:FF matches both AABBCCDDEEFF and
                // AA:BB:CC:DD:EE:FF.
                if (!bleDevice.device.getAddress().replace(":", "").equals(deviceInfo.getMac()) &&
                        !bleDevice.device.getAddress().equals(deviceInfo.getMac())) {//按mac过滤蓝牙设备
                    if (!TextUtils.isEmpty(bleDevice.device.getName()))
                        LogUtils.e("设置wifi 过滤掉的设备名 " + bleDevice.device.getName() + "  mac " + bleDevice.device.getAddress() + "  当前mac: " + deviceInfo.getMac());
                    return;
                }
                // On Android 12 and later, without BLUETOOTH_CONNECT the match is dropped silently
                // and scanning goes on until onFinish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(AjWifiSettingActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LogUtils.e("设置wifi 匹配的设备 " + bleDevice.device.getName() + "  mac " + bleDevice.device.getAddress());
                // Scanning stops on the first match. If the same address is reported again, the
                // method returns without connecting again.
                mBleScanHelper.stopScanBle();
                if (curDevice != null && curDevice.device.getAddress().equals(bleDevice.device.getAddress())) {
                    mBleScanHelper.stopScanBle();
                    return;
                }

                curDevice = bleDevice;
                LogUtils.e("设置wifi 找到了设备 " + "device name " + bleDevice.device.getName() + "  address " + bleDevice.device.getAddress());
                connectDevice(curDevice);//连接设备
            }

            @Override
            public void onFinish() {
                onShowProgress(false);
                // A null curDevice when the scan ends means no device matched the MAC, so the
                // error panel replaces the progress panel.
                if (curDevice == null) {
                    showToast("未找到设备");
                    aawsErrorLl.setVisibility(View.VISIBLE);
                    aawsSettingLl.setVisibility(View.GONE);
                }
            }
        });
        mBleScanHelper.startScanBle(mScanTime);
    }

    /**
     * 连接设备
     */
    private void connectDevice(BleDevice bleDevice) {
        // One helper is created and reused for later connections; only its target address changes.
        if (bleConnectionHelper == null) {
            bleConnectionHelper = new BleConnectionHelper(activity);
            bleConnectionHelper.setBleConnectionListener(new MyBleConnectionListener());
        }
        bleConnectionHelper.setMacAddress(bleDevice.device.getAddress());
        bleConnectionHelper.connection();
    }


    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        // Error code 30000 opens a dialog whose button goes to the main screen with argument 4;
        // any other code only shows a toast.
        if (code == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, error, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity, 4);
                }
            });
        } else {
            showToast(error);
        }
    }

    private class MyBleConnectionListener implements BleConnectionHelper.ConnectionListener {

        @Override
        public void onConnectionSuccess() {
            LogUtils.e("连接成功 onConnectionSuccess");
            mBleScanHelper.stopScanBle();//关闭搜索设备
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
            // Looks through the discovered services for the expected UUID. A match sends the
            // command only while needSetWifi is set.
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                BluetoothGattService bluetoothGattService = bleConnectionHelper.mGattServiceList.get(i);
                if (bluetoothGattService.getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")) && needSetWifi) {
                    //自动点击确定
                    setWifi();
                }
            }
        }

        @Override
        public void readCharacteristic(String data) {
            LogUtils.e("读取特征值 readDescriptor " + data);
        }

        /**
         * The helper's write callback moves the progress bar to step two (50).
         */
        @Override
        public void writeCharacteristic(String data) {
            aawsState1Tv.setVisibility(View.VISIBLE);
            aawsProgressPb.setProgress(50);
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

            //验证返回 成功或失败两种

            if (data.equals("01")) {
                onShowProgress(false);
                LogUtils.e("连接验证通过");
            } else {
                //这里是设置wifi的情况  连接成功的情况
                aawsState2Tv.setVisibility(View.VISIBLE);
                aawsProgressPb.setProgress(75);
                //只处理返回是09的数据
                String command = data;
                String state = "";
                // Splits the reply into a two-character command code and the rest as its state.
                // For example, "090" gives command "09" and state "0". A reply of two characters
                // or fewer is kept whole as the command, with an empty state.
                if (data.length() > 2) {
                    command = data.substring(0, 2);//命令码
                    state = data.substring(2);//状态
                }
                // Replies with any other command code get no further handling beyond the
                // step-three progress.
                if (command.equals("09")) {
                    onShowProgress(false);
                    LogUtils.e("WiFi设置 设备返回 09 " + new String(state.getBytes(), StandardCharsets.UTF_8));
                    if (MyApplication.DEVELOPER_AJ_TOAST)
                        showToast("WIFI设置 设备返回 09 " + new String(state.getBytes(), StandardCharsets.UTF_8));
                    RequestDb.insert("WiFi设置 设备返回 09 " + new String(state.getBytes(), StandardCharsets.UTF_8));
                    // State "0" means success: the result returns jump 0, success 1, the Wi-Fi
                    // name and the device info to the caller. Any other state shows the error
                    // panel, including the empty state from a bare "09" reply.
                    if (state.equals("0")) {
                        aawsState3Tv.setVisibility(View.VISIBLE);
                        aawsProgressPb.setProgress(100);
                        LogUtils.e("WIFI设置成功");
                        if (MyApplication.DEVELOPER_AJ_TOAST)
                            showToast("WIFI设置成功");
                        RequestDb.insert("WIFI设置成功");
                        Intent i = new Intent();
                        i.putExtra("jump", 0);
                        i.putExtra("success", 1);
                        i.putExtra("wifiName", wifiName);
                        i.putExtra("AjDeviceInfo", deviceInfo);
                        activity.setResult(RESULT_OK, i);
                        activity.finish();
                    } else {
                        LogUtils.e("WIFI设置失败");
                        if (MyApplication.DEVELOPER_AJ_TOAST)
                            showToast("WIFI设置失败");
                        RequestDb.insert("WIFI设置失败");
                        aawsErrorLl.setVisibility(View.VISIBLE);
                        aawsSettingLl.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button only closes this screen; any new attempt is left to the caller.
            case R.id.aaws_retry_tv:
                activity.finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The connection and the scan are torn down on every pause, so leaving the screen
        // mid-setup abandons the process. Either helper is still null if no scan or connection was
        // ever started.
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
