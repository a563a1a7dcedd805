/*
 * Callback base for one Bluetooth connect attempt. Subclasses receive success, incoming data,
 * failure and state changes, while this class holds the GATT handle and an in-progress flag.
 * onError is final, so every error passes through the same teardown before the handle is dropped.
 */
package cn.evlera.android.sdk.model.ble;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.http.UiListener;

/**
 * 绑定连接绑定的接口回调类
 *
 *
 */
public abstract class ConnectUiListener implements UiListener {

    public abstract void onSucess();

    public abstract void onDataReadInBackground(byte[] data);

    public abstract void onFailed(String error);

    public abstract void onStateChanged(ConnectState state);

    /**
     * 失败处理：回调 onFailed，并断开、关闭 GATT 连接
     *
     * @param error 回调描述
     */
    @Override
    public final void onError(String error) {

        // Cleared before onFailed runs, so the callback already sees the attempt as finished.
        this.setInConntecting(false);
        onFailed(error);
        if (null != bluetoothGatt) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            // Nulled so that a second error does not disconnect or close the same handle again.
            bluetoothGatt = null;
        }
    }

    private BluetoothGatt bluetoothGatt;
    private boolean isInConntecting;

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }

    public boolean isInConntecting() {
        return isInConntecting;
    }

    public void setInConntecting(boolean inConntecting) {
        isInConntecting = inConntecting;
    }
}
