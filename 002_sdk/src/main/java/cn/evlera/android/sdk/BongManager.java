package cn.evlera.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.TouchEventListener;

public class BongManager {
    private String appKey;
    private String appId;
    private boolean isDebuged;
    private boolean isTurnOn;
    private Context context;

    private DataEventListener dataEventListener;
    private TouchEventListener touchEventListener;

    private static BongManager ourInstance = new BongManager();

    public static BongManager initialize(Context context, String appId, String appKey) {
        ourInstance.context = context.getApplicationContext();
        ourInstance.appId = appId;
        ourInstance.appKey = appKey;
        return ourInstance;
    }

    private BongManager() {
    }

    public static String getAppKey() {
        return ourInstance.appKey;
    }

    public void setAppKey(String appKey) {
        ourInstance.appKey = appKey;
    }

    public static String getAppId() {
        return ourInstance.appId;
    }

    public static void setAppId(String appId) {
        ourInstance.appId = appId;
    }

    public static boolean isDebuged() {
        return ourInstance.isDebuged;
    }

    public static void setDebuged(boolean debuged) {
        ourInstance.isDebuged = debuged;
    }

    /**
     * 打开事件，数据监听
     *
     * @param dl
     * @param tl
     */
    public synchronized static void turnOnEventListen(DataEventListener dl, TouchEventListener tl) {
        bongCommand(BongConst.PATH_EVENT);
        ourInstance.dataEventListener = dl;
        ourInstance.touchEventListener = tl;
        ourInstance.isTurnOn = true;
    }

    /**
     * 关闭事件，数据监听
     */
    public synchronized static void turnOffEventListen() {
        ourInstance.dataEventListener = null;
        ourInstance.touchEventListener = null;
        ourInstance.isTurnOn = false;
    }

    /**
     * 是否打开了事件和数据监听，
     */
    public static boolean isEventListenTurnOn() {
        return ourInstance.isTurnOn;
    }

    /**
     * 磁场模块开启数据监听，数据会返回之前注册的listener
     */
    public static void bongStartSensorOutput() {
        bongCommand(BongConst.PATH_START_SENSOR);
    }

    /**
     * 磁场模块关闭数据监听
     */
    public static void bongStopSensorOutput() {
        bongCommand(BongConst.PATH_STOP_SENSOR);
    }

    /**
     * 磁场模块开启振动
     */
    public static void bongVibrate() {
        bongCommand(BongConst.PATH_VIBRATE);
    }

    /**
     * 磁场模块开启灯光
     */
    public static void bongLight() {
        bongCommand(BongConst.PATH_LIGHT);
    }

    private static void bongCommand(String action) {
        try {
            Intent intent = new Intent(BongConst.ACTION_COMMON,
                    Uri.parse(BongConst.SCHEME_HOST + action + "?" + BongConst.KEY_APP_ID + "=" + getAppId()));
            intent.putExtra(BongConst.KEY_SIGN, getSign());
            intent.putExtra(BongConst.KEY_APP_ID, getAppId());
            intent.putExtra(BongConst.KEY_APP_KEY, getAppKey());
            ourInstance.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getSign() {
        // TODO: 计算sign
        return "hello bong";
    }

    public static DataEventListener getDataEventListener() {
        return ourInstance.dataEventListener;
    }

    public static void setDataEventListener(DataEventListener dataEventListener) {
        ourInstance.dataEventListener = dataEventListener;
    }

    public static TouchEventListener getTouchEventListener() {
        return ourInstance.touchEventListener;
    }

    public static void setTouchEventListener(TouchEventListener touchEventListener) {
        ourInstance.touchEventListener = touchEventListener;
    }
}
