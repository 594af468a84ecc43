/*
 * Lists text-face choices by name and marks one row as chosen, using the selected state and a bold
 * typeface. The divider is hidden under the last row. setSelectPosition stores the chosen index
 * and redraws every row so the highlight moves.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import skin.support.widget.SkinCompatTextView;

public class TextFaceAdapter extends BaseAdapter<ToolBean> {

    /**
     * Index of the highlighted row. It defaults to 0, so the first row shows as chosen until the
     * setter is called.
     */
    private int selectPosition;
    private int type;

    public TextFaceAdapter(Context context, int layoutResId, Object dataSource) {
        super(context, layoutResId, dataSource);
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        // Redraws the whole list so the old row loses its highlight when the new one gains it.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, ToolBean data, int position) {
        SkinCompatTextView tv_text_face = (SkinCompatTextView) holder.getView(R.id.tv_text_face);
        tv_text_face.setText(data.getName());
        if (selectPosition == position) {
            tv_text_face.setSelected(true);
            tv_text_face.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv_text_face.setSelected(false);
            tv_text_face.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Only the last row drops its divider. With 4 items, position 3 hides it and positions 0
        // to 2 show it.
        if (position == getItemCount() - 1) {
            holder.setVisibility(R.id.divder_line, false);
        } else {
            holder.setVisibility(R.id.divder_line, true);
        }
    }
}
