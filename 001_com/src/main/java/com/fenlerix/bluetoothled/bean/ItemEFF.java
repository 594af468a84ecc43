/*
 * Stores one effect record made of a nullable Long id, a primitive long time and a list of RGB
 * entries. Values arrive through the three-argument constructor or the setters.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * A recorded light effect: when it was made, how long it lasts and its colours.
 */
public class ItemEFF {
    /**
     * A Long wrapper that can be null, unlike time, which defaults to 0.
     */
    private Long id;
    private long time;
    /**
     * The constructor and setter keep the list reference they receive, so later changes to that
     * list show through getColorList.
     */
    private List<RGB> colorList;

    public ItemEFF() {
    }

    public ItemEFF(Long id, long time, List<RGB> colorList) {
        this.id = id;
        this.time = time;
        this.colorList = colorList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<RGB> getColorList() {
        return colorList;
    }

    public void setColorList(List<RGB> colorList) {
        this.colorList = colorList;
    }
}
