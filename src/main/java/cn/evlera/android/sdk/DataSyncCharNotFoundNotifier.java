package cn.evlera.android.sdk;

import com.litesuits.bluetooth.conn.ConnectError;

final class DataSyncCharNotFoundNotifier implements Runnable {
    final DataSyncGattCallback owner;
    /**
     * Runs owner.reportError with CharNotFound. It is posted through runOnUiThread after the link is closed.
     */
    DataSyncCharNotFoundNotifier(DataSyncGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.reportError(ConnectError.CharNotFound);
    }
}
