/*
 * Wraps an int status code and a message around a two-level list. Each DataBean holds a typeName
 * and a list of LightingTypeList entries, and each of those holds only a typeName.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Device type tree: data[{typeName, list[{typeName}]}].
 */
public class LightingType {
    private int code;
    private String msg;
    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String typeName;
        private List<LightingTypeList> list;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<LightingTypeList> getList() {
            return list;
        }

        public void setList(List<LightingTypeList> list) {
            this.list = list;
        }
    }

    /**
     * Declared directly inside LightingType, not inside DataBean, so it is referred to as
     * LightingType.LightingTypeList.
     */
    public static class LightingTypeList {
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
