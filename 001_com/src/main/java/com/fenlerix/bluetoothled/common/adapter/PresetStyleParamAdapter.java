/*
 * Labels each parameter in the preset-style popup list. A "cct" parameter is shown as INT unless a
 * model name in modeNames matches one of the listed markers, or modeNames is null.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;

import java.util.List;

public class PresetStyleParamAdapter extends BaseAdapter<PresetStyleListBean.DataBean.ParameterBean> {

    private Context context;
    private List<String> modeNames;

    public PresetStyleParamAdapter(Context context, int layoutResId, Object obj) {
        super(context, layoutResId, obj);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, PresetStyleListBean.DataBean.ParameterBean data, int position) {
        // Any model name containing "B", or one of the other listed names, keeps every raw name
        // and returns early.
        if (modeNames != null) {
            for (String m : modeNames) {
                if (m.contains("B") || m.contains("RM75")||m.contains("120B")||m.contains("220B")||m.contains("350B")||m.contains("450B")) {
                    holder.setText(R.id.tv_name, data.name);
                    return;
                }
            }
            if (data.name.toLowerCase().equals("cct")) {
                holder.setText(R.id.tv_name, "INT");
            } else {
                holder.setText(R.id.tv_name, data.name);
            }
        } else {
            holder.setText(R.id.tv_name, data.name);
        }
    }


    /**
     * Must be set before refreshAdapter for the labels to reflect the device's models.
     */
    public void setModeNames(List<String> modeNames) {
        this.modeNames = modeNames;
    }
}
