package cn.evlera.android.sdk.event;

/**
 * 三轴数据事件
 */
public class DataEvent {
    private long time;
    private int x;
    private int y;
    private int z;

    public DataEvent(long time, int x, int y, int z) {
        this.time = time;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public long getTime() {
        return time;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
