/*
 * Holds a shared scene's data ID, scene ID and share code as public fields.
 */
package com.fenlerix.bluetoothled.common.bean;

public class LocalBluetoothSharedSceneBean {
    public String id;//	场景数据ID
    public String sceneId;//	场景ID
    public String shareCode;//	分享码
}
