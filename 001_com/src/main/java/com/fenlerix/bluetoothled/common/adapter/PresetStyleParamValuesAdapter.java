/*
 * Binds preset style parameter strings into list rows, splitting each "prefix:value" string so the
 * prefix with its colon goes to one text view and the rest to another. Row width and a spacer
 * depend on countColumn, which the owner sets before rows are bound to switch between
 * single-column and two-column layouts.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.util.StringUtil;

/**
 * 预设样式参数值列表适配器
 */
public class PresetStyleParamValuesAdapter extends BaseAdapter<String> {
    /**
     * Only the value 2 selects the two-column layout; -1 and any other value give full-width rows
     * with the spacer shown.
     */
    public int countColumn = -1;//预设样式弹窗判断是否为双排
    private Context context;

    public PresetStyleParamValuesAdapter(Context context, int itemlayout, Object data) {
        super(context, itemlayout, data);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, String itemData, int position) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
        if (countColumn == 2) {
            // In two columns, even positions wrap their content and hide the spacer, while odd
            // positions fill the width and show it, so position 0 wraps and position 1 stretches.
            if (position % 2 == 0) { //双排，偶数
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.setLayoutParams(params);
                holder.setVisibility(R.id.space, false);
            } else {
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.setLayoutParams(params);
                holder.setVisibility(R.id.space, true);
            }
        } else {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
            holder.setVisibility(R.id.space, true);
        }

        String tempStr = "";
        if (!StringUtil.isBlank(itemData)) {
            if (itemData.contains(":")) {
                // Only the text before the first colon and the text between the first and second
                // colon are used: "Speed:Fast" shows "Speed:" and "Fast", and "a:b:c" drops "c". A
                // string with no colon leaves the model text as it was, and for "Speed:" split
                // drops the trailing empty part, so index 1 throws ArrayIndexOutOfBoundsException.
                tempStr = itemData.split(":")[0] + ":";
                itemData = itemData.split(":")[1];
                holder.setText(R.id.tvModelTv, tempStr);
            }
        }
        // The name text always gets the value, which is the whole string when it had no colon.
        holder.setText(R.id.tvNameTv, itemData);
    }
}
