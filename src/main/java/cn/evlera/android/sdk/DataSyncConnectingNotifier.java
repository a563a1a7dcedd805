package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.http.data.DataSyncState;

final class DataSyncConnectingNotifier implements Runnable {
    final DataSyncGattCallback owner;
    /**
     * Tells the sync listener Connecting; posted by DataSyncGattCallback through runOnUiThread.
     */
    DataSyncConnectingNotifier(DataSyncGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.listener.onStateChanged(DataSyncState.Connecting);
    }
}
