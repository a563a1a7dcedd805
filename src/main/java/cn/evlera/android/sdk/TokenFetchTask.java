/*
 * Exchanges the authorization code for an access token on a background thread. It POSTs the app
 * id, secret and code to the token URL, parses the reply into an AuthInfo, saves it, refreshes the
 * bound MAC, and returns the raw JSON. The result step closes the auth dialog and activity. It
 * then parses that JSON again, saves the info a second time, and reports success or an ERROR_TOKEN
 * failure to the static listener.
 */
package cn.evlera.android.sdk;

import android.util.Log;

import cn.evlera.android.sdk.config.ApiUrls;
import cn.evlera.android.sdk.model.api.GetTokenParam;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.utils.HttpUtil;

import com.litesuits.android.async.BackgroundTask;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenFetchTask extends BackgroundTask {
    final AuthActivity activity;
    final String code;
    /**
     * Used only to build AuthInfo. The request itself takes the app id from BongManager.
     */
    final String appId;

    TokenFetchTask(AuthActivity activity, String code, String appId) {
        this.activity = activity;
        this.code = code;
        this.appId = appId;
    }

    @Override
    protected final Object doInBackground() throws Exception {
        GetTokenParam param = new GetTokenParam(BongManager.getAppId(), BongManager.getAppSecret(), code);
        // The redirect URI is fixed here, not supplied by the caller.
        param.redirect_uri = "http://litesuits.com";
        String json = HttpUtil.sendPostRequst(param.getParamedUrl(ApiUrls.tokenUrl), null);
        if (BongManager.isDebuged())
            Log.i("AuthActivity", "TokenResult received: " + (json != null));
        // A null reply skips parsing and is still returned, so the result step reports it as a
        // failure. A malformed reply, or one without access_token such as an error object, throws
        // JSONException out of this method before anything is saved.
        if (json != null) {
            JSONObject result = new JSONObject(json);
            AuthInfo info = new AuthInfo(appId);
            info.accessToken = result.getString("access_token");
            info.expiresIn = result.optString("expires_in");
            info.refreshToken = result.optString("refresh_token");
            info.refreshTokenExpiration = result.optString("refresh_token_expiration");
            info.tokenType = result.optString("token_type");
            info.scope = result.optString("scope");
            info.uid = result.optString("uid");
            BongManager.setAndSaveAuthInfo(info);
            // Runs after the token is saved, and its result is ignored here.
            BongManager.bongRefreshMacSync();
        }
        // The raw JSON is returned rather than the AuthInfo, so onPostExecute has to parse it
        // again.
        return json;
    }

    @Override
    protected final void onPostExecute(Object result, Exception error) {
        String json = (String) result;
        // If the activity is already finishing, nothing is dismissed or reported.
        if (!activity.isFinishing()) {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            activity.finish();
            if (AuthActivity.authUiListener != null) {
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        AuthInfo info = new AuthInfo(appId);
                        // This parse uses optString throughout, so any field absent from the reply
                        // becomes an empty string.
                        info.accessToken = jsonObject.optString("access_token");
                        info.expiresIn = jsonObject.optString("expires_in");
                        info.refreshToken = jsonObject.optString("refresh_token");
                        info.refreshTokenExpiration = jsonObject.optString("refresh_token_expiration");
                        info.tokenType = jsonObject.optString("token_type");
                        info.scope = jsonObject.optString("scope");
                        info.uid = jsonObject.optString("uid");
                        BongManager.setAndSaveAuthInfo(info);
                        AuthActivity.authUiListener.onSucess(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AuthActivity.authUiListener.onError(
                                new AuthError(AuthError.ERROR_TOKEN, "授权时获取Token解析失败", e.getMessage()));
                    }
                } else {
                    // When error is null, the failure came from a null server reply.
                    String errorMsg = error == null ? "未能成功获取并解析Token" : error.getMessage();
                    AuthActivity.authUiListener.onError(
                            new AuthError(AuthError.ERROR_TOKEN, "授权时获取Token失败", errorMsg));
                }
            }
        }
    }
}
