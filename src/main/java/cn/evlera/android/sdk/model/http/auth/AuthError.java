/*
 * Authorization error carrying a code, a message and a detail through the ErrorInfo constructor,
 * with two code constants, -2 and -1, for callers; toString prints all three fields.
 */
package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.http.ErrorInfo;

public class AuthError extends ErrorInfo {
    public static final int ERROR_TOKEN = -2;
    public static final int ERROR_CODE = -1;

    public AuthError(int code, String message, String errorDetail) {
        super(code, message, errorDetail);
    }

    @Override
    public String toString() {
        return "AuthError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", errorDetail='" + errorDetail + '\'' +
                '}';
    }
}
