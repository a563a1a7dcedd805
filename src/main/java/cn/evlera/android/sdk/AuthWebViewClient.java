/*
 * Steers the authorization web view. Any URL starting with the activity's redirect_uri is
 * intercepted and its code and state query parameters go to AuthActivity.asyncGetToken, and each
 * SSL error cancels the load.
 */
package cn.evlera.android.sdk;

import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {
    final AuthActivity activity;

    AuthWebViewClient(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (BongManager.isDebuged())
            Log.i("AuthActivity", "URL: " + url);
        // This is a prefix match, so the redirect_uri followed by any path or query counts.
        // Returning true stops the WebView from loading the redirect target, and a missing
        // parameter reaches asyncGetToken as null.
        if(url.startsWith(activity.param.redirect_uri)) {
            Uri uri = Uri.parse(url);
            String code = uri.getQueryParameter("code");
            String state = uri.getQueryParameter("state");
            activity.asyncGetToken(code, state);
            return true;
        }
        return false;
    }
}
