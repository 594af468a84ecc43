/*
 * Shows one battery row per string that holds a MAC, a model and a battery level joined by
 * underscores. The name line joins the model with the last three MAC octets, its text colour
 * follows the active skin, and the level gets a percent sign unless it is "-".
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.view.AutoTextView;

import skin.support.utils.SkinPreference;

public class ShowBatteryItemAdapter extends BaseAdapter<String> {

    public ShowBatteryItemAdapter(Context context) {
        super(context, R.layout.dialog_battery_item_layout, 0);
    }


    @Override
    public void bind(BaseViewHolder holder, String item, int pos) {
        // 格式: MAC_型号_电量
        String[] split = item.split("_");
        String deviceModel = split[1];
        holder.setText(R.id.dialogBatteryItemDeviceModelTv, deviceModel);

        String deviceName = split[0];

        String[] device = deviceName.split(":");
        holder.setText(R.id.dialogBatteryItemDeviceNameTv, deviceModel + "_" + device[3] + ":" + device[4] + ":" + device[5]);


        AutoTextView dialogBatteryItemDeviceNameTv = (AutoTextView) holder.getView(R.id.dialogBatteryItemDeviceNameTv);
        String skinName = SkinPreference.getInstance().getSkinName();
        // An empty skin name gives black text and any named skin gives white, so the name stays
        // readable on both backgrounds.
        if (skinName.isEmpty()) {
            dialogBatteryItemDeviceNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            dialogBatteryItemDeviceNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        }


        String battery = split[2];
        // "-" marks an unknown level and is shown without the percent sign.
        if (!TextUtils.equals(battery, "-")) {
            battery = battery + "%";
        }
        holder.setText(R.id.dialogBatteryItemDeviceBatteryTv, battery);

    }

    OnMyClickItemListener onMyClickItemListener;

    public void setOnMyClickItemListener(OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }

    public interface OnMyClickItemListener {
        void onClickItemView(View view, int pos, MainPowerDataBean.PortDataBean portDataBean);

    }
}
