/*
 * Shows upgrade progress for each MainPowerDataBean row: the device name, a checkbox from
 * isUpgradingIsSelect, and a disabled RangeSeekBar with a percentage text, both from
 * getUpgradingProgress. The row shows the value read at bind time, so new progress appears only
 * after the row is rebound. Taps report the position and item to OnClickItemCheck.
 */
package com.fenlerix.bluetoothled.adapter;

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

    public PowerBatchUpgradingAdapter(Context ctx) {
        // Passes 1 as the third BaseAdapter argument, where the other BaseAdapter subclasses here
        // pass 0 or a caller value.
        super(ctx, R.layout.power_batch_upgrading_item, 1);
        context = ctx;
    }

    @Override
    public void bind(BaseViewHolder holder, MainPowerDataBean dataBean, int i) {
        RelativeLayout mLayout = (RelativeLayout) holder.getView(R.id.powerBatchUpgradingItemLayout);
        TextView mTvName = (TextView) holder.getView(R.id.powerBatchUpgradingItemNameTv);

        RangeSeekBar upgradingItemProgress = (RangeSeekBar) holder.getView(R.id.powerBatchUpgradingItemProgress);
        TextView upgradingItemProgressTv = (TextView) holder.getView(R.id.powerBatchUpgradingItemProgressTv);
        CheckBox upgradingIsSelect = (CheckBox) holder.getView(R.id.powerBatchUpgradingItemCb);

        upgradingIsSelect.setChecked(dataBean.isUpgradingIsSelect());

        String deviceType = dataBean.getDeviceType();

        mTvName.setText(dataBean.getDeviceName());

        // Disabled so the bar only displays progress and cannot be dragged.
        upgradingItemProgress.setEnabled(false);

        float mProgress = dataBean.getUpgradingProgress();

        upgradingItemProgress.setProgress(mProgress);
        // The float is concatenated unformatted, so 37f shows "37.0%".
        upgradingItemProgressTv.setText(mProgress + "%");

        // i is the position passed to this bind call, captured by the lambda.
        mLayout.setOnClickListener(view -> {
            if (onClickItemCheck != null) {
                onClickItemCheck.onClickItemCheck(i, dataBean);
            }
        });
    }

    public interface OnClickItemCheck {
        void onClickItemCheck(int position, MainPowerDataBean dataBean);
    }

    public void setOnClickItemCheck(PowerBatchUpgradingAdapter.OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }

}
