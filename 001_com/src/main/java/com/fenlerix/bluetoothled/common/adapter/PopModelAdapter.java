/*
 * Lists model names and draws the row at selPosition in the chosen text style and every other row
 * in the normal style; the selection starts at 0.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.ModelNameBean;

import skin.support.widget.SkinCompatTextView;

public class PopModelAdapter extends BaseAdapter<ModelNameBean> {

    private int selPosition;

    public PopModelAdapter(Context context, int layID, Object objList) {
        super(context, layID, objList);
    }

    public int getSelPosition() {
        return selPosition;
    }

    /**
     * Rebinds every row because any of them may change style; no range check is made, so an index
     * outside the list leaves all rows in the normal style.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }

    @Override
    public void bind(BaseViewHolder holder, ModelNameBean s, int position) {
        holder.setText(R.id.tv_tool_name, s.getModelName());
        SkinCompatTextView tvToolName = holder.getView(R.id.tv_tool_name);
        if (selPosition == position) {
            tvToolName.setTextAppearance(R.style.textTypeChoosed);
        } else {
            tvToolName.setTextAppearance(R.style.textTypeNormal);

        }
    }


}
