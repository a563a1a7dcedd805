/*
 * Drives one command write over a BLE link. After service discovery it looks up the command and
 * notify characteristics and writes the given bytes. When the write is confirmed, it either
 * enables notifications, while a sensor session stays open, or closes the link and reports
 * completion. State changes, errors and incoming notification data go to an optional
 * ConnectUiListener, some of them posted to the UI thread. The characteristics found at discovery
 * are kept in fields for the later write and notify steps.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import cn.evlera.android.sdk.model.ble.ConnectState;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HexUtil;

import com.litesuits.bluetooth.conn.ConnectCallback;
import com.litesuits.bluetooth.conn.ConnectError;
import com.litesuits.bluetooth.conn.LinkState;
import com.litesuits.bluetooth.conn.TimeoutCallback;
import com.litesuits.android.log.Log;

import java.util.Arrays;

final class ConnectGattCallback extends ConnectCallback {
    final byte[] command;
    final ConnectUiListener listener;
    final TimeoutCallback nextCallback;
    /**
     * If true, the link stays open after any confirmed write other than the sensor-end command. If
     * false, the first confirmed write ends the session.
     */
    final boolean waitForSensorEnd;
    /**
     * Both are set in onServicesDiscovered, and either may be null when the device lacks that
     * service or characteristic.
     */
    BluetoothGattCharacteristic commandChar, notifyChar;

    ConnectGattCallback(ConnectUiListener listener, byte[] command, TimeoutCallback nextCallback, boolean waitForSensorEnd) {
        this.listener = listener;
        this.command = command;
        this.nextCallback = nextCallback;
        this.waitForSensorEnd = waitForSensorEnd;
    }

    @Override
    public final void onStateChanged(LinkState state) {
        Log.i("BongManager", "蓝牙连接状态改变：" + state);
        // Scanning is delivered on the callback's own thread, while Connecting is posted to the UI
        // thread. Other states are only logged.
        if (state == LinkState.Scanning) {
            if (listener != null) listener.onStateChanged(ConnectState.Scanning);
        } else if (state == LinkState.Connecting) {
            if (listener != null) runOnUiThread(new ConnectingStateNotifier(this));
        }
    }

    @Override
    public final void onConnectError(ConnectError error) {
        Log.i("BongManager", "蓝牙连接异常：" + error);
        if (listener != null) listener.onError(error.getMessage());
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt) {
        // The gatt goes to the listener before the lookup, even if the lookup then fails.
        if (listener != null) listener.setBluetoothGatt(gatt);
        commandChar = getCharacteristic(gatt, BongConst.UUID_ser_2_bong, BongConst.UUID_cha_2_bong);
        notifyChar = getCharacteristic(gatt, BongConst.UUID_ser_2_app, BongConst.UUID_cha_2_app);
        // Only the command characteristic is required. A missing notify characteristic does not
        // stop the write.
        if (commandChar == null) {
            if (listener != null) {
                runOnUiThread(new CharNotFoundNotifier(this));
            } else {
                // With no listener, the link is just closed. With a listener, the error is posted
                // instead and the link is not closed here.
                closeBluetoothGatt(gatt);
            }
        } else {
            if (Log.isPrint) {
                Log.i("BongManager", "charToDev: " + commandChar.getUuid());
                Log.i("BongManager", "写入命令：" + HexUtil.encodeHexStr(command));
            }
            // nextCallback is the timeout handler for this write. onCharacteristicWrite cancels
            // that timer once the write is confirmed.
            characteristicWrite(gatt, commandChar, command, nextCallback);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.i("BongManager", "charToDev 反馈: " + characteristic.getUuid());
        if (Log.isPrint)
            Log.i("BongManager", "写入命令成功：" + HexUtil.encodeHexStr(characteristic.getValue()));
        notifyTimerTaskRemove();
        // Example: with waitForSensorEnd true, writing the sensor-start command enables
        // notifications and keeps the link open, while writing the sensor-end command falls
        // through to the else branch and closes it. With waitForSensorEnd false, every confirmed
        // write closes the link.
        if (waitForSensorEnd && !Arrays.equals(BongUtils.getCommandSensorEnd(), characteristic.getValue())) {
            // sensor 开始命令写入后，打开数据通知
            if (notifyChar != null && Arrays.equals(BongUtils.getCommandSensorStart(), characteristic.getValue())) {
                enableCharacteristicNotification(gatt, notifyChar, BongConst.UUID_descriptor);
            }
        } else {
            // 结束传输
            BongManager.ourInstance.notifyTimerTaskRemove();
            closeBluetoothGatt(gatt);
            if (listener != null) {
                runOnUiThread(new WriteDoneNotifier(this));
            }
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (listener != null) {
            // Data is forwarded on the callback thread, not posted to the UI thread.
            listener.onDataReadInBackground(characteristic.getValue());
        }
    }
}
