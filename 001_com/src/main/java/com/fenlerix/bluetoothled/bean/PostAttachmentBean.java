/*
 * Holds a response as a numeric code, a message and one nested data object with the document text
 * and its file name. Getters and setters only store and return fields, with no checks, so any of
 * them may read back as null or zero.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * Response of /api/script/attachment: data{content, fileName}, the text of the uploaded document.
 */
public class PostAttachmentBean {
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
     * Nested payload whose content and fileName both stay null until set.
     */
    public static class DataBean {
        private String content;
        private String fileName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
