/*
 * Turns touch events from the bound device into app broadcasts through BlueService. A connect
 * event counts as a short touch and a disconnect as a long touch. Each one can vibrate the phone
 * and sends an intent carrying rssi, device name and MAC. The other hooks only log the touch phase
 * and return false.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import cn.evlera.android.sdk.bluetooth.BluetoothEventHandler;
import cn.evlera.android.sdk.utils.VibrateUtil;

import com.litesuits.android.log.Log;

final class BongTouchCallback extends BluetoothEventHandler {

    final BlueService service;

    BongTouchCallback(BlueService service) {
        this.service = service;
    }

    @Override
    public final boolean onConnect(BluetoothDevice device, int rssi) {
        Log.i("BlueService", "BlueService short touch ----------: " + device.getName() + " mac: " + device.getAddress());
        // The vibration length is 15 here and 115 in onDisconnect, so the two touch kinds feel
        // different.
        if (BongManager.isTouchVibrate()) VibrateUtil.vibrate(service.context, 15L);
        Intent intent = new Intent();
        intent.putExtra("rssi", rssi);
        intent.putExtra("deviceName", device.getName());
        intent.putExtra("deviceMac", device.getAddress());
        // The extras keys are the same as in the long-touch broadcast. Receivers can tell the two
        // events apart only by the EVENT_YES_TOUCH or EVENT_YES_LONG_TOUCH constant passed here.
        service.sendBroadcastPrivate(intent, BongConst.EVENT_YES_TOUCH);
        return false;
    }

    @Override
    public final boolean onDisconnect(BluetoothDevice device, int rssi) {
        Log.w("BlueService", "BlueService long touch ===============: " + device.getName() + " mac: " + device.getAddress());
        if (BongManager.isTouchVibrate()) VibrateUtil.vibrate(service.context, 115L);
        Intent intent = new Intent();
        intent.putExtra("rssi", rssi);
        intent.putExtra("deviceName", device.getName());
        intent.putExtra("deviceMac", device.getAddress());
        service.sendBroadcastPrivate(intent, BongConst.EVENT_YES_LONG_TOUCH);
        return false;
    }

    @Override
    public final boolean shouldPair(BluetoothDevice device) {
        Log.v("BlueService", "BlueService on touching ——————————ing: " + device.getName() + " mac: " + device.getAddress());
        return false;
    }

    @Override
    public final boolean accept(BluetoothDevice device) {
        Log.i("BlueService", "BlueService on touchStart __________>>>: " + device.getName() + " mac: " + device.getAddress());
        return false;
    }

    @Override
    public final boolean shouldConnect(BluetoothDevice device) {
        Log.i("BlueService", "BlueService on touchEnd  ___________<<<: " + device.getName() + " mac: " + device.getAddress());
        return false;
    }
}
