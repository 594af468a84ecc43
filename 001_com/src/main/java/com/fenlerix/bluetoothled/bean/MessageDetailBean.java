package com.fenlerix.bluetoothled.bean;

import java.util.List;
import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;
import com.fenlerix.bluetoothled.common.bean.mssage.BaseMessageChat;

/**
 * A message with its replies. The response envelope and its data share this shape: data is the message itself.
 */
public class MessageDetailBean extends BaseMessageChat {
    private int code;
    private String msg;
    private DataBean data;
    private Long id;
    private String leaveTitle;
    private String leaveInfo;
    private int leaveType;
    private String createTime;
    private List<AdminComFileInfosVoBean> adminComFileInfosVo;
    private List<ApiDogComUserLeaveMessageVo> apiDogComUserLeaveMessageVos;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<AdminComFileInfosVoBean> getAdminComFileInfosVo() {
        return adminComFileInfosVo;
    }

    public void setAdminComFileInfosVo(List<AdminComFileInfosVoBean> adminComFileInfosVo) {
        this.adminComFileInfosVo = adminComFileInfosVo;
    }

    public List<ApiDogComUserLeaveMessageVo> getApiDogComUserLeaveMessageVos() {
        return apiDogComUserLeaveMessageVos;
    }

    public void setApiDogComUserLeaveMessageVos(List<ApiDogComUserLeaveMessageVo> apiDogComUserLeaveMessageVos) {
        this.apiDogComUserLeaveMessageVos = apiDogComUserLeaveMessageVos;
    }

    /**
     * The message in the data member of the response; the same fields as the outer bean.
     */
    public static class DataBean extends MessageDetailBean {
    }

    public static class ApiDogComUserLeaveMessageVo extends BaseMessageChat {
        private Long id;
        private String replyInfo;
        private String replyName;
        private int replyType;
        private String createTime;
        private List<AdminComFileInfosVoBean> adminComFileInfosVo;
        private List<ApiDogComUserLeaveMessageVo> childList;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getReplyInfo() {
            return replyInfo;
        }

        public void setReplyInfo(String replyInfo) {
            this.replyInfo = replyInfo;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<AdminComFileInfosVoBean> getAdminComFileInfosVo() {
            return adminComFileInfosVo;
        }

        public void setAdminComFileInfosVo(List<AdminComFileInfosVoBean> adminComFileInfosVo) {
            this.adminComFileInfosVo = adminComFileInfosVo;
        }

        public List<ApiDogComUserLeaveMessageVo> getChildList() {
            return childList;
        }

        public void setChildList(List<ApiDogComUserLeaveMessageVo> childList) {
            this.childList = childList;
        }
    }
}
