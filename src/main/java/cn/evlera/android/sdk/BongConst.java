/*
 * Holds constants shared across the SDK: preference keys, broadcast actions, the permission and
 * intent extra keys, command paths and hex command strings, upload states, Bluetooth LE UUIDs and
 * numeric device types. Most values are final, but a few sync settings and the five lower-case
 * UUID fields are public mutable statics. changeBongType rewrites those UUID fields from a device
 * type. After that call, every reader in the process sees the chosen service, characteristic and
 * descriptor strings.
 */
package cn.evlera.android.sdk;

public class BongConst {

    public static final String SCHEME_HOST = "bong://command";
    /**
     * bong主应用包名
     */
    public static final String BONG_APP_PKG = "com.ginshell.bong";

    /**
     * QQ的包名
     */
    public static final String PKG_QQ = "com.tencent.mobileqq";

    /**
     * 微信的包名
     */
    public static final String PKG_WEIXIN = "com.tencent.mm";

    /**
     * bong的包名
     */
    public static final String PKG_BONG = "com.ginshell.bong";


    //==========================================preference keys

    public static final String KEY_DATA_KEEP = "bong_data_keep";

    /**
     * Names under which data is kept in preferences; renaming a key leaves data stored under the
     * old name unread.
     */
    public static final String KEY_AUTH_INFO = "auth_info";

    public static final String KEY_TOUCH_INFO = "touch_info";

    public static final String KEY_BONG_USER = "bong_user";


    //==========================================广播相关 开始

    public static final String ACTION_EVENT = "cn.evlera.android.action.event";

    /**
     * BlueService.sendBroadcastPrivate sends ACTION_EVENT broadcasts that require this permission,
     * so a receiver gets them only if it holds it.
     */
    public static final String PERMISSION_EVENT = "cn.evlera.android.permission.EVENT";

    //==========================================bong  开始 bong相关的常量

    public static final String BONG_1 = "bong";
    /**
     * Device name strings; BlueService declares its own constant with the same value as BONG_II.
     */
    public static final String BONG_2 = "bong2";
    public static final String BONG_II = "bongII";
    public static final String BONG_X = "bongX";
    public static final String BONG_XX = "bongXX";

    //==========================================android 手机相关

    /**
     * android 手机平台
     */
    public static final String PHONE_ANDROID = "android phone";


    //==========触发动作，与透传指令

    public static final int TRIGER_COMMAND = 1;
    /**
     * TRIGER_COMMAND and TRIGER_NOTHING form a separate group from the position codes below, so
     * the value 1 has a different meaning in each group.
     */
    public static final int TRIGER_NOTHING = 0;

    public static final int TRIGER_CENTER = 1;
    public static final int TRIGER_TOP = 2;
    public static final int TRIGER_BOTTOM = 3;
    public static final int TRIGER_LEFT = 4;
    public static final int TRIGER_RIGHT = 5;

    //==========================================广播相关 开始
    public static final String ACTION_COMMON = "cn.evlera.android.action.common";

    public static final String ACTION_MSG = "cn.evlera.android.action.msg";

    public static final String KEY_MSG_TYPE = "msg_type";

    public static final String KEY_MSG_SUB_TYPE = "msg_sub_type";

    /**
     * 消息内容
     */
    public static final String KEY_MSG_BODY = "msg_body";

    /**
     * 消息发送人
     */
    public static final String KEY_MSG_SENDER = "msg_sender";


    public static final String MSG_TYPE_BONG = "bong_msg";
    public static final String MSG_TYPE_PHONE = "phone_msg";
    public static final String MSG_TYPE_BONG_HI = "bong_msg_hi";
    /**
     * 指令广播
     */
    public static final String ACTION_COMMAND = "cn.evlera.android.action.command";

    public static final String URI_QUERY_PARAM = "action";

    public static final String URI_COMMAND_SYNC_DATA = "sync_data";

