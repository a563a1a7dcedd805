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

import com.litesuits.a.a.b;
import com.litesuits.a.a.c;
import com.litesuits.a.a.d;
import com.litesuits.a.b.a;
import com.litesuits.android.log.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Requests stored data from the bong and keeps each notification as a hex string in dataList. The
 * list is uploaded once the end marker arrives.
 */
final class DataSyncGattCallback extends c {
    final com.litesuits.a.a.e callback;
    final List dataList;
    final DataSyncUiListener listener;
    final long startTime, endTime;
    BluetoothGattCharacteristic commandChar, notifyChar;

    DataSyncGattCallback(DataSyncUiListener listener, long startTime,
                         long endTime, com.litesuits.a.a.e callback, List dataList) {
        this.listener = listener;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
        this.dataList = dataList;
    }

    @Override
    public final void a(d state) {
        Log.i("BongManager", "蓝牙连接状态改变：" + state);
        // Both states are posted through runOnUiThread, and listener is used without null checks
        // throughout this class.
        if (state == d.Connecting) {
            runOnUiThread(new DataSyncConnectingNotifier(this));
        } else if (state == d.Scanning) {
            runOnUiThread(new DataSyncScanningNotifier(this));
        }
    }

    @Override
    public final void a(b error) {
        Log.i("BongManager", "蓝牙连接异常：" + error);
        // A scan timeout also sends sync_data to the bong app. The syncing flag is cleared for
        // every error before it is reported.
        if (error == b.ScanTimeout)
            BongManager.sendCommandToBongApp("sync_data");
        BongManager.setDataSyncing(false);
        listener.onError(new DataSyncError(ErrorType.BleError, error.getMessage()));
    }

    @Override
    public final void a(BluetoothGatt gatt) {
        // The service, characteristic and descriptor dump runs only when logging is on.
        if (Log.isPrint && gatt != null) {
            List<BluetoothGattService> gattServices = gatt.getServices();
            for (BluetoothGattService service : gattServices) {
                a.c("BluetoothUtil", "service: " + service.getUuid());
                List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                    a.b("BluetoothUtil", "  characteristic: " + characteristic.getUuid() + " value: " + Arrays.toString(characteristic.getValue()));
                    List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                    for (BluetoothGattDescriptor descriptor : descriptors) {
                        a.a("BluetoothUtil", "        descriptor: " + descriptor.getUuid() + " value: " + Arrays.toString(descriptor.getValue()));
                    }
                }
            }
        }
        commandChar = getCharacteristic(gatt, BongConst.UUID_ser_2_bong, BongConst.UUID_cha_2_bong);
        notifyChar = getCharacteristic(gatt, BongConst.UUID_ser_2_app, BongConst.UUID_cha_2_app);
        // Both characteristics are required here, because replies arrive only through notifyChar.
        if (notifyChar == null || commandChar == null) {
            closeBluetoothGatt(gatt);
            runOnUiThread(new DataSyncCharNotFoundNotifier(this));
        } else {
            Log.i("BongManager", "c harToDev: " + commandChar.getUuid());
            Log.i("BongManager", "charToApp: " + notifyChar.getUuid());
            byte[] command;
            // If either time is 0, the update-based command is used and the time range is ignored.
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
    public final void a(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.i("BongManager", "on write characteristic: " + characteristic.getUuid());
        // Notifications are enabled only after the command write is acknowledged.
        enableCharacteristicNotification(gatt, notifyChar, BongConst.UUID_descriptor);
    }

    @Override
    public final void b(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Called for every notification, including the end marker, before that timer is removed.
        notifyTimerTaskStart(gatt, getReadTimeout(), callback);
        byte[] bytes = characteristic.getValue();
        String reply = HexUtil.encodeHexStr(bytes);
        // "656e64" 是 "end" 的十六进制，表示数据传输结束
        if ("656e64".equalsIgnoreCase(reply)) {
            notifyTimerTaskRemove();
            closeBluetoothGatt(gatt);
            BongManager.uploadData(dataList, listener);
        } else {
            // The return value of decodeDataBong is not kept, so the raw hex is what gets stored
            // and uploaded.
            if (BongConst.isParseBongData) {
                BongCoder.decodeDataBong(bytes);
                Log.i("BongManager", "data size: " + dataList.size());
            }
            // Entries are appended in arrival order, and DataUploadTask joins them with commas in
            // that order.
            dataList.add(reply);
        }
    }
}
