package cn.evlera.android.sdk;

import com.litesuits.a.a.b;

final class CharNotFoundNotifier implements Runnable {
    final ConnectGattCallback owner;
    /**
     * Runs owner.b with CharNotFound and is posted by ConnectGattCallback through runOnUiThread.
     */
    CharNotFoundNotifier(ConnectGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.b(b.CharNotFound);
    }
}
