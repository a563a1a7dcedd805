/*
 * Replacement, written for this SDK from its callers, of the link callback of the Bluetooth library
 * that the SDK was built on and that no registry serves under this name.
 */
package com.litesuits.a.a;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * What happens on one link: state changes, errors, services found, write acknowledged and
 * notification received.
 */
public abstract class c extends a {

    public abstract void a(d state);

    public abstract void a(b error);

    public abstract void a(BluetoothGatt gatt);

    public abstract void a(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    public abstract void b(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /**
     * Reports the error to a(b).
     */
    public final void b(b error) {
        a(error);
    }
}
