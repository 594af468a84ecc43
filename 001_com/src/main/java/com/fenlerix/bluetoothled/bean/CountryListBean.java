/*
 * Carries a status envelope whose nested page holds a list of countries and an int total. Each
 * country has an id and three name strings. The country type can be flattened into an Android
 * Parcel and rebuilt from one through its Parcel constructor and CREATOR, so the same four fields
 * cross a component boundary intact.
 */
package com.fenlerix.bluetoothled.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Page of countries: data.records[{id, nameCn, nameEn, nameTc}].
 */
public class CountryListBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called, so getData().getRecords() needs a null check at each level.
     */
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
        private List<CountryBean> records;
        /**
         * Set on its own and not derived from records.size(). An unset total reads 0 even when the
         * list has entries.
         */
        private int total;

        public List<CountryBean> getRecords() {
            return records;
        }

        public void setRecords(List<CountryBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One country; Parcelable so the list can be handed to the country picker.
         */
        public static class CountryBean implements Parcelable {
            private String id;
            private String nameCn;
            private String nameEn;
            private String nameTc;

            /**
             * Leaves all four strings null. Parcel.writeString accepts null and readString hands
             * it back as null, so a blank country survives a round trip unchanged.
             */
            public CountryBean() {
            }

            public CountryBean(String id, String nameCn, String nameEn, String nameTc) {
                this.id = id;
                this.nameCn = nameCn;
                this.nameEn = nameEn;
                this.nameTc = nameTc;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNameCn() {
                return nameCn;
            }

            public void setNameCn(String nameCn) {
                this.nameCn = nameCn;
            }

            public String getNameEn() {
                return nameEn;
            }

            public void setNameEn(String nameEn) {
                this.nameEn = nameEn;
            }

            public String getNameTc() {
                return nameTc;
            }

            public void setNameTc(String nameTc) {
                this.nameTc = nameTc;
            }

            /**
             * Reads the strings in exactly the order writeToParcel writes them: id, nameCn,
             * nameEn, nameTc. Adding, removing or reordering a field has to be done in both
             * places, or each value lands in the wrong field without any error.
             */
            protected CountryBean(Parcel in) {
                id = in.readString();
                nameCn = in.readString();
                nameEn = in.readString();
                nameTc = in.readString();
            }
            
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(nameCn);
                dest.writeString(nameEn);
                dest.writeString(nameTc);
            }
            
            /**
             * Returns 0 because none of the four fields holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }
            
            /**
             * Android finds this public static CREATOR field by name when unparcelling.
             * createFromParcel delegates to the Parcel constructor, and newArray allocates an
             * array of the requested size with every slot null.
             */
            public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
                @Override
                public CountryBean createFromParcel(Parcel in) {
                    return new CountryBean(in);
                }
            
                @Override
                public CountryBean[] newArray(int size) {
                    return new CountryBean[size];
                }
            };
        }
    }
}
