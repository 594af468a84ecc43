/*
 * Fills each row of a batch-upgrade list from a MainPowerDataBean. The check box mirrors the
 * bean's selection flag and the name goes to a text view. Upgrade progress drives a read-only seek
 * bar and a percentage label. A row tap is only forwarded to the OnClickItemCheck listener, and
 * the adapter never changes selection or progress itself, so the caller must update the bean and
 * refresh the list for a change to show.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;

public class PowerBatchUpgradingAdapter extends BaseAdapter<MainPowerDataBean> {

    OnClickItemCheck onClickItemCheck;
    private Context context;

    public PowerBatchUpgradingAdapter(Context mContext) {
        super(mContext, R.layout.power_batch_upgrading_item, 1);
        this.context = mContext;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, MainPowerDataBean item, int position) {
        RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.powerBatchUpgradingItemLayout);
        TextView nameTv = (TextView) viewHolder.getView(R.id.powerBatchUpgradingItemNameTv);
        RangeSeekBar seekBar = (RangeSeekBar) viewHolder.getView(R.id.powerBatchUpgradingItemProgress);
        TextView progressTv = (TextView) viewHolder.getView(R.id.powerBatchUpgradingItemProgressTv);
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.powerBatchUpgradingItemCb);
        boolean upgradingIsSelect = item.isUpgradingIsSelect();
        checkBox.setChecked(upgradingIsSelect);

        item.getDeviceType();
        String deviceName = item.getDeviceName();
        nameTv.setText(deviceName);

        // Disabled so the bar only displays progress and cannot be dragged.
        seekBar.setEnabled(false);
        float upgradingProgress = item.getUpgradingProgress();
        seekBar.setProgress(upgradingProgress);
        // The float is appended as is, so a progress of 45 shows as "45.0%".
        progressTv.setText(upgradingProgress + "%");

        // The listener field is read at tap time, so one set after binding still applies; with
        // none set the tap does nothing.
        layout.setOnClickListener(v -> {
            if (onClickItemCheck != null) {
                onClickItemCheck.onClickItemCheck(position, item);
            }
        });

    }

    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }

    public interface OnClickItemCheck {
        void onClickItemCheck(int pos, MainPowerDataBean bean);
    }

}
