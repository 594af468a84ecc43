/*
 * Wraps an int status code and a message around a page object. The page holds a list of group
 * records and an int total, and each record is three strings.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Page of scene groups returned by /api/ledscenegroup/page.
 */
public class GroupBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called, so check it before calling getRecords().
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
        private List<RecordsBean> records;
        /**
         * Set separately from records, so it can differ from the list's size. It reads 0 if never
         * set.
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
            private String id;
            /**
             * A separate string from id. One record holds its own id alongside a sceneId, and
             * nothing here checks either one.
             */
            private String sceneId;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSceneId() {
                return sceneId;
            }

            public void setSceneId(String sceneId) {
                this.sceneId = sceneId;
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
