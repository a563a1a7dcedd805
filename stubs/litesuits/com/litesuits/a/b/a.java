/*
 * Replacement, written for this SDK from its callers, of the Bluetooth log helper of the library
 * that the SDK was built on and that no registry serves under this name.
 */
package com.litesuits.a.b;

import android.util.Log;

/**
 * a: verbose, b: debug, c: info.
 */
public class a {

    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
