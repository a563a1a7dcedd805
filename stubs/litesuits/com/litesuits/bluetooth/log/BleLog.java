/*
 * Replacement, written for this SDK from its callers, of the Bluetooth log helper of the library
 * that the SDK was built on and that no registry serves.
 */
package com.litesuits.bluetooth.log;

import android.util.Log;

/**
 * Verbose, debug and info lines.
 */
public class BleLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
