/*
 * Holds a paged archive response: code and msg, then data with the page's records and a total
 * count. Each record has an id and a name. Every field has a plain getter and setter and holds
 * whatever value was set.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Page of script archives: data.records[{id, name}].
 */
public class ArchiveBean {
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

    /**
     * records holds the entries of this page; total is the count as sent with it.
     */
    public static class DataBean {
        private List<Archive> records;
        private int total;

        public List<Archive> getRecords() {
            return records;
        }

        public void setRecords(List<Archive> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Its fields are public and also have accessors, so reading either way gives the same
         * value.
         */
        public static class Archive {
            public String id;
            public String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
