/*
 * Lets the user reorder the layer list by long-press dragging rows up or down, with swiping turned
 * off. The list passed to the constructor is held by reference and reordered in place by onMove,
 * which also tells the adapter about each move. clearView runs when the drag ends and hands the
 * reordered list to the listener once, but only if at least one move happened during that drag.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramLayerItemBeans;

import java.util.Collections;
import java.util.List;

/**
 * 图层管理列表的 ItemTouchHelper.Callback：
 * - 上下拖动图层重排（长按拖动）
 * - 禁止左右滑动
 */
public class DiagramLayerItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives the whole list, already in its new order, once per finished drag that changed the
     * order.
     */
    public interface OnLayerOrderChangedListener {
        void onLayerOrderChanged(List<DiagramLayerItemBeans> diagramLayerItemBeans);
    }

    /**
     * Same instance the caller passed in, not a copy, so the caller sees every swap made here.
     */
    private final List<DiagramLayerItemBeans> diagramLayerItemBeans;
    private OnLayerOrderChangedListener orderChangedListener;
    /**
     * Set by each accepted move and reset in clearView, so a drag that moved nothing fires no
     * callback.
     */
    private boolean orderChangedDuringDrag;

    public DiagramLayerItemTouchHelperCallback(List<DiagramLayerItemBeans> diagramLayerItemBeans) {
        this.diagramLayerItemBeans = diagramLayerItemBeans;
    }

    public void setOnLayerOrderChangedListener(OnLayerOrderChangedListener listener) {
        orderChangedListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical drag is allowed; the swipe flags are 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A holder with no adapter position reports -1, and a position can be past the end of the
        // list, so the move is refused by returning false.
        if (fromPosition < 0 || toPosition < 0
                || fromPosition >= diagramLayerItemBeans.size()
                || toPosition >= diagramLayerItemBeans.size()) {
            return false;
        }
        // The list and the adapter are updated with the same two positions, which keeps the data
        // order and the shown order the same.
        Collections.swap(diagramLayerItemBeans, fromPosition, toPosition);
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        orderChangedDuringDrag = true;
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (orderChangedDuringDrag && orderChangedListener != null) {
            orderChangedListener.onLayerOrderChanged(diagramLayerItemBeans);
        }
        // Reset even when no listener is set, so the next drag starts from false.
        orderChangedDuringDrag = false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // no-op（禁止滑动）
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
