package com.fenlerix.bluetoothled.bean;

/**
 * Response of the tracking calls: data is the id of the stored record.
 */
public class TrackResponseBean {
    private int code;
    private String msg;
    private Long data;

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

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }
}
