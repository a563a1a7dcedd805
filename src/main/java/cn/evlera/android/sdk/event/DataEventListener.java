package cn.evlera.android.sdk.event;

public interface DataEventListener {
    /**
     * 三轴数据
     */
    void onReceive(DataEvent event);
}
