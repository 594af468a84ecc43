/*
 * Pairs a model name with a list of name strings and compares instances by both values. It can be
 * written to a Parcel and read back, in the order name then list.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class ModelNameBean implements Parcelable {
    private String modelName;
    private List<String> listName;

    public ModelNameBean() {
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean and
     * affect equals and hashCode.
     */
    public ModelNameBean(String modelName, List<String> listName) {
        this.modelName = modelName;
        this.listName = listName;
    }

    protected ModelNameBean(Parcel in) {
        modelName = in.readString();
        listName = in.createStringArrayList();
    }

    @Override
    public boolean equals(Object o) {
        // The getClass test keeps a subclass instance from ever equalling a ModelNameBean. List
        // comparison is order-sensitive, so [a, b] and [b, a] differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelNameBean that = (ModelNameBean) o;
        return modelName.equals(that.modelName) &&
                listName.equals(that.listName);
    }


    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans produce equal hash
        // codes.
        return Objects.hash(modelName, listName);
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<String> getListName() {
        return listName;
    }

    public void setListName(List<String> listName) {
        this.listName = listName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(modelName);
        parcel.writeStringList(listName);
    }

    public static final Creator<ModelNameBean> CREATOR = new Creator<ModelNameBean>() {
        @Override
        public ModelNameBean createFromParcel(Parcel in) {
            return new ModelNameBean(in);
        }

        @Override
        public ModelNameBean[] newArray(int size) {
            return new ModelNameBean[size];
        }
    };
}
