/*
 * Callback contract receiving each TouchEvent, with separate handlers for short and long touches.
 */
package cn.evlera.android.sdk.event;

public interface TouchEventListener {
    /**
     * 短暂的触碰事件
     */
    void onTouch(TouchEvent event);

    /**
     * 持续较长时间的触碰事件
     */
    void onLongTouch(TouchEvent event);
}
