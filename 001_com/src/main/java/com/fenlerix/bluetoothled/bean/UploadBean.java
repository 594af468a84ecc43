/*
 * Models the upload response as code, message and a data object giving the stored file's id, path
 * and explanatory name. Accessors only store and return fields, so a response without data leaves
 * getData returning null.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * Response of the file upload: data{fileId, filePath, fileExplainName}.
 */
public class UploadBean {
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
     * Has the same three fields as ProblemClassBean's attached-file type, but is a separate class,
     * so values must be copied between them.
     */
    public static class DataBean {
        private String fileId;
        private String filePath;
        private String fileExplainName;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileExplainName() {
            return fileExplainName;
        }

        public void setFileExplainName(String fileExplainName) {
            this.fileExplainName = fileExplainName;
        }
    }
}
