/*
 * Replacement, written for this SDK from its callers, of the link callback of the Bluetooth library
 * that the SDK was built on and that no registry serves.
 */
package com.litesuits.bluetooth.conn;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * What happens on one link: state changes, errors, services found, write acknowledged and
 * notification received.
 */
public abstract class ConnectCallback extends GattHelper {

    public abstract void onStateChanged(LinkState state);

    public abstract void onConnectError(ConnectError error);

    public abstract void onServicesDiscovered(BluetoothGatt gatt);

    public abstract void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    public abstract void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /**
     * Reports the error to onConnectError.
     */
    public final void reportError(ConnectError error) {
        onConnectError(error);
    }
}
