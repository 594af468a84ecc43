/*
 * Plain mutable holder with no checks or copying. Fields are filled all at once through the
 * six-argument constructor or one at a time through the setters, and each getter returns exactly
 * what was last stored.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean;

/**
 * One row of the diagram's layer list: an element with its name, tag, icon, order and flags.
 */
public class DiagramLayerItemBeans {
    private String name;
    private String id;
    private String url;
    private int order;
    private boolean show;
    private boolean selected;

    /**
     * Leaves name, id and url null, order at 0 and both flags false, for callers that fill the row
     * through the setters.
     */
    public DiagramLayerItemBeans() {
    }

    /**
     * Arguments follow the field order: name, id, url, order, show, selected. Swapping the two
     * trailing booleans still compiles, so callers must keep them in this order.
     */
    public DiagramLayerItemBeans(String name, String id, String url, int order, boolean show, boolean selected) {
        this.name = name;
        this.id = id;
        this.url = url;
        this.order = order;
        this.show = show;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
