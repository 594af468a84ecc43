package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.text.TextUtils;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of one diagram canvas and what is selected: one element (single selection) or a
 * group (box selection). The canvas editor shares one instance (getInstance); the bind and control
 * canvases each take their own (newIsolatedInstance).
 */
public class ElementViewUtils {

    /**
     * Status for changeSingleElementStatus: "1" selects the element from code (a new element, a
     * layer row), "3" selects it after a tap on the canvas. Any other status deselects it.
     */
    public static final String STATUS_SELECT = "1";
    public static final String STATUS_TAP = "3";

    private static volatile ElementViewUtils instance;

    /**
     * True while the brush draws a trajectory; mCustomTrajectoryTag is the tag of the element
     * being drawn.
     */
    public boolean mCustomTrajectoryIsDragging = false;
    public String mCustomTrajectoryTag;

    /**
     * Bottom to top, as on the canvas.
     */
    private final List<BaseElementView> elements = new ArrayList<>();
    private final List<BaseElementView> groupSelected = new ArrayList<>();
    private BaseElementView selectElement;
    private boolean selectionBoxModeEnabled = false;

    private OnSelectElementListener selectElementListener;
    private OnViewNameClickListener onViewNameClickListener;
    private OnGroupSelectionListener onGroupSelectionListener;

    public static ElementViewUtils getInstance() {
        if (instance == null) {
            synchronized (ElementViewUtils.class) {
                if (instance == null) {
                    instance = new ElementViewUtils();
                }
            }
        }
        return instance;
    }

    public static ElementViewUtils newIsolatedInstance() {
        return new ElementViewUtils();
    }

    // ---------------------------------------------------------------- elements

    public void addElement(BaseElementView element) {
        if (element != null && !elements.contains(element)) {
            elements.add(element);
        }
    }

    public void removeElement(BaseElementView element) {
        if (element == null) {
            return;
        }
        elements.remove(element);
        if (element == selectElement) {
            selectElement = null;
            notifySelect(null);
        }
        if (groupSelected.remove(element)) {
            notifyGroup();
        }
    }

    public void clearAllElements() {
        elements.clear();
        boolean hadGroup = !groupSelected.isEmpty();
        groupSelected.clear();
        boolean hadSelect = selectElement != null;
        selectElement = null;
        if (hadSelect) {
            notifySelect(null);
        }
        if (hadGroup) {
            notifyGroup();
        }
    }

    public List<BaseElementView> getAllElements() {
        return new ArrayList<>(elements);
    }

    /**
     * The element with this view tag, or null.
     */
    public BaseElementView getElementTag(String viewTag) {
        for (BaseElementView element : elements) {
            if (TextUtils.equals(element.getViewTag(), viewTag)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Puts the elements in the canvas order (bottom to top); elements not on the canvas keep
     * their place after them.
     */
    public void syncElementOrder(List<BaseElementView> bottomToTop) {
        List<BaseElementView> ordered = new ArrayList<>();
        for (BaseElementView element : bottomToTop) {
            if (elements.contains(element)) {
                ordered.add(element);
            }
        }
        for (BaseElementView element : elements) {
            if (!ordered.contains(element)) {
                ordered.add(element);
            }
        }
        elements.clear();
        elements.addAll(ordered);
    }

    // ---------------------------------------------------------------- single selection

    public BaseElementView getSelectElement() {
        return selectElement;
    }

    /**
     * The selected element when it has this tag, otherwise the element with this tag.
     */
    public BaseElementView getSelectElementTag(String viewTag) {
        if (selectElement != null && TextUtils.equals(selectElement.getViewTag(), viewTag)) {
            return selectElement;
        }
        return getElementTag(viewTag);
    }

    /**
     * Selects element as the only selection (status "1" or "3"), ending any group selection, or
     * deselects it (any other status).
     */
    public void changeSingleElementStatus(BaseElementView element, String status) {
        if (element == null) {
            return;
        }
        if (TextUtils.equals(status, STATUS_SELECT) || TextUtils.equals(status, STATUS_TAP)) {
            if (!groupSelected.isEmpty()) {
                groupSelected.clear();
                notifyGroup();
            }
            for (BaseElementView other : elements) {
                if (other != element && other.isSelected()) {
                    other.setSelected(false);
                }
            }
            element.setSelected(true);
            selectElement = element;
            notifySelect(element);
        } else {
            element.setSelected(false);
            if (element == selectElement) {
                selectElement = null;
            }
            notifySelect(null);
        }
    }

    public void deselectAllCurrentElement() {
        deselectAllCurrentElement(true);
    }

    /**
     * Deselects every element; notify tells the selection listener.
     */
    public void deselectAllCurrentElement(boolean notify) {
        for (BaseElementView element : elements) {
            if (element.isSelected()) {
                element.setSelected(false);
            }
        }
        selectElement = null;
        if (notify) {
            notifySelect(null);
        }
    }

    // ---------------------------------------------------------------- group selection

    public boolean isGroupSelected() {
        return !groupSelected.isEmpty();
    }

    /**
     * Group align needs at least two elements in the group.
     */
    public boolean isGroupAlignAvailable() {
        return groupSelected.size() >= 2;
    }

    public List<BaseElementView> getGroupSelectedElements() {
        return new ArrayList<>(groupSelected);
    }

    /**
     * Makes these elements the group selection; the single selection ends.
     */
    public void setGroupSelectedElements(List<BaseElementView> selected) {
        deselectAllCurrentElement(false);
        groupSelected.clear();
        if (selected != null) {
            for (BaseElementView element : selected) {
                if (element != null && !groupSelected.contains(element)) {
                    groupSelected.add(element);
                }
            }
        }
        notifyGroup();
    }

    public void clearGroupSelection() {
        if (groupSelected.isEmpty()) {
            return;
        }
        groupSelected.clear();
        notifyGroup();
    }

    public boolean isSelectionBoxModeEnabled() {
        return selectionBoxModeEnabled;
    }

    public void setSelectionBoxModeEnabled(boolean enabled) {
        this.selectionBoxModeEnabled = enabled;
        if (!enabled) {
            clearGroupSelection();
        }
    }

    // ---------------------------------------------------------------- listeners

    public void notifyViewNameClick(BaseElementView element) {
        if (onViewNameClickListener != null) {
            onViewNameClickListener.onViewNameClick(element);
        }
    }

    public void setSelectElementListener(OnSelectElementListener selectElementListener) {
        this.selectElementListener = selectElementListener;
    }

    public void setOnViewNameClickListener(OnViewNameClickListener onViewNameClickListener) {
        this.onViewNameClickListener = onViewNameClickListener;
    }

    public void setOnGroupSelectionListener(OnGroupSelectionListener onGroupSelectionListener) {
        this.onGroupSelectionListener = onGroupSelectionListener;
    }

    private void notifySelect(BaseElementView element) {
        if (selectElementListener != null) {
            selectElementListener.onSelectElement(element);
        }
    }

    private void notifyGroup() {
        if (onGroupSelectionListener != null) {
            onGroupSelectionListener.onGroupSelectionChanged();
        }
    }

    public interface OnSelectElementListener {
        void onSelectElement(BaseElementView baseElementView);
    }

    public interface OnViewNameClickListener {
        void onViewNameClick(BaseElementView baseElementView);
    }

    public interface OnGroupSelectionListener {
        void onGroupSelectionChanged();
    }
}
