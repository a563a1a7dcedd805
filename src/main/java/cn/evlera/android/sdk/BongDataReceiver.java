/*
 * Receives broadcasts that carry device events and forwards them to the listeners held by
 * BongManager. A chain of gating checks runs first. After them, command broadcasts are only
 * inspected and logged. Event broadcasts whose deviceMac matches the bound mac are dispatched on
 * the envenType extra: short touches go to the touch and rssi listeners, long touches to
 * onLongTouch, and RSSI events to the rssi listener plus a DataEvent built from the x, y and z
 * extras. Listeners and flags are read from BongManager statics on every call.
 */
package cn.evlera.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.evlera.android.sdk.event.DataEvent;
import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.RssiListener;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.event.TouchType;

/**
 * 蓝牙扫描事件的代码回调
 *
 */
public class BongDataReceiver extends BroadcastReceiver {
    private String TAG = BongDataReceiver.class.getSimpleName();

    /**
     * The broadcast is dropped silently unless it has extras, scanning or event listening is on,
     * the touch switch is open and a bound mac is known. These checks run before the action is
     * read, so command broadcasts are ignored too when any of them fails.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean debuged = BongManager.isDebuged();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Either the scan flag or the flag set by a successful turnOnEventListen is enough to go
        // on.
        if (!BongManager.isScanning() && !BongManager.isEventListenTurnOn()) {
            if (debuged)
                Log.w(TAG, "扫描未开启...");
            return;
        }
        if (!BongManager.isTouchOpen()) {
            if (debuged)
                Log.w(TAG, "监听未打开...");
            return;
        }
        String userMac = BongManager.getUserMac();
        // getUserMac returns null when the stored BongUser has no mac, as a freshly created
        // BongUser does.
        if (userMac == null) {
            if (debuged)
                Log.e(TAG, "收到事件，但没有获取到mac...");
            return;
        }

        long time = bundle.getLong("time");
        String deviceMac = bundle.getString("deviceMac");
        String action = intent.getAction();

        if (debuged)
            Log.v(TAG, "收到事件：" + action + "   时间：" + time + " mac: " + deviceMac);

        // Command broadcasts end here whatever they contain. Only an is_connected command is
        // inspected, and its value is read under the key named by the command itself, so the
        // boolean extra must also be keyed is_connected. A true value is logged even with debug
        // off.
        if ("cn.evlera.android.action.command".equals(action)){
            String commandAction = bundle.getString("action");
            if ("is_connected".equals(commandAction)) {
                boolean isConnected = bundle.getBoolean(commandAction);
                if (isConnected)
                    Log.v(TAG, "_________________ bong app ："+isConnected);
            }
            return;
        }

        if (!"cn.evlera.android.action.event".equals(action)) {
            return;
        }

        // The comparison ignores case, so a lower-case deviceMac still matches the upper-case
        // colon form stored by handleBongID. A null deviceMac never matches.
        if (!userMac.equalsIgnoreCase(deviceMac)) {
            if (debuged)
                Log.w(TAG, "事件mac与用户bong不一致: " + deviceMac);
            return;
        }

        // Senders must use this exact key spelling. A missing key reads as 0, and a type matching
        // no case produces no callback.
        int type = bundle.getInt("envenType");
        int rssi;
        String deviceName;
        switch (type) {
            case BongConst.EVENT_YES_TOUCH:
                deviceMac = bundle.getString("deviceMac");
                if (debuged)
                    Log.i(TAG, "收到 短触 事件：" + deviceMac);
                rssi = bundle.getInt("rssi");
                deviceName = bundle.getString("deviceName");
                // Only short touches carry a TouchType; long touches pass null.
                TouchType touchType = (TouchType) bundle.getSerializable("touchType");
                TouchEventListener touchEventListener = BongManager.getTouchEventListener();
                if (touchEventListener != null)
                    touchEventListener.onTouch(new TouchEvent(time, type, deviceName, deviceMac, rssi, touchType));

                // Short touches also report their rssi, so rssi listeners get values from touches
                // as well as from RSSI events.
                RssiListener rssiListener = BongManager.getRssiListener();
                if (rssiListener != null) {
                    rssiListener.onRssi(rssi);
                }
                break;

            case BongConst.EVENT_YES_LONG_TOUCH:
                deviceMac = bundle.getString("deviceMac");
                if (debuged)
                    Log.w(TAG, "收到 长触 事件：" + deviceMac);
                rssi = bundle.getInt("rssi");
                deviceName = bundle.getString("deviceName");
                touchEventListener = BongManager.getTouchEventListener();
                if (touchEventListener != null)
                    touchEventListener.onLongTouch(new TouchEvent(time, type, deviceName, deviceMac, rssi, null));
                break;

            case BongConst.EVENT_RSSI:
                deviceMac = bundle.getString("deviceMac");
                rssi = bundle.getInt("rssi");
                if (debuged)
                    Log.i(TAG, "收到 RSSI ："+deviceMac);
                rssiListener = BongManager.getRssiListener();
                if (rssiListener != null) {
                    rssiListener.onRssi(rssi);
                }
                DataEventListener dataEventListener = BongManager.getDataEventListener();
                if (dataEventListener != null) {
                    // The axes are read only when a data listener exists; a missing key reads as
                    // 0.
                    int x = bundle.getInt(BongConst.KEY_X);
                    int y = bundle.getInt(BongConst.KEY_Y);
                    int z = bundle.getInt(BongConst.KEY_Z);
                    dataEventListener.onReceive(new DataEvent(time, x, y, z));
                }
                break;
        }
    }
}
