package cn.evlera.android.sdk.model.http;

public class ErrorInfo {
    public int code;
    public String message;
    public String errorDetail;

    public ErrorInfo(int code, String message, String errorDetail) {
        this.code = code;
        this.message = message;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", errorDetail='" + errorDetail + '\'' +
                '}';
    }
}
