/*
 * Imitates the user's band through Robolectric's Bluetooth shadows. advertise feeds scan records
 * to whatever LE scans are registered. appearAndConnect lets the connector's scan find the
 * address, then supplies the GATT services to be discovered and reports the link as connected.
 * notify pushes data through the notify characteristic. notify and closed depend on the gatt
 * captured by appearAndConnect and fail until it has run.
 */
package cn.evlera.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;

/** Plays the user's band through Robolectric's Bluetooth shadows. */
final class FakeBand {
    final BluetoothDevice device = ShadowBluetoothDevice.newInstance(TestSupport.MAC);
    final BluetoothGattCharacteristic writeChar;
    /**
     * The UUIDs are read when the object is built, and SessionTest shows that a refresh can change
     * them, so a FakeBand must be made after the band type is set.
     */
    final BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(
            UUID.fromString(BongConst.UUID_cha_2_app), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    final boolean hasWriteChannel;
    BluetoothGatt gatt;

    /** A band with the working UUIDs' channels; it acknowledges writes only when acknowledging. */
    FakeBand(boolean hasWriteChannel, boolean acknowledging) {
        this.hasWriteChannel = hasWriteChannel;
        writeChar = new BluetoothGattCharacteristic(UUID.fromString(BongConst.UUID_cha_2_bong),
                acknowledging ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0, 0);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BongConst.UUID_descriptor), 0));
    }

    /** The band shows up in every running scan with this record. */
    void advertise(int rssi, byte[] record) {
        for (BluetoothAdapter.LeScanCallback callback
                : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, record);
        }
    }

    /** Seen by the connector's scan, then connected: services discovered, the command written. */
    void appearAndConnect() {
        advertise(-60, new byte[0]);
        // Takes the GATT created by the most recent connectGatt to this device.
        gatt = shadowOf(device).getBluetoothGatts().get(shadowOf(device).getBluetoothGatts().size() - 1);
        BluetoothGattService app = new BluetoothGattService(UUID.fromString(BongConst.UUID_ser_2_app), 0);
        app.addCharacteristic(notifyChar);
        shadowOf(gatt).addDiscoverableService(app);
        BluetoothGattService bong = app;
        // When both service UUIDs are equal, one service holds both characteristics. Otherwise the
        // write characteristic goes in its own service.
        if (!BongConst.UUID_ser_2_app.equals(BongConst.UUID_ser_2_bong)) {
            bong = new BluetoothGattService(UUID.fromString(BongConst.UUID_ser_2_bong), 0);
            shadowOf(gatt).addDiscoverableService(bong);
        }
        // Leaving the write characteristic out lets tests check what happens when no write channel
        // is found.
        if (hasWriteChannel) bong.addCharacteristic(writeChar);
        shadowOf(gatt).allowCharacteristicNotification(notifyChar);
        shadowOf(gatt).notifyConnection(TestSupport.MAC);
    }

    void notify(byte[] value) {
        notifyChar.setValue(value);
        // Calls the registered GATT callback directly, as an incoming notification would.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyChar);
    }

    boolean notificationsOn() {
        // True once the notification descriptor holds ENABLE_NOTIFICATION_VALUE, which
        // GattHelper.enableCharacteristicNotification writes.
        return java.util.Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                notifyChar.getDescriptor(UUID.fromString(BongConst.UUID_descriptor)).getValue());
    }

    boolean closed() {
        return shadowOf(gatt).isClosed();
    }
}
