/*
 * Connects to one BLE device by MAC address over GATT, turns on notifications for the fff1
 * characteristic of the fff0 service, and relays each GATT event to a ConnectionListener through
 * the activity's UI thread. The caller sets the address and listener, then calls connection(). The
 * listener hears onConnectionSuccess first, then discoveredServices once notification setup has
 * finished or been skipped. Writes need both isConnected and the discovered characteristic.
 * mBluetoothGatt and isConnected are shared between the caller and the GATT callbacks. A 30 s
 * timeout on a main-looper handler guards the connect, and closeConnection or onDestroy releases
 * the handle.
 */
package com.minezo.yonghu.core.aj.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 艾灸仪蓝牙BLE连接
 * 设备服务 0000fff0, 特征值 0000fff1 (写入指令并通知返回数据)
 */
public class BleConnectionHelper {
    /**
     * The service and characteristic UUIDs are used only through getCharacteristic, for writes and
     * for enabling notifications.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the device to push changes of fff1.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Activity activity;
    /**
     * The current GATT handle, or null when no connect is in progress. A callback carrying any
     * other handle is treated as stale and closed.
     */
    private BluetoothGatt mBluetoothGatt;
    private ConnectionListener listener;
    /**
     * setMacAddress maps null to "", which checkBluetoothAddress then rejects in connection().
     */
    private String macAddress = "";
    /**
     * Only a STATE_CONNECTED callback with GATT_SUCCESS sets this to true. disConnection,
     * closeConnection and a disconnect callback clear it, and write refuses to send while it is
     * false.
     */
    public boolean isConnected = false;//是否已连接
    /**
     * A copy taken at the last successful discovery. It is replaced by a new list rather than
     * cleared, so a list a caller already holds keeps its contents.
     */
    public List<BluetoothGattService> mGattServiceList = new ArrayList<>();//发现的服务
    /**
     * Bound to the main looper, so the timeout and its failure callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** A device that never answers fails the connect after 30 s, as Android's stack does (status 133). */
    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // closeConnection nulls mBluetoothGatt, so any late callback of the abandoned handle
            // fails the gatt != mBluetoothGatt check and is dropped.
            closeConnection();
            if (listener != null) listener.onConnectionFail();
        }
    };

    /**
     * The activity supplies the Bluetooth system service, the context for connectGatt, and the UI
     * thread used by post.
     */
    public BleConnectionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setBleConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress == null ? "" : macAddress;
    }

    /**
     * 连接设备
     */
    public void connection() {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // A missing adapter, Bluetooth being off, or a malformed address all end in
        // onConnectionFail. The call goes through post, which drops it if the activity is
        // finishing.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            LogUtils.e("BLE 无法连接 " + macAddress);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onConnectionFail();
                }
            });
            return;
        }
        // Calling this again for the same, already connected address keeps the handle and only
        // rediscovers services. That leads to discoveredServices again through
        // onServicesDiscovered.
        if (mBluetoothGatt != null && isConnected && macAddress.equals(mBluetoothGatt.getDevice().getAddress())) {
            mBluetoothGatt.discoverServices();//已连接 重新发现服务
            return;
        }
        // Any other handle, for another address or one still connecting, is released first. This
        // also cancels its timeout and resets isConnected and the service list.
        closeConnection();
        try {
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            // autoConnect is false, so this is a direct attempt. Its outcome arrives in
            // gattCallback.onConnectionStateChange.
            mBluetoothGatt = device.connectGatt(activity, false, gattCallback);
            // Removed by the first state callback of this handle or by closeConnection.
            handler.postDelayed(connectTimeout, 30000);
        } catch (SecurityException e) {
            LogUtils.e("BLE 连接没有权限 " + e);
            mBluetoothGatt = null;
        }
        // A null handle is reported as a failure, whether it comes from the SecurityException path
        // or from connectGatt returning null.
        if (mBluetoothGatt == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onConnectionFail();
                }
            });
        }
    }

    /**
     * 断开连接 (回调 disConnection)
     */
    public void disConnection() {
        // This only requests the disconnect. The handle stays set until the STATE_DISCONNECTED
        // callback closes it and nulls it.
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.disconnect();
            } catch (SecurityException e) {
                LogUtils.e("BLE 断开没有权限 " + e);
            }
        }
        // Cleared at once so that writes stop before the callback arrives. That callback then
        // chooses between disConnection and onConnectionFail by its status alone.
        isConnected = false;
    }

    /**
     * 关闭连接 释放gatt
     */
    public void closeConnection() {
        // Can be called repeatedly; with no handle it only clears the timeout, the flag and the
        // list. closeConnection itself calls no listener method.
        handler.removeCallbacks(connectTimeout);
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.close();
            } catch (SecurityException e) {
                LogUtils.e("BLE 关闭没有权限 " + e);
            }
            mBluetoothGatt = null;
        }
        isConnected = false;
        mGattServiceList = new ArrayList<>();
    }

    /**
     * The listener is nulled after closing, so runnables that were already posted find no listener
     * and do nothing.
     */
    public void onDestroy() {
        closeConnection();
        listener = null;
    }

    /**
     * 向 0000fff0 服务的 0000fff1 特征值写入指令
     */
    public boolean writeCharacteristic(byte[] value) {
        // Targets fff1 and returns false when the characteristic isn't discovered yet, the value
        // is null, or the link is not connected.
        return writeCharacteristic(getCharacteristic(), value);
    }

    public boolean writeCharacteristic(String value) {
        BluetoothGattCharacteristic characteristic = getCharacteristic();
        if (characteristic == null || value == null) {
            return false;
        }
        characteristic.setValue(value);
        return write(characteristic);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic == null || value == null) {
            return false;
        }
        characteristic.setValue(value);
        return write(characteristic);
    }

    /**
     * A true result means only that the stack accepted the request. The outcome comes later in
     * onCharacteristicWrite.
     */
    private boolean write(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null || !isConnected) {
            return false;
        }
        try {
            boolean result = mBluetoothGatt.writeCharacteristic(characteristic);
            // The log line decodes the written bytes with the platform default charset.
            LogUtils.e("BLE 写入 " + new String(characteristic.getValue()) + " " + result);
            return result;
        } catch (SecurityException e) {
            LogUtils.e("BLE 写入没有权限 " + e);
            return false;
        }
    }

    /**
     * Returns null when there is no handle, when services are not yet discovered, or when the
     * device lacks the fff0 service or fff1 characteristic.
     */
    private BluetoothGattCharacteristic getCharacteristic() {
        if (mBluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = mBluetoothGatt.getService(SERVICE_UUID);
        return service == null ? null : service.getCharacteristic(CHARACTERISTIC_UUID);
    }

    /**
     * Drops the runnable once the activity is finishing. runOnUiThread runs it at once on the UI
     * thread and queues it from any other thread.
     */
    private void post(Runnable runnable) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Turns null bytes into "", so listener methods never receive null.
     */
    private static String text(byte[] value) {
        return value == null ? "" : new String(value);
    }

    /**
     * GATT callbacks arrive off the UI thread. Each one converts the value to a String before
     * posting, so the listener sees the value as it was when the event arrived.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            // Stale handle from an earlier connect: released without touching the current state.
            if (gatt != mBluetoothGatt) {
                gatt.close();
                return;
            }
            LogUtils.e("BLE 连接状态 status " + status + " newState " + newState);
            // Any state change of the current handle ends the timeout, including a failed one.
            handler.removeCallbacks(connectTimeout);
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                isConnected = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onConnectionSuccess();
                    }
                });
                // Discovery starts right after a successful connect, and onServicesDiscovered
                // continues the setup.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Two examples. A link drop after a successful connect (isConnected is true) gives
                // disConnection. A connect attempt that ends with a non-zero status before ever
                // connecting gives onConnectionFail.
                final boolean wasConnected = isConnected || status == BluetoothGatt.GATT_SUCCESS;
                isConnected = false;
                // The handle is released and nulled here, so the next connection() starts over
                // with connectGatt.
                gatt.close();
                mBluetoothGatt = null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (wasConnected) {
                            listener.disConnection();
                        } else {
                            listener.onConnectionFail();
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is reported as a connection failure, but the link itself is left
            // as it is.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LogUtils.e("BLE 发现服务失败 " + status);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onConnectionFail();
                    }
                });
                return;
            }
            mGattServiceList = new ArrayList<>(gatt.getServices());
            //打开 0000fff1 的通知, 描述写入完成后再回调发现服务
            BluetoothGattCharacteristic characteristic = getCharacteristic();
            // setCharacteristicNotification only enables delivery on the phone. The descriptor
            // write below is what tells the device to send notifications.
            if (characteristic != null && gatt.setCharacteristicNotification(characteristic, true)) {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // If the descriptor write is queued, discoveredServices waits for
                    // onDescriptorWrite. Otherwise, with no characteristic, no descriptor or a
                    // refused write, it is posted at once below.
                    if (gatt.writeDescriptor(descriptor)) {
                        return;
                    }
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.discoveredServices();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Fires whatever the status is, so discoveredServices also follows a failed descriptor
            // write.
            final String value = text(descriptor.getValue());
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    listener.writeDescriptor(value);
                    listener.discoveredServices();
                }
            });
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Forwarded whatever the read status is.
            final String value = text(descriptor.getValue());
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.readDescriptor(value);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Forwarded whatever the read status is, as the value the characteristic now holds.
            final String value = text(characteristic.getValue());
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.readCharacteristic(value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Forwarded whatever the status is; the value is what was set before the write.
            final String value = text(characteristic.getValue());
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.writeCharacteristic(value);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final String value = text(characteristic.getValue());
            // Empty notifications are dropped and never reach characteristicChange.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.characteristicChange(value);
                }
            });
        }
    };

    /**
     * 连接回调 (主线程)
     */
    public interface ConnectionListener {
        void onConnectionSuccess();//连接成功

        void onConnectionFail();//连接失败

        void disConnection();//断开连接

        void discoveredServices();//发现服务

        void readCharacteristic(String data);//读取特征值

        void readDescriptor(String data);//读取描述

        void writeDescriptor(String data);//写入描述

        void writeCharacteristic(String data);//写入特征值

        void characteristicChange(String data);//特征值改变通知
    }
}
