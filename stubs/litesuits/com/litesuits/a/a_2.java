/*
 * Replacement, written for this SDK from its callers, of the Bluetooth connector of the library that
 * the SDK was built on and that no registry serves under this name. The SDK's code names it a_2,
 * since a class a would clash with the package com.litesuits.a.a.
 */
package com.litesuits.a;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.a.a.b;
import com.litesuits.a.a.c;
import com.litesuits.a.a.d;

/**
 * Scans for one address, connects GATT to it, discovers its services and hands the link's events
 * to a callback.
 */
public class a_2 {
    private static final long SCAN_TIMEOUT_MS = 10000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothAdapter b_3;

    public a_2(Context context) {
        this.context = context;
        this.b_3 = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * States Scanning, then Connecting once the address (case ignored) is seen; ScanTimeout when it
     * is not seen in time.
     */
    public void a(final String mac, final c callback) {
        final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.close();
                    callback.a(b.ConnectFailed);
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                callback.a(gatt);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                callback.a(gatt, characteristic);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                callback.b(gatt, characteristic);
            }
        };
        final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device.getAddress().equalsIgnoreCase(mac)) {
                    b_3.stopLeScan(this);
                    handler.removeCallbacksAndMessages(null);
                    callback.a(d.Connecting);
                    device.connectGatt(context, false, gattCallback);
                }
            }
        };
        callback.a(d.Scanning);
        b_3.startLeScan(scanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                b_3.stopLeScan(scanCallback);
                callback.a(b.ScanTimeout);
            }
        }, SCAN_TIMEOUT_MS);
    }
}
