/*
 * Dialog cancel handler with the same effect as CancelClickListener: it finishes AuthActivity,
 * then calls the static authUiListener's onCancel when one is set.
 */
package cn.evlera.android.sdk;

import android.content.DialogInterface;

/**
 * 取消授权弹窗回调
 */
final class  CancelDialogListener implements DialogInterface.OnCancelListener {
    final AuthActivity activity;

    CancelDialogListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
        if (AuthActivity.authUiListener != null) {
            AuthActivity.authUiListener.onCancel();
        }
    }
}
