/*
 * Lists MainPowerDataBean devices for batch upgrade, each row showing the device name, one
 * firmware version and a checkbox from isUpgradingIsSelect. The version prefers the MCU version
 * when an MCU update is pending and falls back to the BLE version when a BLE update is pending.
 * Row taps are passed to OnClickItemListener with the position and item.
 */
package com.fenlerix.bluetoothled.adapter;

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
    private OnClickItemListener onClickItemListener;
    private Context context;

    public PowerBatchUpgradeableAdapter(Context ctx) {
        super(ctx, R.layout.power_batch_upgradeable_item, 0);
        context = ctx;

    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean dataBean, int i) {
        TextView mTitle = (TextView) holder.getView(R.id.powerBatchUpgradeableItemTypeTv);
        TextView mTvVersion = (TextView) holder.getView(R.id.powerBatchUpgradeableItemVersionTv);
        CheckBox mCheckCb = (CheckBox) holder.getView(R.id.powerBatchUpgradeableItemCb);

        String deviceType = dataBean.getDeviceType();
        mTitle.setText(dataBean.getDeviceName());

        LinearLayout ll = (LinearLayout) holder.getView(R.id.powerBatchUpgradeableItemLayout);

        // Example: mcuUpdate true with "2.1" shows "2.1"; mcuUpdate true with a blank version and
        // bleUpdate true shows the BLE version; with both flags false the text is set to "".
        boolean mcuUpdate = dataBean.isMcuUpdate();
        String firmwareMcuVersion = "";
        if (mcuUpdate) {
            firmwareMcuVersion = dataBean.getFirmwareMcuVersion();
        }

        // Fall back to the BLE firmware version when no MCU version applies
        if (StringUtil.isBlank(firmwareMcuVersion)) {
            if (dataBean.isBleUpdate()) {
                firmwareMcuVersion = dataBean.getFirmwareBleVersion();
            }
        }
        mTvVersion.setText(firmwareMcuVersion);

        // The checkbox reflects isUpgradingIsSelect, not isSelected, so selection for upgrading is
        // tracked apart from the main list.
        mCheckCb.setChecked(dataBean.isUpgradingIsSelect());

        // i is the position passed to this bind call, captured by the lambda.
        ll.setOnClickListener(view -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(i, dataBean);
            }
        });
    }

    public interface OnClickItemListener {
        void onClickItem(int position, MainPowerDataBean dataBean);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
