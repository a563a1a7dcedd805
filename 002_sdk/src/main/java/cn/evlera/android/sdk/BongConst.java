package cn.evlera.android.sdk;

public class BongConst {
    public final static String SCHEME_HOST = "bong://command";
    public final static String ACTION_COMMON = "cn.evlera.android.action.command";
    public final static String KEY_SIGN = "sign";
    public final static String KEY_APP_ID = "appid";
    public final static String KEY_APP_KEY = "appkey";
    /* 事件监听，数据output */
    public final static String PATH_EVENT = "/event";
    /* 灯光输出 */
    public final static String PATH_LIGHT = "/light";
    /* 振动输出 */
    public final static String PATH_VIBRATE = "/vibrate";
    /* 开启加速度计输出 */
    public final static String PATH_START_SENSOR = "/startSensor";
    /* 关闭加速度计输出 */
    public final static String PATH_STOP_SENSOR = "/stopSensor";

    /* 一般性触碰 */
    public final static int EVENT_YES_TOUCH = 1;
    /* 长时间触碰 */
    public final static int EVENT_YES_LONG_TOUCH = 2;
    /* 三轴数据 */
    public final static int EVENT_DATA_XYZ = 3;

    public final static String KEY_TIME = "time";
    public final static String KEY_RSSI = "rssi";
    public final static String KEY_DEVICE_NAME = "deviceName";
    public final static String KEY_DEVICE_MAC = "deviceMac";
    public final static String KEY_USER_NAME = "userName";
    public final static String KEY_EVENT_TYPE = "envenType";
    public final static String KEY_X = "X";
    public final static String KEY_Y = "Y";
    public final static String KEY_Z = "Z";

}