    // ---------------请求Bong RSSI（信号强度）
    /**
     * 请求RSSI
     */
    public static final String URI_COMMAND_RSSI_GET = "rssi_get";
    /**
     * 停止请求RSSI
     */
    public static final String URI_COMMAND_RSSI_GET_STOP = "rssi_get_stop";
    public static final String URI_COMMAND_INCONNECTED = "is_connected";
    public static final String PATH_EVENT = "/event";
    /* 灯光输出 */
    public final static String PATH_LIGHT = "/light";
    /* 振动输出 */
    public final static String PATH_VIBRATE = "/vibrate";
    /* 开启加速度计输出 */
    public final static String PATH_START_SENSOR = "/startSensor";
    /* 关闭加速度计输出 */
    public final static String PATH_STOP_SENSOR = "/stopSensor";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_APP_KEY = "appkey";
    public static final String KEY_EXE_TIMES = "exetimes";
    /**
     * id分隔符
     */
    public static final String ID_SPLITOR = ",";
    // --------------------事件类型
    /**
     * BONG单击时,会发送此广播
     */
    public static final int EVENT_YES_TOUCH = 1;
    /**
     * BONG长按时，会发送此广播
     */
    public static final int EVENT_YES_LONG_TOUCH = 2;
    /**
     * RSSI信号发生改变时，会发送此广播
     */
    public static final int EVENT_RSSI = 3;
    /**
     * 上传的XYZ数据改变时发送此广播
     */
    public static final int EVENT_DATA_XYZ = 3;

    /**
     * 获取到BONG所关联的用户信息
     */
    public static final int EVENT_GET_INFO = 4;

    // ---------------广播Intent中的key
    public static final String KEY_APP_IDS = "appids";

    /**
     * 事件类型
     */
    public static final String KEY_EVENT_TYPE = "envenType";
    /**
     * 发生时间
     */
    public static final String KEY_TIME = "time";
    /**
     * 蓝牙信号强度
     */
    public static final String KEY_RSSI = "rssi";
    public static final String KEY_X = "X";
    public static final String KEY_Y = "Y";
    public static final String KEY_Z = "Z";

    public static final String KEY_DEVICE_TYPE = "bongType";

    /**
     * bongXorXXTouch stores the RSSI, device name, address and TouchType under these keys, and
     * sendBroadcastPrivate adds the event type and time; receivers must use the key strings
     * exactly as spelled.
     */
    public static final String KEY_DEVICE_MAC = "deviceMac";
    public static final String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_DEVICE_VERSION = "deviceVersion";
    public static final String KEY_DEVICE_COLOR = "deviceColor";
    /**
     * BONG触屏 动作类型
     */
    public static final String KEY_TOUCH_TYPE = "touchType";

    public static final String KEY_USER_ID = "userId";

    public static final String KEY_USER_NAME = "userName";

    public static final String KEY_USER_GENDER = "gender";

    public static final String KEY_USER_BIRTHDAY = "birthday";

    public static final String KEY_USER_WEIGHT = "weight";

    public static final String KEY_USER_HEIGHT = "height";

    //服务器返回的错误码
    public static final String KEY_T_CODE = "code";
    //服务器返回的信息
    public static final String KEY_T_MESSAGE = "message";
    /**
     * 服务器返回的value
     */
    public static final String KEY_T_VALUE = "value";

    /**
     * Extra keys for reading server responses, beside the code, message and value keys above.
     */
    public static final String KEY_T_MAC = "mac";
    public static final String KEY_T_STATE = "state";

    //-----------------------------------------
    public static final String KEY_T_ACCESS_TOKEN = "access_token";   // 成功返回参数
    public static final String KEY_T_TOKEN_TYPE = "token_type";       // 成功返回参数
    public static final String KEY_T_REFRESH_TOKEN = "refresh_token"; // 成功返回参数
    public static final String KEY_T_EXPIRES_IN = "expires_in";       // 成功返回参数
    public static final String KEY_T_SCOPE = "scope";                 // 成功返回参数
    public static final String KEY_T_UID = "uid";                     // 成功返回参数
    public static final String KEY_T_REFRESH_TOKEN_EXPIRATION = "refresh_token_expiration";

    //------------------指令不能动！------------------
    public static final String COM_DATA_SYN_UPDATE = "2000000010";
    /**
     * Fixed hex-digit strings: each has ten characters except COM_DATA_SYN_ALL, which has
     * eighteen.
     */
    public static final String COM_DATA_SYN_BY_TIME = "2000000013";
    public static final String COM_DATA_SYN_ALL = "20000000110000ffff";

    public static final String COM_BATTERY = "26FFFFFF10";
    public static final String COM_FIRMWIRE_INFO = "2500000001";
    public static final String COM_XYZ_START = "2100FF0010";
    public static final String COM_XYZ_END = "2100FF0020";
    public static final String COM_VIBRATE = "26FFFFFF20";
    public static final String COM_LIGHT = "26FFFFFF30";

