/*
 * Holds a list response: a status code, a message, and a list of type entries. Each entry carries
 * its name in three languages, a level, a state and a nested list of model entries. DataBean and
 * LevelGradeListBean implement Parcelable so Android Parcels can carry them. Each Parcel
 * constructor reads fields in the same order as its writeToParcel writes them, and DataBean
 * rebuilds its nested list through LevelGradeListBean.CREATOR. getTypeName reads a language
 * setting through EasySP on every call to choose which of the three names to return.
 */
package com.fenlerix.bluetoothled.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;

import java.util.List;

/**
 * The wrapper itself is not Parcelable, so only its DataBean entries can go into a Parcel.
 */
public class MainLiseBean {

    private Integer code;
    private String msg;
    /**
     * Stays null until setData is called; toString then prints null for it.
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

    @Override
    public String toString() {
        return "MainLiseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One type entry. A Parcel stores no field names, so writeToParcel and the Parcel constructor
     * must list fields in the same order. A field added to one but not the other shifts every
     * later read.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String typeName;
        /**
         * traditionalName and englishName are returned by getTypeName only when the language
         * setting is 1 or 2.
         */
        private String traditionalName;
        private String englishName;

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
         * typeLeve and typeState are nullable Integers. On the Parcel, a null is one 0 byte, and a
         * value is a 1 byte followed by the int.
         */
        private Integer typeLeve;
        private Integer typeState;
        private List<LevelGradeListBean> levelGradeList;
        /**
         * Android calls createFromParcel to rebuild an entry. newArray only allocates an array of
         * nulls of the given size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };



        /**
         * Reads four strings, then two flag-prefixed Integers, then the typed list. For example,
         * typeLeve null and typeState 3 arrive as byte 0, then byte 1 and int 3.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            typeName = in.readString();
            traditionalName = in.readString();
            englishName = in.readString();
            // Only a 0 byte means null here; any other byte means an int follows.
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
            // createTypedArrayList rebuilds each element with LevelGradeListBean.CREATOR, matching
            // writeTypedList at the end of writeToParcel.
            levelGradeList = in.createTypedArrayList(LevelGradeListBean.CREATOR);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Starts from typeName, then the stored languageType picks a name: 0 keeps typeName, 1
         * gives traditionalName, 2 gives englishName. Any other value matches no case and keeps
         * typeName. For example, a setting of 2 returns englishName even when that field is null.
         */
        public String getTypeName() {
            String string = this.typeName;
            // 0: simplified, 1: traditional, 2: English
            int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
            switch (languageType) {
                case 0:
                    string = typeName;
                    break;
                case 1:
                    string = traditionalName;
                    break;
                case 2:
                    string = englishName;
                    break;
            }
            return string;
        }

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
            // writeTypedList must stay last, after both Integer blocks, so the constructor's
            // createTypedArrayList reads it from the right position.
            dest.writeTypedList(levelGradeList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", typeLeve=" + typeLeve +
                    ", typeState=" + typeState +
                    ", levelGradeList=" + levelGradeList +
                    '}';
        }


        /**
         * One model entry under a type. Its Parcel layout is id, modelName, a flag-prefixed
         * modelState, then modelTypeName.
         */
        public static class LevelGradeListBean implements Parcelable {

            private String id;
            private String modelName;
            private Integer modelState;
            private String modelTypeName;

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
             * Mirrors writeToParcel: modelTypeName is written after the modelState block, so it is
             * read last here.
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
            }

            public String getModelTypeName() {
                return modelTypeName;
            }

            public void setModelTypeName(String modelTypeName) {
                this.modelTypeName = modelTypeName;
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

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(modelName);
                // Same null encoding as DataBean: a 0 byte alone for null, or a 1 byte then the
                // int.
                if (modelState == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(modelState);
                }
                dest.writeString(modelTypeName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return "LevelGradeListBean{" +
                        "id='" + id + '\'' +
                        ", modelName='" + modelName + '\'' +
                        ", modelState=" + modelState +
                        ", modelTypeName='" + modelTypeName + '\'' +
                        '}';
            }


        }
    }
}
