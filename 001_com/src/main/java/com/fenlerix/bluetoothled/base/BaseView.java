package com.fenlerix.bluetoothled.base;

/**
 * View 的基类
 */
public interface BaseView {
    /**
     * 开始加载
     */
    void showLoading(String content);

    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * 显示信息
     */
    void showErrorTip(String msg);
}
