/*
 * Lists model names in a popup and highlights the row whose index equals selPosition with the
 * chosen text style. All other rows get the normal style.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.ModelNameBean;

import skin.support.widget.SkinCompatTextView;

public class PopModelAdapter extends BaseAdapter<ModelNameBean> {
    /**
     * Defaults to 0, so the first row shows as selected until setSelPosition is called.
     */
    private int selPosition;

    public PopModelAdapter(Context context, int layoutId, Object other) {
        super(context, layoutId, other);
    }

    public int getSelPosition() {
        return selPosition;
    }

    /**
     * Refreshes every row, because the previous selection is not kept and so that row cannot be
     * targeted alone.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public void bind(BaseViewHolder holder, ModelNameBean bean, int position) {
        holder.setText(R.id.tv_tool_name, bean.getModelName());
        SkinCompatTextView tvToolName = (SkinCompatTextView) holder.getView(R.id.tv_tool_name);
        if (selPosition == position) {
            tvToolName.setTextAppearance(R.style.textTypeChoosed);
        } else {
            tvToolName.setTextAppearance(R.style.textTypeNormal);
        }
    }
}
