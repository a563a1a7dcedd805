package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.ble.ConnectState;

final class ConnectingStateNotifier implements Runnable {
    final ConnectGattCallback owner;
    /**
     * Tells the listener Connecting; posted by ConnectGattCallback through runOnUiThread.
     */
    ConnectingStateNotifier(ConnectGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.listener.onStateChanged(ConnectState.Connecting);
    }
}
