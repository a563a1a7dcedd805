package cn.evlera.android.sdk.model.http.mac;

import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.UiListener;

/**
 * 刷新bong mac的结果回调
 */
public interface MacUiListener extends UiListener {
    public void onSucess();

    public void onError(ErrorInfo error);
}
