/*
 * Wraps an int status code and a message around a nested object holding two strings, an id and a
 * code. Values pass through getters and setters unchanged.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * Response of /api/ws/connect: data{id, code} of the remote-control session.
 */
public class CreateRemoteControlCodeResponse {
    private int code;
    private String msg;
    /**
     * Null until setData is called.
     */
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
         * Public fields, so they can be set without the setters. This string code differs in type
         * and place from the envelope's int code.
         */
        public String id;
        public String code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
