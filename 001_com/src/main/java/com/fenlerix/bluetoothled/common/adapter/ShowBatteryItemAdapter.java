/*
 * Lists battery entries given as "name/model/level" strings. Each row splits its string on "/" and
 * shows the name, the model and the level, adding "%" unless the level is "-".
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;

public class ShowBatteryItemAdapter extends BaseAdapter<String> {

    
    public ShowBatteryItemAdapter(Context context) {
        super(context, R.layout.dialog_battery_item_layout, 0);
    }

    @Override public void bind(BaseViewHolder holder, String bean, int pos) {
        // Needs at least three parts or indexing throws. Example: "Lamp/X1/80" shows Lamp, X1,
        // "80%", and "Lamp/X1/-" shows "-".
        String[] str =bean.split("/");
        holder.setText(R.id.dialogBatteryItemDeviceModelTv,str[1]);
        holder.setText(R.id.dialogBatteryItemDeviceNameTv,str[0]);
        TextView textView=holder.getView(R.id.dialogBatteryItemDeviceNameTv);
        String batteryStr =!TextUtils.equals(str[2], "-") ? str[2] + "%" : "-";
        holder.setText(R.id.dialogBatteryItemDeviceBatteryTv,batteryStr);
    }

    public void setOnMyClickItemListener(OnMyClickItemListener listener){
        this.onMyClickItemListener=listener;
    }

    OnMyClickItemListener onMyClickItemListener;
    public interface OnMyClickItemListener{
        void onClickItemView(View view, int pos, MainPowerDataBean.PortDataBean bean);
    }
}
