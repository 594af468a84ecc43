/*
 * Lists devices for firmware upgrade, one checkbox per row, with the type field switching between
 * two modes. Mode 0 shows the firmware version and hides the progress bar. Mode 1 shows a
 * read-only progress bar and a percent label, fed through changeProgress. A checkbox click is
 * passed to the OnClickItemCheck listener with the requested state, and bind only reads isSele, so
 * the listener must update the bean and redraw for the change to show. Row backgrounds are set
 * only when a skin name is active, but the progress drawables are set for both cases.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.MainBean;

import skin.support.utils.SkinPreference;

public class UpgradingAdapter extends BaseAdapter<MainBean> {
    private Context context;
    /**
     * Display mode, 0 or 1. changeProgress ignores only 0 and bind shows progress only for 1, so
     * any other value stores progress but still shows the version.
     */
    private int type;

    public UpgradingAdapter(Context context, int layoutId, int type) {
        super(context, layoutId, type);
        this.context = context;
        this.type = type;
    }

    /**
     * Redraws every row so each one switches between the version and progress layout.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * position must index an existing item. In mode 0 the call returns before touching the item,
     * so progress reported then is lost.
     */
    public void changeProgress(float progress, int position) {
        if (type == 0) return;
        MainBean itemData = getItemDataByPosition(position);
        itemData.setProgress(progress);
        notifyItemChanged(position);
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean itemData, int position) {
        CheckBox checkItem = (CheckBox) holder.getView(R.id.check_item);
        TextView tvItemVersion = (TextView) holder.getView(R.id.tv_item_version);
        checkItem.setChecked(itemData.isSele());

        TextView tvItemName = (TextView) holder.getView(R.id.tv_item_name);
        // Only the part after the first "-" is shown. The name is cleared when the row has no
        // device or the device name is empty.
        if (itemData.getBleMeshDevice() != null && !TextUtils.isEmpty(itemData.getBleMeshDevice().getName())) {
            String name = itemData.getBleMeshDevice().getName();
            if (!TextUtils.isEmpty(name) && name.indexOf("-") != -1) {
                tvItemName.setText(name.substring(name.indexOf("-") + 1));
            } else {
                tvItemName.setText(name);
            }
        } else {
            tvItemName.setText("");
        }
        LinearLayout linearUpgrade = (LinearLayout) holder.getView(R.id.linear_upgrade);
        // With the default skin, whose name is empty, no background is set here and the layout's
        // own background stays.
        if (itemData.isSele()) {
            if (!SkinPreference.getInstance().getSkinName().isEmpty())
                linearUpgrade.setBackgroundResource(R.mipmap.update_item_bg);
        } else {
            if (!SkinPreference.getInstance().getSkinName().isEmpty())
                linearUpgrade.setBackgroundResource(R.drawable.device_scan_no);
        }
        RangeSeekBar seekUpProgress = (RangeSeekBar) holder.getView(R.id.seek_up_progress);
        // Disabled so the bar only displays progress and cannot be dragged.
        seekUpProgress.setEnabled(false);
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            seekUpProgress.setProgressDrawableId(R.drawable.bg_range_new);
            seekUpProgress.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            seekUpProgress.setProgressDrawableId(R.drawable.bg_range_white);
            seekUpProgress.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // Only mode 1 shows the bar and progress text; every other mode shows getFirmwareVersion
        // instead.
        if (type == 1) {
            seekUpProgress.setVisibility(View.VISIBLE);
            seekUpProgress.setProgress(itemData.getProgress());
            tvItemVersion.setText(itemData.getProgress() + "%");
        } else {
            seekUpProgress.setVisibility(View.GONE);
            tvItemVersion.setText(itemData.getFirmwareVersion());
        }
        // The listener captures itemData and position from this bind. In mode 1, once progress is
        // above 0, the click is refused: the box is unchecked, a toast is shown, and false is
        // reported. Otherwise the inverse of isSele is reported and the bean is left unchanged.
        checkItem.setOnClickListener(v -> {
            if (type == 1 && itemData.getProgress() > 0) {
                ToastUitl.showShort(context.getResources().getString(R.string.toast_updateing_not_click));
                checkItem.setChecked(false);
                if (onClickItemCheck != null) {
                    onClickItemCheck.onClickItemCheck(position, itemData, false);
                }
            } else {
                if (onClickItemCheck != null) {
                    onClickItemCheck.onClickItemCheck(position, itemData, !itemData.isSele());
                }
            }
        });

    }


    /**
     * When null, check clicks still toggle the box visually but nothing is reported.
     */
    OnClickItemCheck onClickItemCheck;

    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }

    /**
     * checked is the state the row should take; the implementer stores it and redraws.
     */
    public interface OnClickItemCheck {
        void onClickItemCheck(int position, MainBean itemData, boolean checked);
    }


    OnClickItemSwitch onClickItemSwitch;

    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, MainBean itemData);
    }

}
