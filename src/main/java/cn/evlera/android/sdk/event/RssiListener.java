package cn.evlera.android.sdk.event;

public interface RssiListener {
    /**
     * bong 信号强度
     */
    void onRssi(int rssi);
}
