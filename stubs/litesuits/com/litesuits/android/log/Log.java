/*
 * Replacement, written for this SDK from its callers, of the log class of the Bluetooth / task / log
 * library that the SDK was built on and that no registry serves under this name.
 */
package com.litesuits.android.log;

/**
 * Logs through android.util.Log while isPrint is on.
 */
public class Log {
    public static boolean isPrint = false;

    public static void i(String tag, String msg) {
        if (isPrint) android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isPrint) android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isPrint) android.util.Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isPrint) android.util.Log.v(tag, msg);
    }
}
