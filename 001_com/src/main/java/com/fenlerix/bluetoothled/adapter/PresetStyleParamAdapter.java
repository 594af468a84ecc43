/*
 * Lists a device's parameters by name for the selection popup. A CCT parameter is renamed to INT
 * when none of the device's mode names contains B or RM75. Without mode names, every parameter
 * keeps its own name.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;

import java.util.List;

public class PresetStyleParamAdapter extends BaseAdapter<PresetStyleListBean.DataBean.ParameterBean> {
    private Context context;
    private List<String> modeNames;
    public PresetStyleParamAdapter(Context context, int layoutId, Object object){
        super(context, layoutId, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, PresetStyleListBean.DataBean.ParameterBean itemData, int position) {
        // setModeNames must be called before the list is bound for the renaming to apply.
        if(modeNames != null){
            boolean justIncludeD = true;
            for (String modeName:modeNames){
                // Any name containing B already matches here, and one match is enough to stop the
                // scan.
                if(modeName.contains("B")||modeName.contains("RM75")||modeName.contains("120B")|| modeName.contains("220B")|| modeName.contains("350B")||modeName.contains("450B")){
                    justIncludeD = false;
                    break;
                }
            }
            if(justIncludeD) {
                // Example: with modeNames ["120D"], a parameter named cct or CCT is shown as INT.
                if(itemData.name.toLowerCase().equals("cct")) {
                    holder.setText(R.id.tv_name, "INT");
                } else {
                    holder.setText(R.id.tv_name, itemData.name);
                }
            }else {
                holder.setText(R.id.tv_name, itemData.name);
            }
        } else {
            holder.setText(R.id.tv_name, itemData.name);
        }
    }

    public void setModeNames(List<String> modeNames) {
        this.modeNames = modeNames;
    }
}
