/*
 * Click handler that finishes AuthActivity and, if a listener is registered, reports onCancel
 * after the activity has been asked to finish.
 */
package cn.evlera.android.sdk;

import android.view.View;

/**
 * 取消授权回调
 */
final class CancelClickListener implements View.OnClickListener {
    final AuthActivity activity;

    CancelClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        if (AuthActivity.authUiListener != null) {
            AuthActivity.authUiListener.onCancel();
        }
    }
}
