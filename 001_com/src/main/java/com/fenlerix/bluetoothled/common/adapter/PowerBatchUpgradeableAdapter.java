/*
 * Lists power devices that can be upgraded, showing each one's name, one firmware version and a
 * checkbox that mirrors the bean's selection flag. A tap anywhere on the row is passed to
 * OnClickItemListener with the position and the bean. The adapter never changes the checkbox
 * itself, so the owner must update the bean and refresh the list.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.StringUtil;

public class PowerBatchUpgradeableAdapter extends BaseAdapter<MainPowerDataBean> {

    private Context context;

    /**
     * Uses a fixed item layout and passes 0 to BaseAdapter as its list object.
     */
    public PowerBatchUpgradeableAdapter(Context context) {
        super(context, R.layout.power_batch_upgradeable_item, 0);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean data, int position) {
        TextView powerBatchUpgradeableItemTypeTv = holder.getView(R.id.powerBatchUpgradeableItemTypeTv);
        TextView powerBatchUpgradeableItemVersionTv = holder.getView(R.id.powerBatchUpgradeableItemVersionTv);
        CheckBox powerBatchUpgradeableItemCb = holder.getView(R.id.powerBatchUpgradeableItemCb);


        data.getDeviceType();

        powerBatchUpgradeableItemTypeTv.setText(data.getDeviceName());

        LinearLayout powerBatchUpgradeableItemLayout = holder.getView(R.id.powerBatchUpgradeableItemLayout);

        // Prefer the MCU firmware version; fall back to the BLE one when no MCU version applies
        String version = "";
        if (data.isMcuUpdate()) {
            version = data.getFirmwareMcuVersion();
        }
        // For example, with isMcuUpdate true, a blank MCU version and isBleUpdate true, the BLE
        // version is shown; if neither flag is set, the text stays empty.
        if (StringUtil.isBlank(version) && data.isBleUpdate()) {
            version = data.getFirmwareBleVersion();
        }


        powerBatchUpgradeableItemVersionTv.setText(version);

        // Set on every bind so a recycled row shows this bean's flag rather than the one from the
        // item it showed before.
        powerBatchUpgradeableItemCb.setChecked(data.isUpgradingIsSelect());


        powerBatchUpgradeableItemLayout.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(position, data);
            }
        });

    }


    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItem(int position, MainPowerDataBean data);
    }

}
