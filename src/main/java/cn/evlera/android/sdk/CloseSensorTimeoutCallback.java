/*
 * Timeout handler for writing the close-sensor command. If the write does not finish in time, it
 * logs the timeout and reports an error to the connect listener.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.ble.ConnectUiListener;

import com.litesuits.bluetooth.conn.TimeoutCallback;
import com.litesuits.android.log.Log;

final class CloseSensorTimeoutCallback extends TimeoutCallback {
    final ConnectUiListener listener;

    CloseSensorTimeoutCallback(ConnectUiListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTimeout(BluetoothGatt gatt) {
        Log.e("BongManager", "写入关闭sensor命令超时：强制关闭蓝牙连接");
        listener.onError("关闭蓝牙连接");
    }
}
