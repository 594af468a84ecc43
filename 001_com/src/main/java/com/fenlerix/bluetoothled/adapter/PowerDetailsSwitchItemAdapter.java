/*
 * Binds each port record of a power device into one list row: title, a status line built from the
 * port status and exception number, voltage and power with unit suffixes, a checkbox state and a
 * tappable checkbox area. Call setDeviceType before rows bind, because bind reads it to decide
 * whether the checkbox area is shown. Taps on that area go to the listener set with
 * setOnMyClickItemListener, together with the row position and record. With no listener set, taps
 * do nothing.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.api.Constant;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.StringUtil;

public class PowerDetailsSwitchItemAdapter extends BaseAdapter<MainPowerDataBean.PortDataBean> {
    /**
     * Read on every bind. The value "CB75" hides the checkbox area on all rows, and null or any
     * other value leaves the decision to the title rules.
     */
    private String deviceType;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public PowerDetailsSwitchItemAdapter(Context context) {
        super(context, R.layout.power_details_switch_item_layout, 0);
    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean.PortDataBean item, int pos) {
        String title = item.getTitle();
        int errorNo = item.getExceptionNumber();
        int portStatus = item.getPortStatus();
        String power = item.getPower();
        String voltage = item.getVoltage();
        boolean selected = item.isSelected();
        //条目点击变色
        LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);
        layout.setSelected(selected);

        holder.setText(R.id.powerDetailsChild2ItemTitleTv, title);
        // Constant.getPortStatusString turns the numeric status and exception number into display
        // text, and the blank check below depends on that text.
        String statusStrings = Constant.getPortStatusString(mContext, portStatus, errorNo);
        TextView powerDetailsChild2ItemStateTv = (TextView) holder.getView(R.id.powerDetailsChild2ItemStateTv);
        // If this status and error pair has no text, the row shows "--" below rather than the text
        // already on the recycled view.
        if (StringUtil.isBlank(statusStrings)) {
            statusStrings = "";
        }
        // Plain concatenation, so a voltage of "12.6" shows the power_voltage label followed by
        // "12.6V", and a null voltage shows "nullV".
        String string = mContext.getString(R.string.power_voltage) + voltage + "V";
        String powerString = mContext.getString(R.string.power_power) + power + "W";

        //选择框
        CheckBox powerDetailsChild2ItemCb = (CheckBox) holder.getView(R.id.powerDetailsChild2ItemCb);
        // Status 5 is the only value that clears the box. Every other status, including 0, shows
        // it checked.
        if (portStatus == 5) {
            powerDetailsChild2ItemCb.setChecked(false);
        } else {
            powerDetailsChild2ItemCb.setChecked(true);
        }
        //状态
        if (StringUtil.isBlank(statusStrings)) {
            powerDetailsChild2ItemStateTv.setText("--");
        } else {
            powerDetailsChild2ItemStateTv.setText(mContext.getString(R.string.power_state) + statusStrings);
        }
        //电压、功率
        holder.setText(R.id.powerDetailsChild2ItemVoltageTv, string);
        holder.setText(R.id.powerDetailsChild2ItemPowerTv, powerString);


        FrameLayout powerDetailsChild2ItemCbLayout = (FrameLayout) holder.getView(R.id.powerDetailsChild2ItemCbLayout);
        // The CB75 check runs first, so that type hides the box on every row whatever the title.
        // For other types only the exact, case-sensitive titles D-Tap1, D-Tap2, D-Tap3 and BP-1
        // hide it.
        if (TextUtils.equals(deviceType, "CB75")) {
            powerDetailsChild2ItemCbLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(title, "D-Tap1") || TextUtils.equals(title, "D-Tap2") || TextUtils.equals(title, "D-Tap3") || TextUtils.equals(title, "BP-1")) {
            powerDetailsChild2ItemCbLayout.setVisibility(View.GONE);
        } else {
            powerDetailsChild2ItemCbLayout.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind so that the captured pos and item match the
        // record now shown by a recycled view.
        powerDetailsChild2ItemCbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(v, pos, item);
                }
            }
        });
    }

    /**
     * Stays null until the setter runs, and the click handler checks for null before calling it.
     */
    OnMyClickItemListener onMyClickItemListener;

    public void setOnMyClickItemListener(OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }

    public interface OnMyClickItemListener {
        void onClickItemView(View view, int pos, MainPowerDataBean.PortDataBean portDataBean);

    }
}
