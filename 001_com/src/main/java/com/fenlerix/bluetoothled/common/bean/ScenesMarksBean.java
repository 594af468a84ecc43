/*
 * Wraps a single scene remark string with a getter and setter. The remark stays null until set.
 */
package com.fenlerix.bluetoothled.common.bean;

public class ScenesMarksBean {

    private String sceneRemarks;

    public String getSceneRemarks() {
        return sceneRemarks;
    }

    public void setSceneRemarks(String sceneRemarks) {
        this.sceneRemarks = sceneRemarks;
    }
}
