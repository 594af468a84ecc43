/*
 * Gson-mapped element holding an index, a name, its list of models and a location that defaults to
 * 0.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 元素对象类
 */
public class MeshElement {
    @SerializedName("index")
    int index;
    @SerializedName("name")
    String name;
    @SerializedName("models")
    List<MeshModel> models = new ArrayList<>();
    @SerializedName("location")
    int location = 0;

    public MeshElement() {
    }

    /**
     * Copies the given models into its own list, so later changes to the passed list do not reach
     * this element; a null list throws NullPointerException.
     */
    public MeshElement(int index, List<MeshModel> models, String name) {
        this.models.clear();
        this.models.addAll(models);
        this.index = index;
        this.name = name;
    }

    /**
     * 获取索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取模型列表
     */
    public List<MeshModel> getModels() {
        // Returns the live list itself, so a caller that adds or removes models changes this
        // element.
        return models;
    }

    /**
     * 获取名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置名称
     */
    public void setName(String name) {
        this.name = name;
    }
}
