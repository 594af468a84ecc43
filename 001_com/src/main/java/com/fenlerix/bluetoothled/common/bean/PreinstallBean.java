/*
 * Holds one page of light presets as plain mutable objects: a top-level code and msg, a DataBean
 * with the record list and a total, and a RecordsBean per preset. No method validates or converts
 * anything. Each getter returns exactly what its setter last stored, so unset String and List
 * fields read as null and unset int fields read as 0.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.util.List;

/**
 * Page of light presets: data.records[{id, presetName, presetVal, devTypeFunctionId}].
 */
public class PreinstallBean {
    /**
     * A primitive int, so a missing value reads as 0 rather than null; a caller cannot tell an
     * absent code from a literal 0.
     */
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
         * getRecords returns this same List reference, not a copy, so edits made through it change
         * the bean; it stays null until setRecords runs.
         */
        private List<RecordsBean> records;
        /**
         * Stored separately from records; nothing in this class ties it to records.size().
         */
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RecordsBean {
            /**
             * Every record field is a String, presetVal included, so any numeric or structured
             * reading of a value is left to the caller.
             */
            private String id;
            private String presetName;
            private String presetVal;
            private String devTypeFunctionId;
            private String type;
            private String deviceType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPresetName() {
                return presetName;
            }

            public void setPresetName(String presetName) {
                this.presetName = presetName;
            }

            public String getPresetVal() {
                return presetVal;
            }

            public void setPresetVal(String presetVal) {
                this.presetVal = presetVal;
            }

            public String getDevTypeFunctionId() {
                return devTypeFunctionId;
            }

            public void setDevTypeFunctionId(String devTypeFunctionId) {
                this.devTypeFunctionId = devTypeFunctionId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }
        }
    }
}
