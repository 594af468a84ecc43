/*
 * Plain holder for a response of code, message and a list of DataChild entries. Each entry has an
 * id, three name fields, four image fields, a temperature and a selected flag, and the accessors
 * read and replace fields with no checks.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.util.List;

/**
 * Light models with their pictures: data[{lightNameCn/En/Tw, lightImg..4, temperature}].
 */
public class LightDeviceCctModeBean {
    private int code;
    private String msg;
    /**
     * getData returns this list itself, not a copy, and it is null until set, so callers that
     * iterate it should check for null.
     */
    private List<DataChild> data;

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

    public List<DataChild> getData() {
        return data;
    }

    public void setData(List<DataChild> data) {
        this.data = data;
    }

    /**
     * selected starts false in each new instance and is the only boolean among these fields.
     * setSelected changes only the entry it is called on.
     */
    public static class DataChild {
        private String id;
        private String lightNameCn;
        private String lightNameEn;
        private String lightNameTw;
        /**
         * The four image fields are independent Strings, and any of them is null when not set.
         */
        private String lightImg;
        private String lightImg2;
        private String lightImg3;
        private String lightImg4;
        /**
         * Held as a String, so numeric use needs parsing.
         */
        private String temperature;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLightNameCn() {
            return lightNameCn;
        }

        public void setLightNameCn(String lightNameCn) {
            this.lightNameCn = lightNameCn;
        }

        public String getLightNameEn() {
            return lightNameEn;
        }

        public void setLightNameEn(String lightNameEn) {
            this.lightNameEn = lightNameEn;
        }

        public String getLightNameTw() {
            return lightNameTw;
        }

        public void setLightNameTw(String lightNameTw) {
            this.lightNameTw = lightNameTw;
        }

        public String getLightImg() {
            return lightImg;
        }

        public void setLightImg(String lightImg) {
            this.lightImg = lightImg;
        }

        public String getLightImg2() {
            return lightImg2;
        }

        public void setLightImg2(String lightImg2) {
            this.lightImg2 = lightImg2;
        }

        public String getLightImg3() {
            return lightImg3;
        }

        public void setLightImg3(String lightImg3) {
            this.lightImg3 = lightImg3;
        }

        public String getLightImg4() {
            return lightImg4;
        }

        public void setLightImg4(String lightImg4) {
            this.lightImg4 = lightImg4;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
