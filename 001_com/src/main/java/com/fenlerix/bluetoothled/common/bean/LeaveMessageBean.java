/*
 * Describes a message to be sent: an Integer type, a title, body text and a list of attached file
 * entries. Each file entry is an ApiComFileInfosAddDtoBean holding an explain name, id and path.
 * All fields start as null and are only set through setters. No field is validated here.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.util.List;

public class LeaveMessageBean  {

    /**
     * Boxed, so it stays null unless set; unboxing a null into an int throws NullPointerException.
     */
    private Integer leaveType;
    private String leaveTitle;
    private String leaveInfo;


    /**
     * Null until set; an empty list and a null list are distinct values here.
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
     * Has the same three string fields as the file entry classes in LampBean and
     * AdminComFileInfosVoBean but is a separate type, so values must be copied field by field
     * between them.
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
