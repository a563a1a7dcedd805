package cn.evlera.android.sdk;

import com.litesuits.a.a.b;

final class DataSyncCharNotFoundNotifier implements Runnable {
    final DataSyncGattCallback owner;
    /**
     * Runs owner.b with CharNotFound. It is posted through runOnUiThread after the link is closed.
     */
    DataSyncCharNotFoundNotifier(DataSyncGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.b(b.CharNotFound);
    }
}
