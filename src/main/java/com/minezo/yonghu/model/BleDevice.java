/*
 * Bundles one Bluetooth LE scan hit: the remote device, its signal strength, the raw advertisement
 * bytes and, when given, the parsed ScanRecord and connectable flag. Its fields are public and set
 * through the constructors, and JSON filling does nothing here.
 */
package com.minezo.yonghu.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

public class BleDevice extends BaseModel {
      public BluetoothDevice device;
      public int rssi;
      public byte[] scanRecordBytes;
      public boolean isConnectable = false;
      public ScanRecord scanRecord = null;
      @Override
      public boolean isValid() {
            return false;
      }

      @Override
      public void fillThis(JSONObject obj) {

      }

      public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecordBytes,boolean isConnectable, ScanRecord scanRecord) {
            this.device = device;
            this.rssi = rssi;
            this.scanRecordBytes = scanRecordBytes;
            this.isConnectable = isConnectable;
            this.scanRecord = scanRecord;
      }

      public BleDevice() {
      }

      /**
       * Leaves isConnectable false and scanRecord null, so code using this form must work from the
       * raw scanRecordBytes.
       */
      public BleDevice( BluetoothDevice device, int rssi, byte[] scanRecordBytes) {
            this.device = device;
            this.rssi = rssi;
            this.scanRecordBytes = scanRecordBytes;
      }

      @Override
      public String toString() {
            // Arrays.toString prints the bytes element by element, such as [2, 1, 6], rather than
            // the array's identity hash.
            return "BleDevice{" +
                    "device=" + device +
                    ", rssi=" + rssi +
                    ", scanRecordBytes=" + Arrays.toString(scanRecordBytes) +
                    ", isConnectable=" + isConnectable +
                    ", scanRecord=" + scanRecord +
                    '}';
      }
}
