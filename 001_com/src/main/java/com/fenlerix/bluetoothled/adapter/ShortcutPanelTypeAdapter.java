/*
 * Binds each string in the list to the tv_name text view of the given row layout, with no click
 * handling.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;

public class ShortcutPanelTypeAdapter extends BaseAdapter<String> {
    private Context context;
    public ShortcutPanelTypeAdapter(Context context, int resLayout, Object dataList ) {
        super(context, resLayout, dataList);
        this.context=context;
    }

    @Override
    public void bind(BaseViewHolder helper, String data, int position) {
        helper.setText(R.id.tv_name, data);
    }
}
