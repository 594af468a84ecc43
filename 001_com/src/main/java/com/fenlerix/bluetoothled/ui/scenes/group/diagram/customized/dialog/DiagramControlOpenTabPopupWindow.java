/*
 * Wraps a popup whose content is the recycler view for the tab list and gives that list to callers
 * through getOpenTabRecycler. Outside touches are turned on for this popup.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.databinding.PopupDiagramControlOpenTabLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramPopupWindow;

/**
 * 描述 控制灯选择标签列表的PopupWindow
 */
public class DiagramControlOpenTabPopupWindow extends BaseDiagramPopupWindow {

    /**
     * Kept so that the recycler view inside the popup content can be handed out.
     */
    private final PopupDiagramControlOpenTabLayoutBinding binding;

    public DiagramControlOpenTabPopupWindow(PopupDiagramControlOpenTabLayoutBinding binding,
                                            int width, int bottom) {
        super(binding.getRoot(), width, bottom);
        this.binding = binding;
        setOutsideTouchable(true);
    }

    /**
     * Returns the view from the binding, and this class sets no adapter or layout manager on it.
     */
    public RecyclerView getOpenTabRecycler() {
        return binding.diagramControlOpenTabRecycler;
    }
}
