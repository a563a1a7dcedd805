/*
 * Data-sync error built from an ErrorType, whose code and description fill the ErrorInfo code and
 * message; the detail is null, given text, or an exception's message.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.http.ErrorInfo;

public class DataSyncError extends ErrorInfo {
    public DataSyncError(ErrorType type) {
        super(type.code ,type.des ,null);
    }

    public DataSyncError(ErrorType type, String errorDetail) {
        super(type.code, type.des, errorDetail);
    }

    /**
     * e must be non-null, since its getMessage() is read directly.
     */
    public DataSyncError(ErrorType type, Exception e) {
        super(type.code ,type.des ,e.getMessage());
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
