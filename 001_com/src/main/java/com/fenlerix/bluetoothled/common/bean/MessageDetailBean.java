/*
 * Models a server reply made of an int code, a msg string and a DataBean payload. The payload
 * carries one leave entry (title, info, state, type, images, attached file infos) and a list of
 * reply objects. Each reply (ApiDogComUserLeaveMessageVo) can hold its own file infos, image list
 * and a childList of nested ChildListBeanData replies. Only the two reply types implement
 * Parcelable here. Each writes its fields to a Parcel in a fixed order, and its Parcel constructor
 * reads them back in that same order, with nullable numbers prefixed by a presence byte.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlerix.bluetoothled.common.bean.mssage.BaseMessageChat;

import java.util.List;

public class MessageDetailBean {

    /**
     * Raw status number from the reply; the class attaches no meaning to particular values.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload type. Unlike the reply types below, it declares no Parcel constructor, writeToParcel
     * or CREATOR of its own, and adds only plain accessors to what BaseMessageChat provides.
     */
    public static class DataBean extends BaseMessageChat {
        private String createTime;
        /**
         * Boxed Long, so a missing id stays null rather than becoming zero.
         */
        private Long id;
        private String leaveInfo;
        private int leaveState;
        private String leaveTitle;
        private int leaveType;
        private List<String> leaveImgArray;
        private List<AdminComFileInfosVoBean> adminComFileInfosVo;
        /**
         * Reply entries for this payload; each element may itself carry a childList, giving two
         * levels of nesting.
         */
        private List<ApiDogComUserLeaveMessageVo> apiDogComUserLeaveMessageVos;

        public List<ApiDogComUserLeaveMessageVo> getApiDogComUserLeaveMessageVos() {
            return apiDogComUserLeaveMessageVos;
        }

        public void setApiDogComUserLeaveMessageVos(List<ApiDogComUserLeaveMessageVo> apiDogComUserLeaveMessageVos) {
            this.apiDogComUserLeaveMessageVos = apiDogComUserLeaveMessageVos;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public List<String> getLeaveImgArray() {
            return leaveImgArray;
        }

        public void setLeaveImgArray(List<String> leaveImgArray) {
            this.leaveImgArray = leaveImgArray;
        }

        public String getLeaveInfo() {
            return leaveInfo;
        }

        public void setLeaveInfo(String leaveInfo) {
            this.leaveInfo = leaveInfo;
        }

        public int getLeaveState() {
            return leaveState;
        }

        public void setLeaveState(int leaveState) {
            this.leaveState = leaveState;
        }

        public String getLeaveTitle() {
            return leaveTitle;
        }

        public void setLeaveTitle(String leaveTitle) {
            this.leaveTitle = leaveTitle;
        }

        public int getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(int leaveType) {
            this.leaveType = leaveType;
        }

        public List<AdminComFileInfosVoBean> getAdminComFileInfosVo() {
            return adminComFileInfosVo;
        }

        public void setAdminComFileInfosVo(List<AdminComFileInfosVoBean> adminComFileInfosVo) {
            this.adminComFileInfosVo = adminComFileInfosVo;
        }
    }

    /**
     * Reply entry that can travel through a Parcel. Its layout is defined jointly by the Parcel
     * constructor and writeToParcel, which must stay in step.
     */
    public static class ApiDogComUserLeaveMessageVo extends BaseMessageChat implements Parcelable {
        private String createTime;
        private Long id;
        private String replyInfo;
        private String replyName;
        private int replyType;
        private List<String> replyImgArray;
        private List<AdminComFileInfosVoBean> adminComFileInfosVo;
        private List<ChildListBeanData> childList;

        /**
         * Constructor for building a reply in code; fields start as null or zero.
         */
        public ApiDogComUserLeaveMessageVo() {
        }
        /**
         * Reads fields in exactly the order writeToParcel wrote them: file infos, createTime, id
         * marker and value, image list, replyInfo, replyName, replyType, childList. Reordering
         * either side without the other makes later reads pick up the wrong bytes.
         */
        protected ApiDogComUserLeaveMessageVo(Parcel in) {
            // Rebuilt through AdminComFileInfosVoBean.CREATOR; a list written as null comes back
            // null, not empty.
            adminComFileInfosVo = in.createTypedArrayList(AdminComFileInfosVoBean.CREATOR);
            createTime = in.readString();
            // Presence byte for the nullable id: 0 means null and no long follows, anything else
            // means a long follows. For id 42 the writer emits 1 then 42. For null it emits 0
            // only, so the next read is the image list.
            if (in.readByte() == 0) {
                id = null;
            } else {
                id = in.readLong();
            }
            replyImgArray = in.createStringArrayList();
            replyInfo = in.readString();
            replyName = in.readString();
            replyType = in.readInt();
            // Nested replies are rebuilt through ChildListBeanData.CREATOR, so that class's own
            // read/write order governs this segment.
            childList = in.createTypedArrayList(ChildListBeanData.CREATOR);
        }

        public List<AdminComFileInfosVoBean> getAdminComFileInfosVo() {
            return adminComFileInfosVo;
        }

        public void setAdminComFileInfosVo(List<AdminComFileInfosVoBean> adminComFileInfosVo) {
            this.adminComFileInfosVo = adminComFileInfosVo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public List<String> getReplyImgArray() {
            return replyImgArray;
        }

        public void setReplyImgArray(List<String> replyImgArray) {
            this.replyImgArray = replyImgArray;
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

        public List<ChildListBeanData> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBeanData> childList) {
            this.childList = childList;
        }


        @Override
        public int describeContents() {
            // Zero signals that no file descriptors are flattened into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(adminComFileInfosVo);
            parcel.writeString(createTime);
            // Mirror of the presence byte read in the Parcel constructor.
            if (id == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeLong(id);
            }
            parcel.writeStringList(replyImgArray);
            parcel.writeString(replyInfo);
            parcel.writeString(replyName);
            parcel.writeInt(replyType);
            parcel.writeTypedList(childList);
        }

        /**
         * Nested reply under a reply entry. Unlike its parent, its id is a String and its
         * replyType a nullable Integer, and it has a single pic string plus a pid instead of
         * lists.
         */
        public static class ChildListBeanData implements Parcelable {
            private String id;
            private Integer replyType;
            private String replyName;
            private String pic;
            private String replyInfo;
            private String createTime;
            private String pid;


            public ChildListBeanData() {
            }
            /**
             * Read order is id, replyType marker and value, replyName, pic, replyInfo, createTime,
             * pid, matching writeToParcel below.
             */
            protected ChildListBeanData(Parcel in) {
                id = in.readString();
                // Same presence-byte scheme as the parent's id: 0 restores null, otherwise an int
                // follows.
                if (in.readByte() == 0) {
                    replyType = null;
                } else {
                    replyType = in.readInt();
                }
                replyName = in.readString();
                pic = in.readString();
                replyInfo = in.readString();
                createTime = in.readString();
                pid = in.readString();
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Integer getReplyType() {
                return replyType;
            }

            public void setReplyType(Integer replyType) {
                this.replyType = replyType;
            }

            public String getReplyName() {
                return replyName;
            }

            public void setReplyName(String replyName) {
                this.replyName = replyName;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getReplyInfo() {
                return replyInfo;
            }

            public void setReplyInfo(String replyInfo) {
                this.replyInfo = replyInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(id);
                if (replyType == null) {
                    parcel.writeByte((byte) 0);
                } else {
                    parcel.writeByte((byte) 1);
                    parcel.writeInt(replyType);
                }
                parcel.writeString(replyName);
                parcel.writeString(pic);
                parcel.writeString(replyInfo);
                parcel.writeString(createTime);
                parcel.writeString(pid);
            }

            /**
             * Parcel needs this static CREATOR to rebuild instances, and the parent's constructor
             * uses it when reading childList. newArray only allocates an empty array of the
             * requested size.
             */
            public static final Creator<ChildListBeanData> CREATOR = new Creator<ChildListBeanData>() {
                @Override
                public ChildListBeanData createFromParcel(Parcel in) {
                    return new ChildListBeanData(in);
                }

                @Override
                public ChildListBeanData[] newArray(int size) {
                    return new ChildListBeanData[size];
                }
            };
        }
        /**
         * Entry point for rebuilding a reply from a Parcel; newArray returns a null-filled array
         * of the given size.
         */
        public static final Creator<ApiDogComUserLeaveMessageVo> CREATOR = new Creator<ApiDogComUserLeaveMessageVo>() {
            @Override
            public ApiDogComUserLeaveMessageVo createFromParcel(Parcel in) {
                return new ApiDogComUserLeaveMessageVo(in);
            }

            @Override
            public ApiDogComUserLeaveMessageVo[] newArray(int size) {
                return new ApiDogComUserLeaveMessageVo[size];
            }
        };
    }
}
