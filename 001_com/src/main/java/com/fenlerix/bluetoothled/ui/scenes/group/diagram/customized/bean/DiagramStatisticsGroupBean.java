/*
 * Groups statistics entries under a title. countText is stored as given and is not computed from
 * the size of children.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean;

import java.util.ArrayList;
import java.util.List;

public class DiagramStatisticsGroupBean {
    private String groupTitle;
    private String countText;

    private List<DiagramStatisticsChildItemBean> children = new ArrayList<>();

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public List<DiagramStatisticsChildItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<DiagramStatisticsChildItemBean> children) {
        // Null is replaced by a new empty list, so getChildren does not return null. The stored
        // list is returned as is, so callers may change it in place.
        this.children = children != null ? children : new ArrayList<>();
    }
}
