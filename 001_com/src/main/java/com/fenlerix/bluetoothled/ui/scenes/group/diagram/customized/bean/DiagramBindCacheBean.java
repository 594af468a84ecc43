/*
 * Plain data holder with a list of records, each naming a diagram and a scene and listing the
 * devices bound in it with their placement. It has no logic; fields start at Java defaults except
 * visible, which starts true, and the records and devices lists stay null until set.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean;

import java.util.List;

/**
 * Locally cached bindings of mesh devices to diagram elements, one record per diagram and scene.
 */
public class DiagramBindCacheBean {
    /**
     * Null until setRecords; the getter returns the stored list itself, so changes made through it
     * change this object.
     */
    private List<SceneBindRecord> records;

    public List<SceneBindRecord> getRecords() {
        return records;
    }

    public void setRecords(List<SceneBindRecord> records) {
        this.records = records;
    }

    public static class SceneBindRecord {
        /**
         * A record is found by its diagramId and sceneId pair; nothing here stops two records from
         * sharing a pair.
         */
        private String diagramId;
        private String sceneId;
        private List<DeviceBindItem> devices;

        public String getDiagramId() {
            return diagramId;
        }

        public void setDiagramId(String diagramId) {
            this.diagramId = diagramId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public List<DeviceBindItem> getDevices() {
            return devices;
        }

        public void setDevices(List<DeviceBindItem> devices) {
            this.devices = devices;
        }
    }

    public static class DeviceBindItem {
        /**
         * deviceId is an int, unlike the string ids of a record.
         */
        private int deviceId;
        private String deviceName;
        private String modelName;
        private String iconUrl;
        private String elementTag;
        /**
         * Placement values, scale included, stay 0 until set.
         */
        private double centerX;
        private double centerY;
        private double scale;
        /**
         * Starts true, so a device is visible unless set otherwise.
         */
        private boolean visible = true;

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getElementTag() {
            return elementTag;
        }

        public void setElementTag(String elementTag) {
            this.elementTag = elementTag;
        }

        public double getCenterX() {
            return centerX;
        }

        public void setCenterX(double centerX) {
            this.centerX = centerX;
        }

        public double getCenterY() {
            return centerY;
        }

        public void setCenterY(double centerY) {
            this.centerY = centerY;
        }

        public double getScale() {
            return scale;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
