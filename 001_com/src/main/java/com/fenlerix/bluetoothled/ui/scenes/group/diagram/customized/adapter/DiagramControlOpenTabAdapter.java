/*
 * Shows tabs of ToolBean names with a single selected position that marks both the row layout and
 * its title as selected. setSelectedPosition ignores out-of-range and unchanged values and
 * refreshes only the old and new rows.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

public class DiagramControlOpenTabAdapter extends BaseAdapter<ToolBean> {

    /**
     * Starts at 0, so the first tab is selected until it is changed.
     */
    private int selectedPosition;

    public DiagramControlOpenTabAdapter(Context context) {
        super(context, R.layout.item_diagram_control_tab, null);
    }

    public void setSelectedPosition(int selectedPosition) {
        // With no items every call is ignored, so the selection cannot move before data is set.
        if (selectedPosition < 0 || selectedPosition >= getItemCount()) {
            return;
        }
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // The old position is checked against the current count before it is refreshed.
        if (oldPosition >= 0 && oldPosition < getItemCount()) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(this.selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void bind(BaseViewHolder holder, ToolBean itemData, int pos) {
        View layout = holder.getView(R.id.layout);
        TextView itemLayerTitleTv = (TextView) holder.getView(R.id.itemDiagramControlTabTitleTv);
        boolean isSelected = pos == selectedPosition;
        layout.setSelected(isSelected);
        itemLayerTitleTv.setSelected(isSelected);
        itemLayerTitleTv.setText(itemData.getName());
    }

}
