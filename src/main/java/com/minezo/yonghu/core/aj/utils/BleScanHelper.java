/*
 * Runs one timed BLE scan at a time. startScanBle stops any earlier scan, starts the system LE
 * scanner and schedules finishRunnable after scanTime ms; finishRunnable stops the scan and calls
 * onFinish. Each result is wrapped in a BleDevice and passed to onNext as it arrives, without
 * de-duplication, so one device can be reported many times. When the scanner is unavailable or the
 * start is refused, onFinish is posted right away.
 */
package com.minezo.yonghu.core.aj.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.minezo.yonghu.model.BleDevice;
import com.minezo.yonghu.utils.LogUtils;

/**
 * 蓝牙BLE扫描
 * 扫描到的设备逐个回调 onNext, 扫描时间到后回调 onFinish
 */
public class BleScanHelper {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private onScanListener listener;
    /**
     * Guards stopScanBle against stopping twice, and makes the callback ignore results that arrive
     * after a stop.
     */
    private boolean isScanning = false;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            stopScanBle();
            if (listener != null) {
                listener.onFinish();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive after a stop, or while no listener is set, are dropped.
            if (!isScanning || listener == null || result.getDevice() == null) {
                return;
            }
            // isConnectable exists only from API 26; on older systems every device counts as
            // connectable.
            boolean connectable = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || result.isConnectable();
            byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            listener.onNext(new BleDevice(result.getDevice(), result.getRssi(), bytes, connectable, result.getScanRecord()));
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtils.e("BLE 扫描失败 " + errorCode);
            // Only the flag is cleared here. onFinish still comes when the timer fires.
            isScanning = false;
        }
    };

    public BleScanHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnScanListener(onScanListener listener) {
        this.listener = listener;
    }

    /**
     * 开始扫描
     *
     * @param scanTime 扫描时长(毫秒)
     */
    public void startScanBle(int scanTime) {
        // Cancels the previous scan and its pending finish, so the old timer cannot end the new
        // scan early.
        stopScanBle();
        handler.removeCallbacks(finishRunnable);
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            // Posted rather than called, so onFinish reaches the listener after startScanBle has
            // returned.
            handler.post(finishRunnable);
            return;
        }
        try {
            scanner.startScan(scanCallback);
            isScanning = true;
        } catch (SecurityException e) {
            LogUtils.e("BLE 扫描没有权限 " + e);
            handler.post(finishRunnable);
            return;
        }
        // For example, startScanBle(10000) gives onFinish about 10 s later unless another start or
        // onDestroy removes it.
        handler.postDelayed(finishRunnable, scanTime);
    }

    /**
     * 停止扫描 (扫描时间到时仍回调 onFinish)
     */
    public void stopScanBle() {
        if (!isScanning) {
            return;
        }
        isScanning = false;
        try {
            scanner.stopScan(scanCallback);
        } catch (RuntimeException e) {
            LogUtils.e("BLE 停止扫描失败 " + e);
        }
    }

    public void onDestroy() {
        stopScanBle();
        // Removes the timer, so onFinish never arrives after destroy.
        handler.removeCallbacks(finishRunnable);
        listener = null;
    }

    public interface onScanListener {
        void onNext(BleDevice device);//扫描到设备

        void onFinish();//扫描结束
    }
}
