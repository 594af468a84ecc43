/*
 * Keeps the running Application in a static field, so that code holding no Context can reach one
 * through getAppContext.
 */
package com.fenlerix.bluetoothled.base.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类：保存应用 Context，供工具类使用
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is set only here, so getAppContext returns null until onCreate has run.
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
