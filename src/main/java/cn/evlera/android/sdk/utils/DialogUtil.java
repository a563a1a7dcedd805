package cn.evlera.android.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    public static AlertDialog.Builder dialogBuilder(Context context, String title, String msg) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
    }
}
