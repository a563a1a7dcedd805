/*
 * Sync failure kinds, each pairing a negative code with a Chinese description that DataSyncError
 * copies into its code and message. The int constants below repeat the same codes as compile-time
 * values, so the two must be kept in step by hand.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.IBaseModel;

public enum ErrorType implements IBaseModel {
    TooFast(-101, "刚同步过"),
    Already(-102 ,"仍在同步中"),
    BleError(-106 ,"蓝牙连接异常"),
    UnbindError(-107, "未绑定设备"),
    NoData(-109, "未同步到任何数据"),
    UpDataError(-111,"上传数据失败"),
    NetworkUnconnected(-110, "网络未连接"),
    ;

    /** 同步太快 */
    public static final int ERROR_CODE_FAST = -101;
    /** 仍在同步中 */
    public static final int ERROR_CODE_ALREADY = -102;
    /** 蓝牙连接异常 */
    public static final int ERROR_CODE_BLE_ERROR = -106;
    /** 未绑定设备 */
    public static final int ERROR_CODE_UNBIND = -107;
    /** 未同步到任何数据 */
    public static final int ERROR_CODE_NO_DATA = -109;
    /** 网络未连接 */
    public static final int ERROR_CODE_NET_UNCONN = -110;
    /** 上传数据失败 */
    public static final int ERROR_CODE_UP_FAIL = -111;

    ErrorType(int code ,String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Set once per constant by the constructor and read directly by DataSyncError.
     */
    public int code;
    public String des;
}
