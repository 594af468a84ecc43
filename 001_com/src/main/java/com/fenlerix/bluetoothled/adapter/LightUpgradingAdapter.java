/*
 * Shows upgrade progress for each MainBean row: a trimmed device name, a checkbox from isSele, and
 * a disabled RangeSeekBar with a percentage text, both read from getProgress. changeProgress
 * stores a new value in one item and asks RecyclerView to rebind just that row, so callers can
 * move each bar separately. Row taps go to OnClickItemCheck with the position and item.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.MainBean;

public class LightUpgradingAdapter extends BaseAdapter<MainBean> {
    OnClickItemCheck onClickItemCheck;
    private Context context;

    public LightUpgradingAdapter(Context ctx, int selectPositon) {
        super(ctx, R.layout.item_light_bulk_upgrading_layout, selectPositon);
        context = ctx;

    }

    // 多个rangebar 不同的seekBar更改进度
    public void changeProgress(float progress, int position) {
        // The bean is changed in place, and notifyItemChanged makes bind run for that row only,
        // which reads the new value back through getProgress.
        MainBean wifiLedDeviceListBean = getItemDataByPosition(position);

        wifiLedDeviceListBean.setProgress(progress);
        notifyItemChanged(position);
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean dataBean, int i) {
        RelativeLayout mLayout = (RelativeLayout) holder.getView(R.id.lightBulkUpgradingItemLayout);
        TextView mTvName = (TextView) holder.getView(R.id.lightBulkUpgradingItemNameTv);

        RangeSeekBar mRbProgress = (RangeSeekBar) holder.getView(R.id.lightBulkUpgradingItemProgress);
        TextView mTvProgress = (TextView) holder.getView(R.id.lightBulkUpgradingItemProgressTv);
        CheckBox mCheckBox = (CheckBox) holder.getView(R.id.lightBulkUpgradingItemCb);

        mCheckBox.setChecked(dataBean.isSele());

        // With no mesh device or an empty name, the name view keeps its earlier text.
        if (dataBean.getBleMeshDevice() != null && !TextUtils.isEmpty(dataBean.getBleMeshDevice().getName())) {
            String deviceName = dataBean.getBleMeshDevice().getName();
            // Only the text after the first hyphen is shown, so "Bulb-Hall" becomes "Hall".
            if (!TextUtils.isEmpty(deviceName) && deviceName.indexOf("-") != -1) {
                String name = deviceName.substring(deviceName.indexOf("-") + 1);
                mTvName.setText(name);
            } else {
                mTvName.setText(deviceName);
            }
        }

        // Disabled so the bar only displays progress and cannot be dragged.
        mRbProgress.setEnabled(false);
        float mProgress = dataBean.getProgress();
        mRbProgress.setProgress(mProgress);
        // The float is concatenated unformatted, so 42.5f shows "42.5%" and 100f shows "100.0%".
        mTvProgress.setText(mProgress + "%");

        // i is the position passed to this bind call, captured by the lambda.
        mLayout.setOnClickListener(view -> {
            if (onClickItemCheck != null) {
                onClickItemCheck.onClickItemCheck(i, dataBean);
            }
        });
    }

    public interface OnClickItemCheck {
        void onClickItemCheck(int position, MainBean dataBean);
    }

    public void setOnClickItemCheck(LightUpgradingAdapter.OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }

}
