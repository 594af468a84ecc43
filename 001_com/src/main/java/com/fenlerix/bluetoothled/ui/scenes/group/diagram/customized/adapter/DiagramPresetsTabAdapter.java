/*
 * Shows a row of preset tabs with a single selection held as an index. Changing the selection
 * redraws only the old and the new tab.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

public class DiagramPresetsTabAdapter extends BaseAdapter<ToolBean> {

    /**
     * Starts at 0, so the first tab is selected before any call.
     */
    private int selectedPosition;

    public DiagramPresetsTabAdapter(Context context) {
        super(context, R.layout.item_diagram_presets_tab, null);
    }

    public void setSelectedPosition(int position) {
        // Out-of-range or unchanged positions are ignored, which means the data must be loaded
        // first. Example: moving from 2 to 4 redraws rows 2 and 4.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (selectedPosition == position) {
            return;
        }
        int lastPosition = selectedPosition;
        selectedPosition = position;
        // Checks that the old index still exists in case the list has shrunk.
        if (lastPosition >= 0 && lastPosition < getItemCount()) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void bind(BaseViewHolder holder, ToolBean bean, int position) {
        View root = holder.itemView;
        TextView itemDiagramPresetsTabTitleTv = holder.getView(R.id.itemDiagramPresetsTabTitleTv);

        // Setting the selected state lets selector backgrounds and text colors mark the active
        // tab.
        boolean selected = position == selectedPosition;
        root.setSelected(selected);
        itemDiagramPresetsTabTitleTv.setSelected(selected);
        itemDiagramPresetsTabTitleTv.setText(bean.getName());
    }
}
