package cn.evlera.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evlera.android.sdk.event.DataEvent;
import cn.evlera.android.sdk.event.DataEventListener;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;

public class BongDataReceiver extends BroadcastReceiver {
    private String TAG = BongDataReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return ;
        }
        long time = bundle.getLong(BongConst.KEY_TIME);
        int rssi = bundle.getInt(BongConst.KEY_RSSI);
        String deviceName = bundle.getString(BongConst.KEY_DEVICE_NAME);
        String deviceMac = bundle.getString(BongConst.KEY_DEVICE_MAC);
        String userName = bundle.getString(BongConst.KEY_USER_NAME);
        int type = bundle.getInt(BongConst.KEY_EVENT_TYPE);

        switch (type) {
            case BongConst.EVENT_YES_TOUCH:
                TouchEventListener tl = BongManager.getTouchEventListener();
                if (tl != null) {
                    tl.onTouch(new TouchEvent(time, deviceName, deviceMac, rssi, null, userName, type));
                }
                break;
            case BongConst.EVENT_YES_LONG_TOUCH:
                TouchEventListener t2 = BongManager.getTouchEventListener();
                if (t2 != null) {
                    t2.onLongTouch(new TouchEvent(time, deviceName, deviceMac, rssi, null, userName, type));
                }
                break;
            case BongConst.EVENT_DATA_XYZ:
                DataEventListener t3 = BongManager.getDataEventListener();
                if (t3 != null) {
                    int x = bundle.getInt(BongConst.KEY_X);
                    int y = bundle.getInt(BongConst.KEY_Y);
                    int z = bundle.getInt(BongConst.KEY_Z);
                    t3.onReceive(new DataEvent(time, x, y, z));
                }
                break;
        }
    }
}
