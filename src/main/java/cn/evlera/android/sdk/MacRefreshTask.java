/*
 * Refreshes the user's bound MAC on a background thread through BongManager.bongRefreshMacSync.
 * The outcome goes to an optional MacUiListener.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;

import com.litesuits.android.async.BackgroundTask;

final class MacRefreshTask extends BackgroundTask {
    final MacUiListener listener;

    MacRefreshTask(MacUiListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground() {
        return BongManager.bongRefreshMacSync();
    }

    @Override
    protected final void onPostExecute(Object result, Exception error) {
        // There are three outcomes: an exception, true, or anything else. False and null both
        // report that no bong ID was found.
        Boolean hasMac = (Boolean) result;
        if (error != null) {
            if (listener != null)
                listener.onError(new ErrorInfo(0, "请求或解析发生异常", error.getMessage()));
        } else if (hasMac != null && hasMac) {
            if (listener != null)
                listener.onSucess();
        } else {
            if (listener != null)
                listener.onError(new ErrorInfo(0, "未能获取到bong ID", "空或者错误返回值"));
        }
    }
}
