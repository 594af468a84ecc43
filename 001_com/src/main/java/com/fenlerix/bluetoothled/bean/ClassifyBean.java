/*
 * Holds a status envelope of an int code, a message and one nested page object. The page carries a
 * list of records and an int total, and each record is four strings. Every class here stores and
 * returns its values through plain getters and setters, with no checks or defaults beyond Java's
 * own.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Page of help problems: data.records[{id, title, titleOne, titleTwo}].
 */
public class ClassifyBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called, so a caller reading getData().getRecords() must null-check
     * both levels.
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
         * An int, so it reads 0 if never set. It is stored apart from records and is not worked
         * out from the list's size.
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

        /**
         * titleOne and titleTwo sit beside title as separate slots, and nothing here chooses
         * between them.
         */
        public static class RecordsBean {
            private String id;
            private String title;
            private String titleOne;
            private String titleTwo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitleOne() {
                return titleOne;
            }

            public void setTitleOne(String titleOne) {
                this.titleOne = titleOne;
            }

            public String getTitleTwo() {
                return titleTwo;
            }

            public void setTitleTwo(String titleTwo) {
                this.titleTwo = titleTwo;
            }
        }
    }
}
