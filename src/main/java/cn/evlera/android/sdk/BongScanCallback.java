/*
 * A BLE scan callback that passes on only results from the user's bound device, matched by MAC
 * address, to BlueService. It picks the handler by the bound bong's type.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.litesuits.android.log.Log;

final class BongScanCallback implements BluetoothAdapter.LeScanCallback {
    final BlueService service;

    BongScanCallback(BlueService service) {
        this.service = service;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String mac = BongManager.getUserMac();
        // With no bound MAC, every scan result is logged and dropped.
        if (mac == null) {
            Log.w("BlueService", "该用户没有绑定bong！");
        } else if (mac.equalsIgnoreCase(device.getAddress())) {
            if (BongManager.getBongType().isBongXorXX()) {
                service.bongXorXXTouch(device, rssi, scanRecord);
            } else {
                service.bong2YeskeyTouch(device, rssi, scanRecord);
            }
        }
    }
}
