/*
 * A plain holder for a reply message, with pid, leaveId, the reply text and a list of
 * AdminComFileInfosVoBean entries. It is not Parcelable and has no logic beyond accessors.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.util.List;

public class UserReplyMessageBean {

    private Long pid;
    private Long leaveId;
    private String replyInfo;
    private List<AdminComFileInfosVoBean> apiComFileInfosAddDto;

    /**
     * Stores the given list reference itself, so later changes to the caller's list show up in
     * this bean.
     */
    public void setApiComFileInfosAddDto(List<AdminComFileInfosVoBean> apiComFileInfosAddDto) {
        this.apiComFileInfosAddDto = apiComFileInfosAddDto;
    }

    public List<AdminComFileInfosVoBean> getApiComFileInfosAddDto() {
        return apiComFileInfosAddDto;
    }


    /**
     * pid and leaveId are boxed Long, so null stays distinct from 0 until a setter is called.
     */
    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public void setLeaveId(Long leaveId) {
        this.leaveId = leaveId;
    }

    public Long getLeaveId() {
        return leaveId;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public String getReplyInfo() {
        return replyInfo;
    }


}
