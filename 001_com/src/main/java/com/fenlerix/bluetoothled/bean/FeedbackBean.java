/*
 * Holds the parts of a feedback submission: a phone string, the text, an int type and a list of
 * attachment entries. Each attachment entry holds an id, a path and a display-name string. Nothing
 * is validated, and each field keeps whatever value was last set.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Request body of POST /api/feedback.
 */
public class FeedbackBean {
    private String telephone;
    private String contentInfo;
    /**
     * A primitive int, so an unset type reads 0 and can't be told apart from an explicit 0.
     */
    private int feedbackType;
    /**
     * Null until set. A null list and an empty list are stored as two different values, and the
     * setter keeps the caller's list reference rather than a copy.
     */
    private List<ApiComFileInfosAddDtoBean> apiComFileInfosAddDto;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public List<ApiComFileInfosAddDtoBean> getApiComFileInfosAddDto() {
        return apiComFileInfosAddDto;
    }

    public void setApiComFileInfosAddDto(List<ApiComFileInfosAddDtoBean> apiComFileInfosAddDto) {
        this.apiComFileInfosAddDto = apiComFileInfosAddDto;
    }

    /**
     * Its three strings are independent, and nothing here requires fileId or filePath to be
     * present.
     */
    public static class ApiComFileInfosAddDtoBean {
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
