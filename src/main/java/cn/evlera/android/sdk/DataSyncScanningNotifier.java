package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.http.data.DataSyncState;

final class DataSyncScanningNotifier implements Runnable {
    final DataSyncGattCallback owner;
    /**
     * Tells the sync listener Scanning; posted by DataSyncGattCallback through runOnUiThread.
     */
    DataSyncScanningNotifier(DataSyncGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.listener.onStateChanged(DataSyncState.Scanning);
    }
}
