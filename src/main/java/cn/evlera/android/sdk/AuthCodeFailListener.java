/*
 * Handles a click on the dialog shown when the authorization page was caught but no code came
 * back: it closes AuthActivity and reports an ERROR_CODE AuthError.
 */
package cn.evlera.android.sdk;

import android.content.DialogInterface;

import cn.evlera.android.sdk.model.http.auth.AuthError;

final class AuthCodeFailListener implements DialogInterface.OnClickListener {
    final AuthActivity activity;

    AuthCodeFailListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        // The listener is static and may be unset; then the only effect is the closed screen.
        if (AuthActivity.authUiListener != null)
            AuthActivity.authUiListener.onError(
                    new AuthError(AuthError.ERROR_CODE, "授权时获取code失败", "已经拦截到你指定的URL，但是没有成功获取code"));
    }
}
