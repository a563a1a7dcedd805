/*
 * Replacement, written for this SDK from its callers, of the Bluetooth connector of the library that
 * the SDK was built on and that no registry serves.
 */
package com.litesuits.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.bluetooth.conn.ConnectCallback;
import com.litesuits.bluetooth.conn.ConnectError;
import com.litesuits.bluetooth.conn.LinkState;

/**
 * Scans for one address, connects GATT to it, discovers its services and hands the link's events
 * to a callback.
 */
public class LiteBluetooth {
    private static final long SCAN_TIMEOUT_MS = 10000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothAdapter bluetoothAdapter;

    public LiteBluetooth(Context context) {
        this.context = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * States Scanning, then Connecting once the address (case ignored) is seen; ScanTimeout when it
     * is not seen in time.
     */
    public void scanAndConnect(final String mac, final ConnectCallback callback) {
        final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.close();
                    callback.onConnectError(ConnectError.ConnectFailed);
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                callback.onServicesDiscovered(gatt);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                callback.onCharacteristicWrite(gatt, characteristic);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                callback.onCharacteristicChanged(gatt, characteristic);
            }
        };
        final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device.getAddress().equalsIgnoreCase(mac)) {
                    bluetoothAdapter.stopLeScan(this);
                    handler.removeCallbacksAndMessages(null);
                    callback.onStateChanged(LinkState.Connecting);
                    device.connectGatt(context, false, gattCallback);
                }
            }
        };
        callback.onStateChanged(LinkState.Scanning);
        bluetoothAdapter.startLeScan(scanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.stopLeScan(scanCallback);
                callback.onConnectError(ConnectError.ScanTimeout);
            }
        }, SCAN_TIMEOUT_MS);
    }
}
