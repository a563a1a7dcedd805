/*
 * Timeout handler for a BLE write. It reports the timeout as an error message to an optional
 * ConnectUiListener.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.ble.ConnectUiListener;

import com.litesuits.bluetooth.conn.TimeoutCallback;

/**
 * 写数据超时，回调
 */
final class WriteTimeoutCallback extends TimeoutCallback {
    final ConnectUiListener listener;

    WriteTimeoutCallback(ConnectUiListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTimeout(BluetoothGatt gatt) {
        // With no listener, the timeout has no effect.
        if (listener != null) listener.onError("写数据超时");
    }
}
