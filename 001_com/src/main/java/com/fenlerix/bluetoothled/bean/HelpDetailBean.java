/*
 * Wraps an int status code and a message around one object holding an id, three title strings and
 * three content strings. The title and content fields come in trios by suffix (none, One, Two).
 * Each is set on its own, and nothing here ties a title to its content or picks one.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * One help article in three languages.
 */
public class HelpDetailBean {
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
         * A string id, kept apart from the envelope's int code.
         */
        private String id;
        private String title;
        private String titleOne;
        private String titleTwo;
        /**
         * The three contentInfo fields are plain strings that may each be null, independent of
         * whether the matching title is set.
         */
        private String contentInfo;
        private String contentInfoOne;
        private String contentInfoTwo;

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

        public String getContentInfo() {
            return contentInfo;
        }

        public void setContentInfo(String contentInfo) {
            this.contentInfo = contentInfo;
        }

        public String getContentInfoOne() {
            return contentInfoOne;
        }

        public void setContentInfoOne(String contentInfoOne) {
            this.contentInfoOne = contentInfoOne;
        }

        public String getContentInfoTwo() {
            return contentInfoTwo;
        }

        public void setContentInfoTwo(String contentInfoTwo) {
            this.contentInfoTwo = contentInfoTwo;
        }
    }
}
