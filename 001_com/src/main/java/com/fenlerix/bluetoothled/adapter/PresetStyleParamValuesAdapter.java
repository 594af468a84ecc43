/*
 * Shows each formatted value string, such as CCT:3200K, as the text of one grid cell.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;

public class PresetStyleParamValuesAdapter extends BaseAdapter<String> {
    private Context context;
    public PresetStyleParamValuesAdapter(Context context, int layoutId, Object object){
        super(context, layoutId, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, String itemData, int position) {
        // The string is shown unchanged, since all formatting happens in PresetStyleDeviceAdapter.
        holder.setText(R.id.tv_name, itemData);
    }
}
