/*
 * Runs one data sync over BLE. After service discovery it writes a sync command, either by time
 * range or by update, and enables notifications once the write is confirmed. It then stores each
 * notified packet as a hex string in the shared list until an "end" packet arrives. At that point
 * it closes the link and hands the list to BongManager for upload. Connection errors clear the
 * syncing flag and report a BleError to the listener.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HexUtil;

import com.litesuits.bluetooth.conn.ConnectCallback;
import com.litesuits.bluetooth.conn.ConnectError;
import com.litesuits.bluetooth.conn.LinkState;
import com.litesuits.bluetooth.conn.TimeoutCallback;
import com.litesuits.bluetooth.log.BleLog;
import com.litesuits.android.log.Log;

import java.util.Arrays;
import java.util.List;

final class DataSyncGattCallback extends ConnectCallback {
    /**
     * Timeout handler used both for the command write and for each wait between notification
     * packets.
     */
    final TimeoutCallback callback;
    /**
     * Filled in place with one hex string per packet and then passed on to the upload.
     */
    final List<String> dataList;
    final DataSyncUiListener listener;
    /**
     * Bounds for a time-range sync. If either one is zero, the update sync command is used
     * instead.
     */
    final long startTime, endTime;
    BluetoothGattCharacteristic commandChar, notifyChar;

    DataSyncGattCallback(DataSyncUiListener listener, long startTime,
                         long endTime, TimeoutCallback callback, List<String> dataList) {
        this.listener = listener;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
        this.dataList = dataList;
    }

    @Override
    public final void onStateChanged(LinkState state) {
        Log.i("BongManager", "蓝牙连接状态改变：" + state);
        if (state == LinkState.Connecting) {
            // Both states are posted to the UI thread; any other state is only logged.
            runOnUiThread(new DataSyncConnectingNotifier(this));
        } else if (state == LinkState.Scanning) {
            runOnUiThread(new DataSyncScanningNotifier(this));
        }
    }

    @Override
    public final void onConnectError(ConnectError error) {
        Log.i("BongManager", "蓝牙连接异常：" + error);
        // A scan timeout also sends a sync_data command to the bong app. Reporting then goes on as
        // for any other error.
        if (error == ConnectError.ScanTimeout)
            BongManager.sendCommandToBongApp("sync_data");
        // Cleared on every connect error, before the listener is told.
        BongManager.setDataSyncing(false);
        listener.onError(new DataSyncError(ErrorType.BleError, error.getMessage()));
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt) {
        // The full service, characteristic and descriptor tree is dumped only while printing is
        // on.
        if (Log.isPrint && gatt != null) {
            List<BluetoothGattService> gattServices = gatt.getServices();
            for (BluetoothGattService service : gattServices) {
                BleLog.i("BluetoothUtil", "service: " + service.getUuid());
                List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                    BleLog.d("BluetoothUtil", "  characteristic: " + characteristic.getUuid() + " value: " + Arrays.toString(characteristic.getValue()));
                    List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                    for (BluetoothGattDescriptor descriptor : descriptors) {
                        BleLog.v("BluetoothUtil", "        descriptor: " + descriptor.getUuid() + " value: " + Arrays.toString(descriptor.getValue()));
                    }
                }
            }
        }
        commandChar = getCharacteristic(gatt, BongConst.UUID_ser_2_bong, BongConst.UUID_cha_2_bong);
        notifyChar = getCharacteristic(gatt, BongConst.UUID_ser_2_app, BongConst.UUID_cha_2_app);
        // Both characteristics are required here, because the sync writes a command and then reads
        // notifications.
        if (notifyChar == null || commandChar == null) {
            // The link is closed before the error is posted, so no connection is left open when
            // the failure is reported.
            closeBluetoothGatt(gatt);
            runOnUiThread(new DataSyncCharNotFoundNotifier(this));
        } else {
            Log.i("BongManager", "c harToDev: " + commandChar.getUuid());
            Log.i("BongManager", "charToApp: " + notifyChar.getUuid());
            byte[] command;
            // Example: a startTime of 0 with any endTime picks the update-based command. Only two
            // non-zero bounds produce a time-range command.
            if (startTime == 0 || endTime == 0) {
                command = BongUtils.getCommondSyncByUpdate();
            } else {
                command = BongUtils.getCommondSyncByTime(startTime, endTime);
            }
            if (Log.isPrint) {
                Log.i("BongManager", "写入命令：" + HexUtil.encodeHexStr(command));
            }
            characteristicWrite(gatt, commandChar, command, callback);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.i("BongManager", "on write characteristic: " + characteristic.getUuid());
        // Every confirmed write enables notifications. notifyChar is non-null here, because the
        // write only happens when both characteristics were found.
        enableCharacteristicNotification(gatt, notifyChar, BongConst.UUID_descriptor);
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The read timer restarts on every packet, so the timeout measures the gap between packets
        // rather than the whole transfer.
        notifyTimerTaskStart(gatt, getReadTimeout(), callback);
        byte[] bytes = characteristic.getValue();
        String reply = HexUtil.encodeHexStr(bytes);
        // "656e64" 是 "end" 的十六进制，表示数据传输结束
        if ("656e64".equalsIgnoreCase(reply)) {
            // On the end marker, the timer is stopped and the link closed before the upload
            // starts. The marker itself is not added to the list.
            notifyTimerTaskRemove();
            closeBluetoothGatt(gatt);
            BongManager.uploadData(dataList, listener);
        } else {
            if (BongConst.isParseBongData) {
                // The decode result is not kept. The list still receives the raw hex string.
                BongCoder.decodeDataBong(bytes);
                Log.i("BongManager", "data size: " + dataList.size());
            }
            dataList.add(reply);
        }
    }
}
