/*
 * Callback passing a video's current pause state to a listener.
 */
package com.fenlerix.bluetoothled.view.customview;

/**
 * 视频暂停回调接口
 */
public interface OnVideoPauseListener {
    void videoPause(boolean isPause);
}
