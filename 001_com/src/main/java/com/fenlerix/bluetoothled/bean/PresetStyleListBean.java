/*
 * Models a paged response whose data holds a list of scene records, a total count and a file path.
 * Each scene record nests a list of devices, and each device nests a list of name/value parameter
 * pairs. Accessors only store and return fields, so every list may be null and callers must check
 * before iterating. Scene and device objects also carry UI state (isOpened,
 * selectedParameterPosition, isLastOne) that the response may leave at false or zero and that the
 * app can set afterwards through the setters.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Page of preset styles of a scene: data.records[SceneBean], each holding its devices and their parameters.
 */
public class PresetStyleListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Scenes on this page; total is a separate count and is not derived from the size of this
         * list.
         */
        private List<SceneBean> records;
        private int total;
        /**
         * A path string carried with the page; nothing in this class combines it with the records.
         */
        private String filePath;

        public List<SceneBean> getRecords() {
            return records;
        }

        public void setRecords(List<SceneBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * One preset style of a scene; its fields are public, so they can be read and written both
         * directly and through the accessors.
         */
        public static class SceneBean {
            public String id;
            public String sceneId;
            public String styleName;
            public String presetVal;
            /**
             * Defaults to false. Its accessors are isOpened and setOpened, so by bean naming the
             * property is opened while the field itself is named isOpened.
             */
            public boolean isOpened;
            /**
             * Devices of this preset; null when absent, never replaced by an empty list here.
             */
            public List<DeviceBean> devices;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSceneId() {
                return sceneId;
            }

            public void setSceneId(String sceneId) {
                this.sceneId = sceneId;
            }

            public String getStyleName() {
                return styleName;
            }

            public void setStyleName(String styleName) {
                this.styleName = styleName;
            }

            public String getPresetVal() {
                return presetVal;
            }

            public void setPresetVal(String presetVal) {
                this.presetVal = presetVal;
            }

            public boolean isOpened() {
                return isOpened;
            }

            public void setOpened(boolean isOpened) {
                this.isOpened = isOpened;
            }

            public List<DeviceBean> getDevices() {
                return devices;
            }

            public void setDevices(List<DeviceBean> devices) {
                this.devices = devices;
            }
        }

        /**
         * One device within a preset, with its display images, mode names and parameters.
         */
        public static class DeviceBean {
            public String deviceId;
            public String name;
            public String code;
            /**
             * Mode names are stored as given; nothing here ties their positions to the parameters
             * list.
             */
            public List<String> modeNames;
            public String positionImg;
            public String photographyImg;
            /**
             * Index into parameters of the chosen entry. It defaults to 0 and is not
             * bounds-checked here, so it can point past the list's end or into a null list.
             */
            public int selectedParameterPosition;
            /**
             * Defaults to false and is set only through setLastOne; nothing in this class computes
             * it from the device's place in a list.
             */
            public boolean isLastOne;
            public List<ParameterBean> parameters;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public List<String> getModeNames() {
                return modeNames;
            }

            public void setModeNames(List<String> modeNames) {
                this.modeNames = modeNames;
            }

            public String getPositionImg() {
                return positionImg;
            }

            public void setPositionImg(String positionImg) {
                this.positionImg = positionImg;
            }

            public String getPhotographyImg() {
                return photographyImg;
            }

            public void setPhotographyImg(String photographyImg) {
                this.photographyImg = photographyImg;
            }

            public int getSelectedParameterPosition() {
                return selectedParameterPosition;
            }

            public void setSelectedParameterPosition(int selectedParameterPosition) {
                this.selectedParameterPosition = selectedParameterPosition;
            }

            public boolean isLastOne() {
                return isLastOne;
            }

            public void setLastOne(boolean isLastOne) {
                this.isLastOne = isLastOne;
            }

            public List<ParameterBean> getParameters() {
                return parameters;
            }

            public void setParameters(List<ParameterBean> parameters) {
                this.parameters = parameters;
            }
        }

        /**
         * A single name/value pair; both are kept as strings with no parsing.
         */
        public static class ParameterBean {
            public String name;
            public String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
