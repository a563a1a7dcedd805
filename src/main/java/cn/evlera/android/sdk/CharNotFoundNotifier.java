package cn.evlera.android.sdk;

import com.litesuits.bluetooth.conn.ConnectError;

final class CharNotFoundNotifier implements Runnable {
    final ConnectGattCallback owner;
    /**
     * Runs owner.reportError with CharNotFound and is posted by ConnectGattCallback through runOnUiThread.
     */
    CharNotFoundNotifier(ConnectGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.reportError(ConnectError.CharNotFound);
    }
}
