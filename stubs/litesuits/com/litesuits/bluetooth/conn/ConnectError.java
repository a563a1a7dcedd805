/*
 * Replacement, written for this SDK from its callers, of the connection errors of the Bluetooth
 * library that the SDK was built on and that no registry serves.
 */
package com.litesuits.bluetooth.conn;

public enum ConnectError {
    CharNotFound("未发现读写通道"),
    ScanTimeout("扫描超时，未发现设备"),
    ConnectFailed("蓝牙连接失败");

    private final String message;

    ConnectError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
