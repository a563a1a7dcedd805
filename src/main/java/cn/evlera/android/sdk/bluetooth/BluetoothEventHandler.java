package cn.evlera.android.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth event listener
 */
public abstract class BluetoothEventHandler {

	/**
	 * Called when a device connects.
	 * 
	 * @param device connected device
	 * @param status connection status
	 */
	public abstract boolean onConnect(BluetoothDevice device, int status);
	/**
	 * Called when a device disconnects.
	 * 
	 * @param device disconnected device
	 * @param status connection status
	 */
	public abstract boolean onDisconnect(BluetoothDevice device, int status);
	/**
	 * Decides whether the device is accepted.
	 * 
	 * @param device found device
	 */
	public abstract boolean accept(BluetoothDevice device);

	/**
	 * Defaults to false, so a subclass that does not override it never requests pairing.
	 */
	public boolean shouldPair(BluetoothDevice device) {
		return false;
	}

	/**
	 * Defaults to false, so a subclass that does not override it never requests a connection.
	 */
	public boolean shouldConnect(BluetoothDevice device) {
		return false;
	}
}
