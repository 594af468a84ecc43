/*
 * Holds a message with title, info text, an Integer type and a list of attached file records, each
 * a nested bean of three strings.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

public class LeaveMessageBean {

    private String leaveTitle;
    private String leaveInfo;
    /**
     * Integer rather than int, so it can stay null when unset; unboxing a null into int throws
     * NullPointerException.
     */
    private Integer leaveType;
    /**
     * Null until set; the getter returns this same list, so callers adding to it change this bean.
     */
    private List<ApiComFileInfosAddDtoBean> apiComFileInfosAddDto;

    public List<ApiComFileInfosAddDtoBean> getApiComFileInfosAddDto() {
        return apiComFileInfosAddDto;
    }

    public void setApiComFileInfosAddDto(List<ApiComFileInfosAddDtoBean> apiComFileInfosAddDto) {
        this.apiComFileInfosAddDto = apiComFileInfosAddDto;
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

    public Integer getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(Integer leaveType) {
        this.leaveType = leaveType;
    }

    /**
     * Has the same three string fields as LampBean's AdminComFileInfosVoBean but is a separate
     * type, so values must be copied field by field between them.
     */
    public static class ApiComFileInfosAddDtoBean {

        private String fileExplainName;
        private String fileId;
        private String filePath;

        public String getFileExplainName() {
            return fileExplainName;
        }

        public void setFileExplainName(String fileExplainName) {
            this.fileExplainName = fileExplainName;
        }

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
    }
}
