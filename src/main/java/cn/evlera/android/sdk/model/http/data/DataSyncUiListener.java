/*
 * Callbacks a data sync reports through: state changes, a DataSyncError, and success.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.http.UiListener;

public interface DataSyncUiListener extends UiListener {
    public void onStateChanged(DataSyncState state);

    public void onError(DataSyncError error);

    public void onSucess();
}
