/*
 * Callbacks for an authorization outcome: success with AuthInfo, failure with AuthError, or
 * cancellation.
 */
package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.http.UiListener;

public interface AuthUiListener extends UiListener {
    public void onSucess(AuthInfo authInfo);
    public void onError(AuthError error);
    public void onCancel();
}
