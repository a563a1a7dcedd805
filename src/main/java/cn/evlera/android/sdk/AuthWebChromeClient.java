/*
 * Watches page titles in the authorization web view. When a title contains the failure text, it
 * closes the loading dialog and AuthActivity, then hands an AuthError to the static listener.
 */
package cn.evlera.android.sdk;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.evlera.android.sdk.model.http.auth.AuthError;

final class AuthWebChromeClient extends WebChromeClient {
    final AuthActivity activity;

    AuthWebChromeClient(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        if (BongManager.isDebuged())
            Log.i("AuthActivity", "onReceivedTitle: " + title);
        // 标题含“授权失败”时，关闭授权页并回调错误
        if (title != null && title.contains("授权失败")) {
            // With no listener registered, nothing is dismissed or finished, so the page stays
            // open.
            if (AuthActivity.authUiListener != null) {
                if (activity.dialog.isShowing())
                    activity.dialog.dismiss();
                activity.finish();
                AuthActivity.authUiListener.onError(new AuthError(AuthError.ERROR_CODE, "授权失败", "应用未上线或者发生异常"));
            }
        }
    }
}
