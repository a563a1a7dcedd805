/*
 * Replacement, written for this SDK from its callers, of the connection states of the Bluetooth
 * library that the SDK was built on and that no registry serves.
 */
package com.litesuits.bluetooth.conn;

public enum LinkState {
    Scanning, Connecting
}
