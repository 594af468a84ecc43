/*
 * Wraps one scene remarks string behind a getter and setter. It is null until set.
 */
package com.fenlerix.bluetoothled.bean;

public class ScenesMarksBean {
    private String sceneRemarks;

    public String getSceneRemarks() {
        return sceneRemarks;
    }

    public void setSceneRemarks(String sceneRemarks) {
        this.sceneRemarks = sceneRemarks;
    }
}
