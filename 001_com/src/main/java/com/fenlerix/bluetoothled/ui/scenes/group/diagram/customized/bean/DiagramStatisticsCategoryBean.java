/*
 * Mutable holder pairing a category key and title with its list of groups. It has only the
 * implicit no-argument constructor, so every field stays null until its setter runs.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean;

import java.util.List;

/**
 * A category of the diagram statistics with its groups.
 */
public class DiagramStatisticsCategoryBean {
    private String categoryKey;
    private String categoryTitle;
    private List<DiagramStatisticsGroupBean> groups;

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<DiagramStatisticsGroupBean> getGroups() {
        return groups;
    }

    /**
     * Stores the list reference as given, without copying, so later changes made by the caller
     * show through getGroups.
     */
    public void setGroups(List<DiagramStatisticsGroupBean> groups) {
        this.groups = groups;
    }
}
