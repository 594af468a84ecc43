/*
 * Shows devices during a firmware upgrade, each row with a selection checkbox, a display name, and
 * a read-only progress bar with a percentage label. Progress is stored on each MainBean.
 * changeProgress writes the new value and asks for just that row to be redrawn, and bind reads it
 * back into the bar and the text. Row taps are passed to the listener set through
 * setOnClickItemCheck.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;

public class LightUpgradingAdapter extends BaseAdapter<MainBean> {
    private Context context;

    /**
     * As in the upgradeable list, the item layout is fixed and resLayout is forwarded as the base
     * adapter's third argument.
     */
    public LightUpgradingAdapter(Context context, int resLayout) {
        super(context, R.layout.item_light_bulk_upgrading_layout, resLayout);
        this.context = context;
    }

    /**
     * Only the given row is rebound, so other rows keep what they last drew; position must index
     * an existing item.
     */
    public void changeProgress(float progress, int position) {
        MainBean itemBean = getItemDataByPosition(position);
        itemBean.setProgress(progress);
        notifyItemChanged(position);
    }

    @Override
    public void bind(BaseViewHolder viewHolder, MainBean itemBean, int position) {
        RelativeLayout lightBulkUpgradingItemLayout = (RelativeLayout) viewHolder.getView(R.id.lightBulkUpgradingItemLayout);
        TextView lightBulkUpgradingItemNameTv = (TextView) viewHolder.getView(R.id.lightBulkUpgradingItemNameTv);
        RangeSeekBar lightBulkUpgradingItemProgress = (RangeSeekBar) viewHolder.getView(R.id.lightBulkUpgradingItemProgress);
        TextView lightBulkUpgradingItemProgressTv = (TextView) viewHolder.getView(R.id.lightBulkUpgradingItemProgressTv);
        CheckBox lightBulkUpgradingItemCb = (CheckBox) viewHolder.getView(R.id.lightBulkUpgradingItemCb);
        lightBulkUpgradingItemCb.setChecked(itemBean.isSele());

        // Names are cut after the first "-" in the same way as the upgradeable list, and a missing
        // device or empty name clears the text.
        if (itemBean.getBleMeshDevice() != null && !TextUtils.isEmpty(itemBean.getBleMeshDevice().getName())) {
            String nickname = itemBean.getBleMeshDevice().getName();
            if (!TextUtils.isEmpty(nickname) && nickname.indexOf("-") != -1) {
                lightBulkUpgradingItemNameTv.setText(nickname.substring(nickname.indexOf("-") + 1));
            } else {
                lightBulkUpgradingItemNameTv.setText(nickname);
            }
        } else {
            lightBulkUpgradingItemNameTv.setText("");
        }
        // The bar is disabled on every bind so it only displays progress and cannot be dragged by
        // the user.
        lightBulkUpgradingItemProgress.setEnabled(false);

        float progress = itemBean.getProgress();

        lightBulkUpgradingItemProgress.setProgress(progress);
        // The float is printed as is, so 42.5 shows "42.5%" and 40 shows "40.0%".
        lightBulkUpgradingItemProgressTv.setText(progress + "%");

        lightBulkUpgradingItemLayout.setOnClickListener(v -> {
            if (onClickItemCheck != null) {
                onClickItemCheck.onClickItemCheck(position, itemBean);
            }
        });
    }

    /**
     * This is null until setOnClickItemCheck is called, and row taps are ignored while it stays
     * null.
     */
    OnClickItemCheck onClickItemCheck;

    public interface OnClickItemCheck {
        void onClickItemCheck(int position, MainBean itemBean);
    }

    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }
}
