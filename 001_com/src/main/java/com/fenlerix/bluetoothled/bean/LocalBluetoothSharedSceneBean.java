/*
 * Public-field record of three strings, all null until assigned.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * 本地保存的蓝牙分享场景
 */

public class LocalBluetoothSharedSceneBean {
    public String id;
    public String sceneId;
    public String shareCode;
}
