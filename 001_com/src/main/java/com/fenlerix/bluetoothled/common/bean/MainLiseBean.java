/*
 * Holds a result made of a status code, a message and a list of DataBean entries. Each entry
 * carries a name in three languages, two nullable integers and a list of LevelGradeListBean items,
 * each with a name, a state and four image strings. The outer holder is a plain object, while both
 * nested types implement Parcelable so they can travel in a Bundle or Intent. In each nested type,
 * the Parcel constructor must read fields in exactly the order its writeToParcel writes them.
 * DataBean.getTypeName picks which of its three name fields to return by reading the saved
 * "languageType" preference on every call.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;

import java.util.List;

public class MainLiseBean {

    /**
     * Boxed Integer, so an absent code stays null rather than 0; unboxing it without a null check
     * throws.
     */
    private Integer code;
    private String msg;
    /**
     * Null until setData runs; the holder never creates an empty list on its own.
     */
    private List<DataBean> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Relies on List.toString, which calls DataBean.toString for each element.
     */
    @Override
    public String toString() {
        return "MainLiseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Parcel layout is four strings, then two presence-flagged integers, then a typed list of
     * LevelGradeListBean.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String typeName;
        private String traditionalName;
        private String englishName;
        /**
         * Nullable like typeState below; each is parceled as a flag byte, followed by the int only
         * when a value is present.
         */
        private Integer typeLeve;
        private Integer typeState;
        private List<LevelGradeListBean> levelGradeList;

        public String getTraditionalName() {
            return traditionalName;
        }

        public void setTraditionalName(String traditionalName) {
            this.traditionalName = traditionalName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        /**
         * For a null typeLeve the stream holds only byte 0, so no int is read and the next
         * readByte lands on the typeState flag. Reordering either this constructor or
         * writeToParcel shifts every later field.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            typeName = in.readString();
            traditionalName = in.readString();
            englishName = in.readString();
            if (in.readByte() == 0) {
                typeLeve = null;
            } else {
                typeLeve = in.readInt();
            }
            if (in.readByte() == 0) {
                typeState = null;
            } else {
                typeState = in.readInt();
            }
            // Pairs with writeTypedList; a null list written there comes back as null here, not as
            // an empty list, and each element is rebuilt through LevelGradeListBean.CREATOR.
            levelGradeList = in.createTypedArrayList(LevelGradeListBean.CREATOR);
        }

        /**
         * Static field that Android looks up by name to unparcel DataBean; newArray backs
         * typed-array creation.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the name in the saved language: 0 simplified, 1 traditional, 2 English.
         */
        public String getTypeName() {
            // Starting from the simplified name means any languageType other than 1 or 2 falls
            // through to typeName.
            String s = typeName;
            // Read on each call and not cached, so changing the stored language changes the
            // returned name at once.
            int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
            if (languageType==0){
                s = typeName;
            }else if (languageType==1){
                s = traditionalName;
            }else if (languageType==2){
                s = englishName;
            }
            return s;
        }

        /**
         * Writes only the simplified-name field: with languageType 2, setTypeName("A") followed by
         * getTypeName() returns englishName, not "A".
         */
        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public Integer getTypeLeve() {
            return typeLeve;
        }

        public void setTypeLeve(Integer typeLeve) {
            this.typeLeve = typeLeve;
        }

        public Integer getTypeState() {
            return typeState;
        }

        public void setTypeState(Integer typeState) {
            this.typeState = typeState;
        }

        public List<LevelGradeListBean> getLevelGradeList() {
            return levelGradeList;
        }

        public void setLevelGradeList(List<LevelGradeListBean> levelGradeList) {
            this.levelGradeList = levelGradeList;
        }

        /**
         * Parcel layout: two strings, a presence byte plus optional int for modelState, then five
         * strings.
         */
        public static class LevelGradeListBean implements Parcelable {

            private String id;
            private String modelName;
            private Integer modelState;
            private String modelTypeName;
            private String bgImg;
            private String iconImg;
            private String startImg;
            private String endImg;

            /**
             * A stored modelState of 0 still comes back as 0, not null, because nullness travels
             * in the separate flag byte.
             */
            protected LevelGradeListBean(Parcel in) {
                id = in.readString();
                modelName = in.readString();
                if (in.readByte() == 0) {
                    modelState = null;
                } else {
                    modelState = in.readInt();
                }
                modelTypeName = in.readString();
                bgImg = in.readString();
                iconImg = in.readString();
                startImg = in.readString();
                endImg = in.readString();
            }

            public String getModelTypeName() {
                return modelTypeName;
            }

            public void setModelTypeName(String modelTypeName) {
                this.modelTypeName = modelTypeName;
            }

            public String getBgImg() {
                return bgImg;
            }

            public void setBgImg(String bgImg) {
                this.bgImg = bgImg;
            }

            public String getIconImg() {
                return iconImg;
            }

            public void setIconImg(String iconImg) {
                this.iconImg = iconImg;
            }

            public String getStartImg() {
                return startImg;
            }

            public void setStartImg(String startImg) {
                this.startImg = startImg;
            }

            public String getEndImg() {
                return endImg;
            }

            public void setEndImg(String endImg) {
                this.endImg = endImg;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }


            public Integer getModelState() {
                return modelState;
            }

            public void setModelState(Integer modelState) {
                this.modelState = modelState;
            }

            public static final Creator<LevelGradeListBean> CREATOR = new Creator<LevelGradeListBean>() {
                @Override
                public LevelGradeListBean createFromParcel(Parcel in) {
                    return new LevelGradeListBean(in);
                }

                @Override
                public LevelGradeListBean[] newArray(int size) {
                    return new LevelGradeListBean[size];
                }
            };

            /**
             * Zero means the parceled content holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }



            /**
             * Mirror of the Parcel constructor above; any added field must be written and read at
             * the same position in both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(modelName);
                if (modelState == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(modelState);
                }
                dest.writeString(modelTypeName);
                dest.writeString(bgImg);
                dest.writeString(iconImg);
                dest.writeString(startImg);
                dest.writeString(endImg);
            }

            @Override
            public String toString() {
                return "LevelGradeListBean{" +
                        "id='" + id + '\'' +
                        ", modelName='" + modelName + '\'' +
                        ", modelState=" + modelState +
                        ", modelTypeName='" + modelTypeName + '\'' +
                        ", bgImg='" + bgImg + '\'' +
                        ", iconImg='" + iconImg + '\'' +
                        ", startImg='" + startImg + '\'' +
                        ", endImg='" + endImg + '\'' +
                        '}';
            }
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Example: typeLeve 3 and typeState null write byte 1, int 3, byte 0, then the list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(typeName);
            dest.writeString(traditionalName);
            dest.writeString(englishName);
            if (typeLeve == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(typeLeve);
            }
            if (typeState == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(typeState);
            }
            // Each item is serialized through its own writeToParcel, so its layout must stay in
            // step with LevelGradeListBean's Parcel constructor.
            dest.writeTypedList(levelGradeList);
        }

        @Override
        public String toString() {
            // Uses the raw typeName field rather than getTypeName, so the text does not depend on
            // the language preference.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", typeLeve=" + typeLeve +
                    ", typeState=" + typeState +
                    ", levelGradeList=" + levelGradeList +
                    '}';
        }
    }
}
