/*
 * Models a paged list of teleprompter scripts: data holds two lists of the same item type, records
 * and list, plus a total. Each item can be packed into an Android Parcel and rebuilt from it. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them: id, title,
 * content, dateTime, createTime, then archive as one byte. The two methods must therefore always
 * change together.
 */
package com.fenlerix.bluetoothled.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Page of teleprompter scripts: data{records[TeleprompterBean{id, title, content, archive}]}.
 */
public class TeleprompterListBean {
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

    public static class DataBean {
        /**
         * Two lists of the same type are kept side by side, and neither is filled from the other,
         * so a caller must read whichever one the response actually set.
         */
        private List<TeleprompterBean> records;
        private List<TeleprompterBean> list;
        private int total;

        public List<TeleprompterBean> getRecords() {
            return records;
        }

        public void setRecords(List<TeleprompterBean> records) {
            this.records = records;
        }

        public List<TeleprompterBean> getList() {
            return list;
        }

        public void setList(List<TeleprompterBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One script (or archive folder); Parcelable so it can be handed to the editor and the player.
         */
        public static class TeleprompterBean implements Parcelable {
            public String id;
            public String title;
            public String content;
            /**
             * dateTime and createTime are plain strings; nothing here parses or compares them.
             */
            public String dateTime;
            public String createTime;
            /**
             * Defaults to false and survives a parcel round trip as a single byte, 1 for true and
             * 0 for false.
             */
            public boolean archive;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public boolean isArchive() {
                return archive;
            }

            public void setArchive(boolean archive) {
                this.archive = archive;
            }

            public TeleprompterBean() {
            }
            
            /**
             * Must read in the same order writeToParcel writes; a field added to one and not the
             * other misaligns every later read.
             */
            protected TeleprompterBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                content = in.readString();
                dateTime = in.readString();
                createTime = in.readString();
                // Any nonzero byte reads as true, though writeToParcel writes only 1 or 0.
                archive = in.readByte() != 0;
            }
            
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(dateTime);
                dest.writeString(createTime);
                dest.writeByte((byte) (archive ? 1 : 0));
            }
            
            @Override
            public int describeContents() {
                // No file descriptors are written, so no special content flags are reported.
                return 0;
            }
            
            /**
             * Required by the Parcelable contract; Android calls it to rebuild single items and
             * arrays when unpacking a Parcel.
             */
            public static final Creator<TeleprompterBean> CREATOR = new Creator<TeleprompterBean>() {
                @Override
                public TeleprompterBean createFromParcel(Parcel in) {
                    return new TeleprompterBean(in);
                }
            
                @Override
                public TeleprompterBean[] newArray(int size) {
                    return new TeleprompterBean[size];
                }
            };
        }
    }
}
