package cn.evlera.android.sdk.model.http;

/**
 * The reply of an API call: its raw text, code and message.
 */
public class ResultInfo {
    public String resultString;
    public int code;
    public String message;

    @Override
    public String toString() {
        return "ResultInfo{" +
                "resultString='" + resultString + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
