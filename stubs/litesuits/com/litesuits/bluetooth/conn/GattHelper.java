/*
 * Replacement, written for this SDK from its callers, of the GATT helper base class of the
 * Bluetooth library that the SDK was built on and that no registry serves.
 */
package com.litesuits.bluetooth.conn;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * GATT helpers with one timer per object: a write arms it, and the timeout callback runs on the
 * main thread unless the timer is removed first.
 */
public class GattHelper {
    private static final long TIMEOUT_MS = 10000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timerTask;

    public BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, String serviceUuid, String characteristicUuid) {
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /**
     * The timer is armed before the write, so an acknowledgement that arrives at once disarms it.
     */
    public void characteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, TimeoutCallback timeout) {
        characteristic.setValue(value);
        notifyTimerTaskStart(gatt, getReadTimeout(), timeout);
        gatt.writeCharacteristic(characteristic);
    }

    public void notifyTimerTaskStart(final BluetoothGatt gatt, long timeoutMs, final TimeoutCallback timeout) {
        notifyTimerTaskRemove();
        timerTask = new Runnable() {
            @Override
            public void run() {
                timerTask = null;
                timeout.onTimeout(gatt);
            }
        };
        handler.postDelayed(timerTask, timeoutMs);
    }

    public void notifyTimerTaskRemove() {
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }

    public long getReadTimeout() {
        return TIMEOUT_MS;
    }

    public boolean enableCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String descriptorUuid) {
        boolean enabled = gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
        return enabled;
    }

    public void closeBluetoothGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
