/*
 * Binds each port row of a power device's details list from a PortDataBean: title, a status text,
 * voltage and power with units, and a check box inside a tappable frame. The status text comes
 * from Constant.getPortStatusString, built from the port status and exception number. The check
 * box only reflects the status, and the frame's visibility follows the bean's show flag. A tap on
 * the frame is passed to OnMyClickItemListener, which must change the data and refresh the list
 * for the row to change.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

public class PowerDetailsSwitchItemAdapter extends BaseAdapter<MainPowerDataBean.PortDataBean> {

    OnMyClickItemListener onMyClickItemListener;
    private String deviceType;

    public PowerDetailsSwitchItemAdapter(Context mContext) {
        super(mContext, R.layout.power_details_switch_item_layout, 0);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, MainPowerDataBean.PortDataBean item, int position) {

        String title = item.getTitle();
        int exceptionNumber = item.getExceptionNumber();
        int portStatus = item.getPortStatus();
        String power = item.getPower();// 当前功率 xxx W
        String voltage = item.getVoltage();// 当前电压：xxx V
        boolean selected = item.isSelected();

        LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.layout);
        // The row highlight follows the bean's selected flag and is set on every bind, so recycled
        // rows don't keep an old highlight.
        layout.setSelected(selected);

        viewHolder.setText(R.id.powerDetailsChild2ItemTitleTv, title);

        String portStatusString = Constant.getPortStatusString(mContext, portStatus, exceptionNumber);
        TextView stateTv = (TextView) viewHolder.getView(R.id.powerDetailsChild2ItemStateTv);
        // A blank status text is shown as "--" so the field is never left empty.
        if (StringUtil.isBlank(portStatusString)) {
            portStatusString = "--";
        }
        LogUtils.log(LogUtils.Type.D, "Test->", "端口信息状态:" + title + "-" + portStatus + "-" + exceptionNumber + "<->" + portStatusString);
        stateTv.setText(portStatusString);

        // Units are appended to the raw strings, so a null value would show as "nullV" or "nullW".
        String s = voltage + "V";
        String s2 = power + "W";

        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.powerDetailsChild2ItemCb);
        // Only status 5 leaves the box unchecked; every other value, 0 included, checks it.
        if (portStatus == 5) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        viewHolder.setText(R.id.powerDetailsChild2ItemVoltageTv, s);
        viewHolder.setText(R.id.powerDetailsChild2ItemPowerTv, s2);

        FrameLayout cbLayout = (FrameLayout) viewHolder.getView(R.id.powerDetailsChild2ItemCbLayout);
        boolean port60Show = item.isPortShow();
        // GONE removes the frame from the layout, so a hidden port also has no tap target.
        cbLayout.setVisibility(port60Show ? View.VISIBLE : View.GONE);

        // Only the frame is clickable, not the whole row, and the clicked view is passed on with
        // the position and bean.
        cbLayout.setOnClickListener(v -> {
            if (onMyClickItemListener != null) {
                onMyClickItemListener.onClickItemView(v, position, item);
            }
        });
    }

    public void setOnMyClickItemListener(OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }

    public interface OnMyClickItemListener {
        void onClickItemView(View v, int position, MainPowerDataBean.PortDataBean bean);
    }
}
