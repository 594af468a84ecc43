/*
 * Plain holder for a response of code, message and a single DataChild with an id, a device type
 * name and a PDF link. The accessors read and replace fields with no checks.
 */
package com.fenlerix.bluetoothled.common.bean;

/**
 * Manual of a device type: data{pdfUrl}.
 */
public class DocumentDataBean {
    private int code;
    private String msg;
    /**
     * Null until set, so getData().getPdfUrl() needs a null check first.
     */
    private DataChild data;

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

    public DataChild getData() {
        return data;
    }

    public void setData(DataChild data) {
        this.data = data;
    }

    public static class DataChild {
        private String id;
        private String devTypeName;
        private String pdfUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevTypeName() {
            return devTypeName;
        }

        public void setDevTypeName(String devTypeName) {
            this.devTypeName = devTypeName;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }
}
