/*
 * Wraps an int status code and a message around a page object. The page holds a list of message
 * records and an int total. Each record has a long id, two strings, an int type, a time string and
 * a list of attached-file entries.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;
import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;

/**
 * Page of the user's messages: data.records[{id, leaveTitle, leaveInfo, leaveType, createTime, adminComFileInfosVo}].
 */
public class MessageBoardListBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called, so check it before reading records.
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
         * The page and record fields are public, so they can be changed without the setters.
         */
        public List<Records> records;
        /**
         * Set independently of records and not counted from the list.
         */
        public int total;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class Records {
            /**
             * A primitive long, so an unset id reads 0.
             */
            public long id;
            public String leaveTitle;
            public String leaveInfo;
            /**
             * A primitive int that reads 0 when unset, so 0 and "not sent" look the same.
             */
            public int leaveType;
            /**
             * Kept as a string and never parsed here, so any date format passes through untouched.
             */
            public String createTime;
            /**
             * Holds AdminComFileInfosVoBean entries from the common bean package. It may be null,
             * which differs from an empty list.
             */
            public List<AdminComFileInfosVoBean> adminComFileInfosVo;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getLeaveTitle() {
                return leaveTitle;
            }

            public void setLeaveTitle(String leaveTitle) {
                this.leaveTitle = leaveTitle;
            }

            public String getLeaveInfo() {
                return leaveInfo;
            }

            public void setLeaveInfo(String leaveInfo) {
                this.leaveInfo = leaveInfo;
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

            public List<AdminComFileInfosVoBean> getAdminComFileInfosVo() {
                return adminComFileInfosVo;
            }

            public void setAdminComFileInfosVo(List<AdminComFileInfosVoBean> adminComFileInfosVo) {
                this.adminComFileInfosVo = adminComFileInfosVo;
            }
        }
    }
}
