/*
 * Wraps an int status code and a message around a plain list of notice entries, with no page
 * object or total. Each entry holds a long id, an int type and three strings.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Unread notices: data[{id, leaveType, createTime}].
 */
public class MessageNoticeListBean {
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
        /**
         * Public fields, so they can be read or written directly. The primitive id and leaveType
         * read 0 when unset.
         */
        public long id;
        public int leaveType;
        public String createTime;
        public String leaveTitle;
        /**
         * leaveTitle and replyInfo are plain strings that may each be null independently.
         */
        public String replyInfo;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(int leaveType) {
            this.leaveType = leaveType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLeaveTitle() {
            return leaveTitle;
        }

        public void setLeaveTitle(String leaveTitle) {
            this.leaveTitle = leaveTitle;
        }

        public String getReplyInfo() {
            return replyInfo;
        }

        public void setReplyInfo(String replyInfo) {
            this.replyInfo = replyInfo;
        }
    }
}
