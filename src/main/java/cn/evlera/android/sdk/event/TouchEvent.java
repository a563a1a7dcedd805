package cn.evlera.android.sdk.event;

/**
 * bong 被触事件
 */
public class TouchEvent {
    private long time;
    private int type;
    private String deviceName;
    private String deviceMac;
    private int rssi;
    private TouchType touchType;

    public TouchEvent(long time, int type, String deviceName, String deviceMac, int rssi, TouchType touchType) {
        this.time = time;
        this.type = type;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.rssi = rssi;
        this.touchType = touchType;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Touch area of a bongX / bongXX; null for bong 1/2.
     */
    public TouchType getTouchType() {
        return touchType;
    }
}
