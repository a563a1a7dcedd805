package cn.evlera.android.sdk;

final class WriteDoneNotifier implements Runnable {
    final ConnectGattCallback owner;
    /**
     * Clears the connecting flag, then reports success; posted after the link is closed.
     */
    WriteDoneNotifier(ConnectGattCallback owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.listener.setInConntecting(false);
        owner.listener.onSucess();
    }
}
