package cn.evlera.android.sdk.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    /**
     * 震动 ms 毫秒
     */
    public static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
