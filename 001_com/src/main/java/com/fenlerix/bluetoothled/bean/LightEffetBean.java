/*
 * Stores one named effect record with two separate ids, a primitive long time and a list of
 * Integer colour values. Values are set through the five-argument constructor or the setters.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * A stored light-effect recording (greenDAO entity): name, duration and colour ints.
 */
public class LightEffetBean {
    /**
     * _id is a nullable Long while id is a primitive long. The constructor takes _id first and
     * then id, and autoboxing lets swapped arguments compile without error.
     */
    private Long _id;
    private long id;
    private String name;
    private long time;
    /**
     * Integer elements may be null, and unboxing such an element into an int throws
     * NullPointerException.
     */
    private List<Integer> colorList;

    public LightEffetBean() {
    }

    public LightEffetBean(Long _id, long id, String name, long time, List<Integer> colorList) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.time = time;
        this.colorList = colorList;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }
}
