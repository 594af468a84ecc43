/*
 * Wraps an int status code and a message around a list of function entries. Here data is the list
 * itself, not a page object with records and total. Each entry holds string fields and several
 * Integer fields, all kept exactly as set.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Functions of a device type: data[{id, functionName, functionState, isChange, changeStart, changeEnd, ...}].
 */
public class FunctionBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called. Iterating getData() without a check throws
     * NullPointerException on an unset bean.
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
        private String id;
        private String functionName;
        private String functionUrl;
        private String functionResource;
        /**
         * functionState, isChange, changeStart and changeEnd are Integer wrappers, so each can be
         * null. Unboxing one into an int, as in int s = getFunctionState(), throws
         * NullPointerException when it is absent.
         */
        private Integer functionState;
        private Integer isChange;
        /**
         * changeStart and changeEnd are set independently, and nothing here checks that start is
         * not above end.
         */
        private Integer changeStart;
        private Integer changeEnd;
        /**
         * A plain string with no link to LightingType's typeName beyond sharing a name.
         */
        private String typeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getFunctionResource() {
            return functionResource;
        }

        public void setFunctionResource(String functionResource) {
            this.functionResource = functionResource;
        }

        public Integer getFunctionState() {
            return functionState;
        }

        public void setFunctionState(Integer functionState) {
            this.functionState = functionState;
        }

        public Integer getIsChange() {
            return isChange;
        }

        public void setIsChange(Integer isChange) {
            this.isChange = isChange;
        }

        public Integer getChangeStart() {
            return changeStart;
        }

        public void setChangeStart(Integer changeStart) {
            this.changeStart = changeStart;
        }

        public Integer getChangeEnd() {
            return changeEnd;
        }

        public void setChangeEnd(Integer changeEnd) {
            this.changeEnd = changeEnd;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