    //==============================同步状态常量
    public static final int UPLOAD_RETRY = -1;
    /**
     * Three upload states; -1 marks a retry, so a plain yes/no test on the value misses that case.
     */
    public static final int UPLOAD_YES = 1;
    public static final int UPLOAD_NOT = 0;

    //=============================同步时间常量
    public static int daysBongCanStore = 7;//bong最多可存储的天数
    /**
     * Public and not final, so any code can change these settings for the whole process at run
     * time.
     */
    public static boolean getDataBeforeBind = true;
    public static boolean isParseBongData = true;


    // service UUID
    public static final String UUID_SER_2_APP = "0000c1b8-0000-1000-8000-00805f9b34fb";
    // 上传给app
    public static final String UUID_CHA_2_APP = "0000d3e8-0000-1000-8000-00805f9b34fb";
    // 写入bong的service
    public static final String UUID_SER_2_BONG = "6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e";
    // 写进bong
    public static final String UUID_CHA_2_BONG = "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e";
    // 开启通知描述
    public static final String UUID_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";
    // bongX service UUID
    public static final String UUID_X_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca1e";
    /**
     * In the X set one service carries both directions: per the inline notes, UUID_X_CHAR_SEND
     * carries data to the device and UUID_X_CHAR_RECEIVE carries data to the app.
     */
    public static final String UUID_X_CHAR_SEND = "6e400002-b5a3-f393-e0a9-e50e24dcca1e"; //发送
    public static final String UUID_X_CHAR_RECEIVE = "6e400003-b5a3-f393-e0a9-e50e24dcca1e"; //接受
    /**
     * Same value as UUID_DESCRIPTOR, so both device sets use one descriptor for enabling
     * notifications.
     */
    public static final String UUID_X_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Mutable copies that hold the current selection; they start with the TYPE_BONG_1 and
     * TYPE_BONG_2 set, which stays active until changeBongType picks another.
     */
    public static String UUID_ser_2_app = "0000c1b8-0000-1000-8000-00805f9b34fb";
    public static String UUID_cha_2_app = "0000d3e8-0000-1000-8000-00805f9b34fb"; // 上传给app
    public static String UUID_ser_2_bong = "6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e";
    public static String UUID_cha_2_bong = "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e"; // 写进bong
    public static String UUID_descriptor = "00002902-0000-1000-8000-00805f9b34fb"; // 开启通知描述

    /**
     * Types 1 and 2 restore the default set, while types 3 and 4 point both service fields at
     * UUID_X_SERVICE. Example: changeBongType(TYPE_BONG_XX) makes UUID_cha_2_app equal
     * UUID_X_CHAR_RECEIVE and UUID_cha_2_bong equal UUID_X_CHAR_SEND. Any other value changes
     * nothing, and the descriptor is the same in every case.
     */
    public static void changeBongType(int bongType) {
        switch (bongType) {
            case TYPE_BONG_1:
            case TYPE_BONG_2:
                UUID_ser_2_app = "0000c1b8-0000-1000-8000-00805f9b34fb";
                UUID_cha_2_app = "0000d3e8-0000-1000-8000-00805f9b34fb"; // 上传给app
                UUID_ser_2_bong = "6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e";
                UUID_cha_2_bong = "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e"; // 写进bong
                UUID_descriptor = "00002902-0000-1000-8000-00805f9b34fb"; // 开启通知描述
                break;
            case TYPE_BONG_X:
            case TYPE_BONG_XX:
                UUID_ser_2_app = "6e400001-b5a3-f393-e0a9-e50e24dcca1e";
                UUID_cha_2_app = "6e400003-b5a3-f393-e0a9-e50e24dcca1e";
                UUID_ser_2_bong = "6e400001-b5a3-f393-e0a9-e50e24dcca1e";
                UUID_cha_2_bong = "6e400002-b5a3-f393-e0a9-e50e24dcca1e"; // 写进bong

                UUID_descriptor = "00002902-0000-1000-8000-00805f9b34fb"; // 开启通知描述
                break;
            default:
                break;
        }
    }

    /**
     * The case labels in changeBongType use these values; they compile although declared later
     * because they are compile-time constants.
     */
    public static final int TYPE_BONG_1 = 1;

    public static final int TYPE_BONG_2 = 2;

    public static final int TYPE_BONG_X = 3;

    public static final int TYPE_BONG_XX = 4;

    //============================================pid
    public static final int PID_INT_1 = 101001;

    public static final int PID_INT_2 = 101002;

    public static final int PID_INT_X = 101003;

    public static final int PID_INT_XX = 101004;
}
