/*
 * Carries a reply: the reply text, a leaveId, and a list of attached file records, each held in
 * private fields with getter/setter pairs. leaveId is a boxed Long, so it stays null until set,
 * and the attachment list is null until one is supplied.
 */
package com.fenlerix.bluetoothled.bean;

import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;
import java.util.List;

public class UserReplyMessageBean {
    private List<AdminComFileInfosVoBean> apiComFileInfosAddDto;
    private Long leaveId;
    private String replyInfo;

    public void setApiComFileInfosAddDto(List<AdminComFileInfosVoBean> apiComFileInfosAddDto) {
        this.apiComFileInfosAddDto = apiComFileInfosAddDto;
    }

    public List<AdminComFileInfosVoBean> getApiComFileInfosAddDto() {
        return apiComFileInfosAddDto;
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
