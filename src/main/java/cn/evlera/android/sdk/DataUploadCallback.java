/*
 * Handles a timeout by closing the Bluetooth link and uploading the collected entries, so data
 * gathered before the timeout is still sent.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;

import com.litesuits.bluetooth.conn.TimeoutCallback;

import java.util.List;

/**
 * Closes the link, then uploads whatever dataList has collected so far.
 */
final class DataUploadCallback extends TimeoutCallback {
    /**
     * Held by reference, so entries added after construction are included.
     */
    final List<String> dataList;
    final DataSyncUiListener listener;

    DataUploadCallback(List<String> dataList, DataSyncUiListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public final void onTimeout(BluetoothGatt gatt) {
        // This order matches the end-marker path in DataSyncGattCallback.
        closeBluetoothGatt(gatt);
        BongManager.uploadData(dataList, listener);
    }
}
