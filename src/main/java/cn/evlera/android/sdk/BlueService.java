/*
 * Runs as a started service that keeps one Bluetooth LE scan going and turns advertised device
 * data into touch callbacks and app-private broadcasts. onStartCommand starts the scan once,
 * guarded by the scanning flag kept in BongManager, and onDestroy stops it; that flag is shared
 * with other code. bong2YeskeyTouch compares three bits of each packet with the bits remembered
 * from the previous packet and calls the touch handler when they change. bongXorXXTouch sends
 * every packet of at least 22 bytes as a touch broadcast.
 */
package cn.evlera.android.sdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.evlera.android.sdk.bluetooth.BluetoothEventHandler;
import cn.evlera.android.sdk.event.TouchType;

import com.litesuits.android.log.Log;
import com.litesuits.bluetooth.LiteBluetooth;

import java.util.Arrays;

public class BlueService extends Service {

    private static final String TAG = "BlueService";
    private static final String BONG_II = "bongII";
    Context context;

    @Override
    public void onCreate() {

        super.onCreate();

        context = this;
        Log.i(TAG, "BlueService onCreate ===============tid: " + Thread.currentThread().getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "BlueService onDestroy ===============tid: " + Thread.currentThread().getId());
        try {
            // Clears the shared flag before stopping, so a later start of the service begins a
            // fresh scan even if stopLeScan throws.
            if (BongManager.isScanning() && liteBluetooth != null) {
                BongManager.setScanning(false);
                liteBluetooth.bluetoothAdapter.stopLeScan(leScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "BlueService onBind ===============tid: " + Thread.currentThread().getId());
        // Returning null means the service cannot be bound and runs only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "BlueService onStartCommand ===============flags: " + flags + " ,startID: " + startId + " ,tid: "
                + Thread.currentThread().getId());
        try {
            // While the flag is set, repeated start commands start no second scan. The scanner is
            // created once and reused. The flag is set only when the scan started, so a later start
            // command tries again after a refused or failed start.
            if (!BongManager.isScanning()) {
                if (liteBluetooth == null) {
                    liteBluetooth = new LiteBluetooth(this);
                }
                BongManager.setScanning(liteBluetooth.bluetoothAdapter.startLeScan(leScanCallback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // does not read the intent, which may then be null.
        return START_STICKY;
    }

    // //////////////////////////蓝牙 开始//////////////////////
    private LiteBluetooth liteBluetooth;
    /**
     * Bit values from the previous packet seen by bong2YeskeyTouch, so that it reacts only to
     * changes.
     */
    boolean f1Pri, f2Pri, f3Pri;
    /**
     * Time of the last packet handled by bong2YeskeyTouch, written in its finally block.
     */
    long priTouchTime = 0;

    private BluetoothAdapter.LeScanCallback leScanCallback = new BongScanCallback(this);

    // //////////////////////////蓝牙 结束//////////////////////

    final void sendBroadcastPrivate(Intent intent, int eventType) {
        // The package limit and the permission passed to sendBroadcast restrict delivery to
        // receivers in this app package that hold PERMISSION_EVENT.
        intent.setAction(BongConst.ACTION_EVENT);
        intent.setPackage(getPackageName());
        intent.putExtra(BongConst.KEY_EVENT_TYPE, eventType);
        intent.putExtra(BongConst.KEY_TIME, System.currentTimeMillis());
        sendBroadcast(intent, BongConst.PERMISSION_EVENT);
    }

    private BluetoothEventHandler touchHandler = new BongTouchCallback(this);


    final void bong2YeskeyTouch(BluetoothDevice device, int rssi, byte[] data) {
        // Packets shorter than 30 bytes are dropped without touching the remembered bits.
        if (data == null || data.length < 30)
            return;
        long time = System.currentTimeMillis();

        byte flags = data[28];

        // flags == (flags | m) is true exactly when the bits of m are already set in flags.
        boolean flag1 = flags == (flags | 1);
        boolean flag2 = flags == (flags | 2);
        boolean flag3 = flags == (flags | 4);

        try {
            // When bit 0 rises, accept is called once, and shouldPair runs on every packet while
            // the bit stays set; when bit 0 falls, shouldConnect is called.
            if (flag1) {
                if (!f1Pri) {
                    touchHandler.accept(device);
                }
                touchHandler.shouldPair(device);
            } else if (f1Pri) {
                touchHandler.shouldConnect(device);
            }
            // On an edge of bit 0 the remembered bit 2 or bit 1 is cleared, so a bit already set
            // counts as new and its callback fires. Example: previous 5, now 4, so bit 0 falls and
            // shouldConnect runs, then bit 2 counts as new and onConnect runs.
            if (!flag1 && f1Pri) {
                f3Pri = false;
            }
            if (flag1 && !f1Pri) {
                f2Pri = false;
            }
            // If both bits are new in one packet, onDisconnect is chosen over onConnect.
            if (flag2 && !f2Pri) {
                touchHandler.onDisconnect(device, rssi);
            } else if (flag3 && !f3Pri) {
                touchHandler.onConnect(device, rssi);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when a handler throws, so the next packet is compared with this one.
            priTouchTime = time;
            f2Pri = flag2;
            f3Pri = flag3;
            f1Pri = flag1;

            Log.i(TAG, "Touch: " + flags + "  name: " + device.getName() + "  rssi: " + rssi + "  mac: "
                    + device.getAddress() + "  hex: " + Arrays.toString(data));
        }
    }

    final void bongXorXXTouch(BluetoothDevice device, int rssi, byte[] data) {
        Log.i(TAG, device.getAddress() + "  rssi: " + rssi + "  byte: " + Arrays.toString(data));
        // Byte 21 holds the touch type id, so shorter packets are ignored.
        if (data.length < 22) return;
        TouchType type = TouchType.getTypeByID(data[21]);
        Intent intent = new Intent();
        intent.putExtra(BongConst.KEY_RSSI, rssi);
        intent.putExtra(BongConst.KEY_DEVICE_NAME, device.getName());
        intent.putExtra(BongConst.KEY_DEVICE_MAC, device.getAddress());
        intent.putExtra(BongConst.KEY_TOUCH_TYPE, type);
        sendBroadcastPrivate(intent, BongConst.EVENT_YES_TOUCH);
    }

}
