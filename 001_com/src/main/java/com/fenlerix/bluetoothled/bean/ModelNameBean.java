/*
 * Parcelable pair of a model name and a list of strings. The Parcel constructor reads the name and
 * then the list, in the order writeToParcel writes them, and CREATOR exposes that constructor to
 * Android. equals and hashCode both use the two fields, so instances with the same name and equal
 * lists compare equal and hash alike.
 */
package com.fenlerix.bluetoothled.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class ModelNameBean implements Parcelable {
    private String modelName;
    private List<String> listName;

    public ModelNameBean() {

    }

    public ModelNameBean(String modelName, List<String> listName) {
        this.modelName = modelName;
        this.listName = listName;
    }

    protected ModelNameBean(Parcel in) {
        modelName = in.readString();
        // createStringArrayList pairs with writeStringList in writeToParcel; the list must stay
        // second in both.
        listName = in.createStringArrayList();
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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ModelNameBean that = (ModelNameBean) o;
        // Compares by content. List.equals is order-sensitive, so the same names in a different
        // order make the beans unequal.
        return modelName.equals(that.modelName) && listName.equals(that.listName);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines both fields in the same order as equals checks them, keeping equal
        // beans on the same hash.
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modelName);
        dest.writeStringList(listName);
    }
}
