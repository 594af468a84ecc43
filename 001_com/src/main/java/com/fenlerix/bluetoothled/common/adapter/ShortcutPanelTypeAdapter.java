/*
 * Shows a list of strings, binding each one as the text of tv_name in the layout passed to the
 * constructor.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;

public class ShortcutPanelTypeAdapter extends BaseAdapter<String> {

    private Context context;
    public ShortcutPanelTypeAdapter(Context context, int layoutRes, Object list) {
        super(context, layoutRes, list);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_name, s);
    }
}
