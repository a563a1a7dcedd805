package cn.evlera.android.sdk.model.http;

/**
 * Marks the listeners that the SDK calls back. ConnectUiListener overrides onError(String); the
 * other listeners report errors through their own onError and need not implement it.
 */
public interface UiListener {
    default void onError(String error) {
    }
}
