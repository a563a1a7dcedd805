/*
 * Replacement, written for this SDK from its callers, of the timeout callback of the Bluetooth
 * library that the SDK was built on and that no registry serves.
 */
package com.litesuits.bluetooth.conn;

import android.bluetooth.BluetoothGatt;

/**
 * Runs when the timer of a write or read it was armed for expires.
 */
public abstract class TimeoutCallback extends GattHelper {

    public abstract void onTimeout(BluetoothGatt gatt);
}
