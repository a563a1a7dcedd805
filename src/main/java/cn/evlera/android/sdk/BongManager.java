/*
 * Static facade over one private singleton that holds SDK credentials, persisted user, auth and
 * touch state, and the listeners that BongDataReceiver reads. initialize must run first: it keeps
 * the application context and loads BongUser, AuthInfo and TouchInfo from ObjectPreferences, with
 * defaults for missing ones, and getters such as getUserMac, getAccessToken and isTouchOpen rely
 * on those fields. Device work goes three ways: intents to a service in another package
 * (bongCommand, sendCommandToBongApp), direct GATT connections through LiteBluetooth (bongWrite,
 * data sync), and HTTP for the mac lookup and upload. The set-and-save methods write memory and
 * storage together.
 */
package cn.evlera.android.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.evlera.android.sdk.config.ApiUrls;
import cn.evlera.android.sdk.config.Environment;
import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.RssiListener;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.model.TouchInfo;
import cn.evlera.android.sdk.model.api.ApiBaseParam;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
import cn.evlera.android.sdk.model.bong.BongType;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.model.http.mac.MacInfo;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;
import cn.evlera.android.sdk.storage.ObjectPreferences;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HttpUtil;
import cn.evlera.android.sdk.utils.Network;

import com.litesuits.bluetooth.LiteBluetooth;
import com.litesuits.bluetooth.conn.GattHelper;
import com.litesuits.android.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入Bong的sdk入口
 * 使用前先初始化SDK: {@link BongManager#initialize(Context, String) }
 */
public class BongManager extends GattHelper {

    private static final String TAG = "BongManager";
    /**
     * Created eagerly when the class loads; every static method reads and writes this one
     * instance, so the state is process-wide.
     */
    static BongManager ourInstance = new BongManager();

    private Context context;
    private String appKey;
    private String appId;
    private String appSecret;
    private boolean isDebuged = false;

    /**
     * Set to true only by initialize and cleared by unitialize.
     */
    private boolean isInitialized = false;

    private Environment environment = Environment.Product;
    private AuthInfo authInfo;
    private TouchInfo touchInfo;
    private ObjectPreferences keeper;
    private BongUser bongUser;
    private AtomicBoolean isScanning = new AtomicBoolean();
    /**
     * Raised before a sync connects; bongDataSyncnizedByTime refuses with ErrorType.Already while
     * it is true.
     */
    private AtomicBoolean isDataSyncing = new AtomicBoolean();
    /**
     * True only when the last turnOnEventListen got its start command out; turnOffEventListen
     * clears it.
     */
    private boolean isTurnOn;
    private RssiListener rssiListener;
    private DataEventListener dataEventListener;
    private TouchEventListener touchEventListener;

    private BongManager() {
    }

    /**
     * 此方法为 开启蓝牙扫描监听（用户点击Bong按钮时触发的事件）
     * {@link cn.evlera.android.sdk.event.TouchEventListener#onTouch onTouch()}
     * {@link cn.evlera.android.sdk.event.TouchEventListener#onLongTouch onLongTouch()} 。
     *
     * @param possibleContext 设置监听，开启服务
     * @param touchEventListener bong 被触（触摸 touch、长触 lontouch）事件监听，回调类型为 {@link cn.evlera.android.sdk.event.TouchEvent}
     */
    public synchronized static void turnOnTouchEventListen(Context possibleContext, TouchEventListener touchEventListener) {
        // Starts a mac refresh through MacRefreshTask with no listener for the result.
        bongRefreshMacAsync(null);
        ourInstance.touchEventListener = touchEventListener;
        possibleContext.startService(new Intent(possibleContext, BlueService.class));
    }

    /**
     * 关闭监听（清空之前设置的TouchEventListener监听器），未查询rssi时停止服务
     *
     * @param possibleContext 用于停止服务
     */
    public synchronized static void turnOffTouchEventListen(Context possibleContext) {
        ourInstance.touchEventListener = null;
        // Touch and rssi listening share one service, so it stops only once the other listener has
        // been cleared as well.
        if(!isRssiGeting())
            possibleContext.stopService(new Intent(possibleContext, BlueService.class));
    }

    /**
     * 此方法为 开启蓝牙扫描监听（用户开启rssi功能时，在rssi变化时会回调相关方法）
     *
     * @param possibleContext 设置监听，开启服务
     * @param rssiListener bong rssi 监听，回调方法{@link cn.evlera.android.sdk.event.RssiListener#onRssi onRssi() }
     */
    public synchronized static void turnOnRssitListen(Context possibleContext, RssiListener rssiListener) {
        bongRefreshMacAsync(null);
        ourInstance.rssiListener = rssiListener;
        possibleContext.startService(new Intent(possibleContext, BlueService.class));
        // Also asks the external app to start reporting rssi; turnOffRssitListen sends the
        // matching stop.
        sendCommandToBongApp("rssi_get");
    }

    /**
     * 关闭 rssi 监听（清空之前设置的RssiListener监听器），未监听被触事件时停止服务
     *
     * @param possibleContext 用于停止服务
     */
    public synchronized static void turnOffRssitListen(Context possibleContext) {
        ourInstance.rssiListener = null;
        sendCommandToBongApp("rssi_get_stop");
        if(!isTouchCatching())
            possibleContext.stopService(new Intent(possibleContext, BlueService.class));
    }

    public static TouchEventListener getTouchEventListener() {
        return ourInstance.touchEventListener;
    }

    public static RssiListener getRssiListener() {
        return ourInstance.rssiListener;
    }

    /**
     * 打开事件，数据监听
     *
     * @param dl
     * @param tl
     */
    public synchronized static void turnOnEventListen(DataEventListener dl, TouchEventListener tl) {
        // The command goes out before the listeners are stored. isTurnOn records only that
        // startService did not throw, not that the other side accepted the command.
        boolean sent = bongCommand(BongConst.PATH_EVENT);
        ourInstance.dataEventListener = dl;
        ourInstance.touchEventListener = tl;
        ourInstance.isTurnOn = sent;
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

    /**
     * The data URI is SCHEME_HOST + action + "?" + KEY_APP_ID + "=" + appId, the intent is limited
     * to BONG_APP_PKG, and the sign, app id and app key ride along as extras. Any exception,
     * including a null context before initialize, is printed and turned into false.
     */
    private static boolean bongCommand(String action) {
        try {
            Intent intent = new Intent(BongConst.ACTION_COMMAND,
                    Uri.parse(BongConst.SCHEME_HOST + action + "?" + BongConst.KEY_APP_ID + "=" + getAppId()));
            intent.setPackage(BongConst.BONG_APP_PKG);
            intent.putExtra(BongConst.KEY_SIGN, getSign());
            intent.putExtra(BongConst.KEY_APP_ID, getAppId());
            intent.putExtra(BongConst.KEY_APP_KEY, getAppKey());
            ourInstance.context.startService(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static DataEventListener getDataEventListener() {
        return ourInstance.dataEventListener;
    }

    public static void setDataEventListener(DataEventListener dataEventListener) {
        ourInstance.dataEventListener = dataEventListener;
    }

    public static void setTouchEventListener(TouchEventListener touchEventListener) {
        ourInstance.touchEventListener = touchEventListener;
    }

    /**
     * bong 开启连接发送指令: 开启体感输出
     */
    public static void bongStartSensorOutput(ConnectUiListener connectUiListener) {
        // Passes waitForSensorEnd as true, while the vibrate and light writes pass false.
        bongWrite(BongUtils.getCommandSensorStart(), true, connectUiListener);
    }

    /**
     * bong 开启连接发送指令: 结束体感输出
     */
    public static void bongStopSensorOutput(ConnectUiListener connectUiListener) {
        // Unlike the start command, this reuses the listener's existing GATT connection instead of
        // scanning. Without a connection it returns without any callback, and connectUiListener
        // must not be null.
        BluetoothGatt gatt = connectUiListener.getBluetoothGatt();
        if (gatt != null) {
            BluetoothGattCharacteristic characteristic = ourInstance.getCharacteristic(gatt, BongConst.UUID_ser_2_bong, BongConst.UUID_cha_2_bong);
            // A missing write characteristic is reported through onError, and no write is
            // attempted.
            if (characteristic == null) {
                Log.e(TAG, "未发现写通道：强制关闭蓝牙连接");
                connectUiListener.onError("关闭蓝牙连接");
                return;
            }
            CloseSensorTimeoutCallback timeoutCallback = new CloseSensorTimeoutCallback(connectUiListener);
            ourInstance.characteristicWrite(gatt, characteristic, BongUtils.getCommandSensorEnd(), timeoutCallback);
        }
    }

    /**
     * bong 开启连接发送 震动 指令
     *
     * @param callback 连接和相关事件处理回调
     */
    public static void bongVibrate(int mode, ConnectUiListener callback) {
        bongWrite(BongUtils.getCommandVibrate(mode), false, callback);
    }

    /**
     * bong 开启连接发送 灯光 指令
     *
     * @param callback 连接和相关事件处理回调
     */
    public static void bongLight(int mode, ConnectUiListener callback) {
        bongWrite(BongUtils.getCommandLight(mode), false, callback);
    }

    /**
     * 查询开发者应用key
     *
     * @return 用户所属应用的开发者申请的key
     */
    public static String getAppKey() {
        return ourInstance.appKey;
    }

    /**
     * 设置应用key
     */
    public void setAppKey(String appKey) {
        // An instance method, yet it writes the shared singleton just as the static setters do.
        ourInstance.appKey = appKey;
    }

    /**
     * 查询开发者应用唯一id
     *
     * @return 用户所属应用的开发者id
     */
    public static String getAppId() {
        return ourInstance.appId;
    }

    /**
     * 设置开发者应用唯一id
     *
     * @param appId 用户所属应用的开发者id
     */
    public static void setAppId(String appId) {
        ourInstance.appId = appId;
    }

    /**
     * 是否开启Debug
     *
     * @return 是否开启Debug
     */
    public static boolean isDebuged() {
        return ourInstance.isDebuged;
    }

    /**
     * 设置开启Debug：当为开启debug 时，SDK输出重要信息日志；默认不开启debug
     */
    public static void setDebuged(boolean debuged) {
        ourInstance.isDebuged = debuged;
        Log.isPrint = debuged;
    }

    /**
     * 查询app秘钥
     *
     * @return 用户所属应用的开发者申请的secret
     */
    public static String getAppSecret() {
        return ourInstance.appSecret;
    }

    /**
     * 设置应用秘钥
     * @param appSecret 用户所属应用的开发者申请的secret
     */
    public static void setAppSecret(String appSecret) {
        ourInstance.appSecret = appSecret;
    }

    /**
     * 是否已经初始化
     *
     * @return 是否已经初始化
     */
    public static boolean isInitialized() {
        return ourInstance.isInitialized;
    }

    /**
     * 用预先存放的 写值 进行蓝牙连接写操作
     */
    private static void bongWrite(final byte[] command, boolean waitForSensorEnd, ConnectUiListener connectUiListener) {
        // Scans for the bound mac and gives the command to the ConnectGattCallback passed to
        // scanAndConnect. connectUiListener may be null here: only the in-connecting flag is
        // guarded, and both callbacks receive it as it is.
        WriteTimeoutCallback timeoutCallback = new WriteTimeoutCallback(connectUiListener);
        LiteBluetooth blueConnector = new LiteBluetooth(ourInstance.context);
        if(connectUiListener!=null)
            connectUiListener.setInConntecting(true);
        blueConnector.scanAndConnect(getUserMac(), new ConnectGattCallback(connectUiListener, command, timeoutCallback, waitForSensorEnd));
    }

    private static String getSign() {
        return "hello bong";
    }

    /**
     * 获取当前环境
     */
    public static Environment getEnvironment() {
        return ourInstance.environment;
    }

    /**
     * 设置当前环境，为null时不改变
     */
    public static void setEnvironment(Environment environment) {
        if (environment != null) {
            // ApiUrls is switched together with the field, so API calls and getEnvironment agree.
            ApiUrls.setBaseUrl(environment.getHostUrl());
            ourInstance.environment = environment;
        }
    }

    /**
     * 启动一个bong授权页，异步回调数据
     */
    public static void bongAuth(Context context, String user, AuthUiListener listener) {
        // The listener and user state reach AuthActivity through static fields, so a second
        // bongAuth call before the first finishes replaces the first listener.
        AuthActivity.authUiListener = listener;
        AuthActivity.uiState = user;
        Intent intent = new Intent(context, AuthActivity.class);
        //从Application启动Activity需要putFlag
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 同步刷新bong mac，获取成功时保存
     *
     * @return 是否获取到mac
     */
    public static boolean bongRefreshMacSync() {
        // Runs the HTTP request on the calling thread. On success, the mac and the type derived
        // from pid (which also switches BongConst's active type) are set on the current BongUser,
        // which is then persisted. On failure, the stored user is left as it was.
        MacInfo macInfo = bongSyncGetMac();
        if (macInfo != null) {
            getBongUser().setBongMac(macInfo.bongMac).setBongTypeByPid(macInfo.pid);
            setAndSaveBongUser(getBongUser());
            return true;
        }
        return false;
    }

    public static BongType getBongType() {
        return getBongUser().getBongType();
    }

    /**
     * 获取通过接口获取的bong设备Mac
     *
     * @return bong mac
     */
    static String getUserMac() {
        return getBongUser().getBongMac();
    }

    /**
     * 异步查询版刷新Mac
     *
     * @param macUiListener 请求mac结果监听
     */
    public static void bongRefreshMacAsync(MacUiListener macUiListener) {
        new MacRefreshTask(macUiListener).execute();
    }

    public static void bongDataSyncnizedByHours(DataSyncUiListener listener, long timestamp, int relativeHour) {
        // The window reaches relativeHour hours back from timestamp. For example, timestamp
        // 10,000,000 with relativeHour 2 gives a start of 10,000,000 - 7,200,000 = 2,800,000. The
        // final multiply by 1000L is done in long.
        bongDataSyncnizedByTime(listener, timestamp - relativeHour * 60 * 60 * 1000L, timestamp);
    }

    public static void bongDataSyncnizedByUpdate(DataSyncUiListener listener) {
        bongDataSyncnizedByTime(listener, 0, 0);
    }

    public static void bongDataSyncnizedByTime(final DataSyncUiListener listener, final long startTime, final long endTime) {
        // Checks run in this order, and each failure is reported synchronously to the listener,
        // which must not be null: a sync already running, then no network, then no bound mac.
        if(isDataSyncing()){
            listener.onError(new DataSyncError(ErrorType.Already));
            return;
        }
        if (!Network.isConnected(ourInstance.context)) {
            listener.onError(new DataSyncError(ErrorType.NetworkUnconnected));
            return;
        }
        if (getUserMac() == null) {
            listener.onError(new DataSyncError(ErrorType.UnbindError));
            return;
        }
        final List<String> sensorList = new ArrayList<String>();
        // The same sensorList instance is given to both the upload callback and the GATT callback.
        final DataUploadCallback uploadCallback = new DataUploadCallback(sensorList, listener);
        LiteBluetooth blueConnector = new LiteBluetooth(ourInstance.context);
        // The flag goes up before connecting, so any call from this point on is refused with
        // Already; nothing in this method lowers it again.
        setDataSyncing(true);
        blueConnector.scanAndConnect(getUserMac(), new DataSyncGattCallback(listener, startTime, endTime, uploadCallback, sensorList));
    }

    /**
     * 发送指令到bong app
     *
     * @param action
     *            bong action
     */
    static void sendCommandToBongApp(String action) {
        try {
            Intent intent = new Intent("cn.evlera.android.action.command");
            intent.setData(Uri.parse("bong://command?action="+action));
            intent.setPackage("com.ginshell.bong");
            ourInstance.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传同步到的数据
     * @param dataList 数据
     */
    static void uploadData(List<String> dataList, DataSyncUiListener listener) {
        Log.i(TAG, "upload size : " + dataList.size());
        new DataUploadTask(dataList, listener).execute();
    }

    /**
     * 同步查询Mac，同时赋值
     */
    private static MacInfo bongSyncGetMac() {
        // A blocking POST to ApiUrls.macUrl with ApiBaseParam's query parameters. It returns null
        // when there is no body, the body is not JSON, there is no value object, or the mac is not
        // 12 characters. The parsed code and message do not affect the result.
        String json = HttpUtil.sendPostRequst(new ApiBaseParam().getParamedUrl(ApiUrls.macUrl), null);
        if (json != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            MacInfo macInfo = new MacInfo();
            macInfo.resultString = json;
            macInfo.code = jsonObject.optInt("code");
            macInfo.message = jsonObject.optString("message");
            JSONObject subObj = jsonObject.optJSONObject("value");
            if (subObj != null) {
                macInfo.bongMac = handleBongID(subObj.optString("mac"));
                macInfo.pid = subObj.optInt("pid");
                if (macInfo.bongMac != null) {
                    return macInfo;
                }
            }
        }
        return null;
    }

    /**
     * 转为大写, 并 添加":"
     */
    private static String handleBongID(String bongId) {
        // For example, "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6". A null input or any length
        // other than 12 gives null.
        if (bongId != null && bongId.length() == 12) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < 6; i++) {
                sb.append(bongId.charAt(i * 2));
                sb.append(bongId.charAt(i * 2 + 1));
                if (i != 5) sb.append(":");
            }
            return sb.toString().toUpperCase();
        }
        return null;
    }


    /**
     * bong 解绑手机和bong关联：清除授权信息和用户信息
     */
    public static void bongClearAuth() {
        // Both setters replace null with an empty object and store it, so getAuthInfo and
        // getBongUser return empty objects afterwards rather than null.
        setAndSaveAuthInfo(null);
        setAndSaveBongUser(null);
    }

    public static AuthInfo getAuthInfo() {
        return ourInstance.authInfo;
    }

    public static void setAndSaveAuthInfo(AuthInfo authInfo) {
        if (authInfo == null)
            authInfo = new AuthInfo(null);
        ourInstance.authInfo = authInfo;
        if (isDebuged())
            Log.i(TAG, "set AuthInfo: " + ourInstance.authInfo);
        ourInstance.keeper.putObject("auth_info", authInfo);
    }

    public static BongUser getBongUser() {
        return ourInstance.bongUser;
    }

    public static void setAndSaveBongUser(BongUser bongUser) {
        if (bongUser == null)
            bongUser = new BongUser();
        ourInstance.bongUser = bongUser;
        if (isDebuged())
            Log.i(TAG, "set BongUser: " + ourInstance.bongUser);
        ourInstance.keeper.putObject("bong_user", bongUser);
    }

    public static TouchInfo getTouchInfo() {
        return ourInstance.touchInfo;
    }

    public static void setAndSaveTouchInfo(TouchInfo touchInfo) {
        if (touchInfo == null)
            touchInfo = new TouchInfo();
        ourInstance.touchInfo = touchInfo;
        if (isDebuged())
            Log.i(TAG, "set TouchInfo: " + ourInstance.touchInfo);
        ourInstance.keeper.putObject("touch_info", touchInfo);
    }

    /**
     * 判断当前授权是否有效：accessToken 和 uid 均不为null
     *
     * @return 授权是否有效(可结合{@link #getUid()} 和 {@link #getAccessToken() } 不为null)
     */
    public static boolean isSessionValid() {
        return getAccessToken() != null && getUid() != null;
    }

    /**
     * 获取当前授权Access Token
     *
     * @return access token
     */
    public static String getAccessToken() {
        // authInfo is non-null once initialize has run, because the loader and setAndSaveAuthInfo
        // both substitute an empty AuthInfo for null.
        return ourInstance.authInfo.accessToken;
    }

    /**
     * 获取当前授权用户的uid
     *
     * @return uid
     */
    public static String getUid() {
        return ourInstance.authInfo.uid;
    }


    /**
     * 触摸开关是否打开
     */
    public static boolean isTouchOpen() {
        // Reads the TouchInfo that initialize loads from storage, which is the same switch
        // BongDataReceiver checks before dispatching.
        return ourInstance.touchInfo.isTouchOpen();
    }

    /**
     * 是否开启 扫描
     */
    public static boolean isScanning() {
        return ourInstance.isScanning.get();
    }

    /**
     * 打开 蓝牙扫描服务开关
     */
    public static void setScanning(boolean scanning) {
        ourInstance.isScanning.set(scanning);
    }

    /**
     * 正在同步数据
     */
    public static boolean isDataSyncing() {
        return ourInstance.isDataSyncing.get();
    }

    /**
     * 当前是否正在查询rssi（不包括扫面服务是否开启）
     */
    public static boolean isRssiGeting() {
        // The presence of the listener doubles as the on/off state: clearing it is what marks rssi
        // reading as stopped.
        return ourInstance.rssiListener != null;
    }

    /**
     * 当前是否正在监听 bong被触（touch longtouch事件）（不包括扫面服务是否开启）
     */
    public static boolean isTouchCatching() {
        return ourInstance.touchEventListener != null;
    }

    /**
     * 打开 同步数据开关
     */
    public static void setDataSyncing(boolean dataSyncing) {
        ourInstance.isDataSyncing.set(dataSyncing);
    }

    /**
     * 轻触状态下是否震动
     */
    public static boolean isTouchVibrate() {
        return ourInstance.touchInfo.isTouchVibrate();
    }

    /**
     * 设置轻触状态下是否震动
     */
    public static void setTouchVibrate(boolean touchVibrate) {
        // Changes the shared TouchInfo and then writes it back, so storage matches memory.
        ourInstance.touchInfo.setTouchVibrate(touchVibrate);
        BongManager.setAndSaveTouchInfo(ourInstance.touchInfo);
    }

    /**
     * 获取当前时间long值
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取bong绑定的时间long值
     */
    public static long getBindTime() {
        // Always returns 0; no bind time is kept here.
        return 0;
    }

    /**
     * 必须初始化，重复调用为更新信息。
     *
     * @param context 必须。为了发送intent启动activity
     * @param appId  开发者应用id
     * @param appKey  开发者应用key
     * @param appSecret  开发者应用secret
     */
    public static synchronized BongManager initialize(Context context, String appId,
                                                      String appKey, String appSecret) {
        // Printing follows the debug flag already set. A later setDebuged still works, because it
        // updates Log.isPrint directly.
        Log.isPrint = isDebuged();
        // The application context is kept rather than the caller's, so later startService and
        // Bluetooth calls do not hold on to an Activity.
        ourInstance.context = context.getApplicationContext();
        ourInstance.appId = appId;
        ourInstance.appKey = appKey;
        ourInstance.appSecret = appSecret;
        ourInstance.keeper = new ObjectPreferences(context, "bong_data_keep");
        // Each stored object is cast back and a missing one is replaced with a default. A repeated
        // initialize therefore reloads from storage and drops in-memory changes that were never
        // saved, such as BongUser setters called without setAndSaveBongUser.
        ourInstance.bongUser = (BongUser) ourInstance.keeper.getObject("bong_user");
        if (ourInstance.bongUser == null) {
            ourInstance.bongUser = new BongUser();
        }
        if (isDebuged())
            Log.i(TAG, "bongUser: " + ourInstance.bongUser);

        ourInstance.authInfo = (AuthInfo) ourInstance.keeper.getObject("auth_info");
        if (ourInstance.authInfo == null) {
            ourInstance.authInfo = new AuthInfo(null);
        }
        if (isDebuged())
            Log.i(TAG, "AuthInfo: " + ourInstance.authInfo);

        ourInstance.touchInfo = (TouchInfo) ourInstance.keeper.getObject("touch_info");
        if (ourInstance.touchInfo == null) {
            ourInstance.touchInfo = new TouchInfo();
        }
        if (isDebuged())
            Log.i(TAG, "TouchInfo: " + ourInstance.touchInfo);
        ourInstance.isInitialized = true;
        return ourInstance;
    }

    /**
     * 必须初始化，重复调用为更新信息。
     *
     * @param context 必须。为了发送intent启动activity
     * @param appId  开发者应用id
     * @param appKey  开发者应用key
     */
    public static BongManager initialize(Context context, String appId, String appKey) {
        return initialize(context, appId, appKey, null);
    }

    /**
     * 必须初始化，重复调用为更新信息。
     *
     * @param context 必须。为了发送intent启动activity
     * @param appId  开发者应用id
     */
    public static BongManager initialize(Context context, String appId) {
        return initialize(context, appId, null, null);
    }

    /**
     * 解除注册 bong sdk 生命周期关联的资源
     */
    public static synchronized void unitialize() {
        // Clears the credentials and the touch listener, and wipes auth and user in storage. The
        // rssi and data listeners, isTurnOn, touch info, environment and the scan and sync flags
        // stay as they are. bongClearAuth still uses keeper, so an earlier initialize is required.
        ourInstance.context = null;
        ourInstance.appKey = null;
        ourInstance.appId = null;
        ourInstance.appSecret= null;
        ourInstance.isInitialized = false;
        ourInstance.isDebuged = false;
        ourInstance.touchEventListener = null;
        bongClearAuth();
    }
}
