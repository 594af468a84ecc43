/*
 * Binds teleprompter scripts into a selectable list that shows each title and its date-time text,
 * with one row marked as selected by position. The selected row gets bold text, and its colours
 * and background depend on whether the default skin is active. setSelectPosition stores the
 * position and rebinds every row so both the old and the new selection redraw.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;

import skin.support.utils.SkinPreference;

public class ScriptSwitchAdapter extends BaseAdapter<TeleprompterListBean.DataBean.TeleprompterBean> {
    private Context context;
    /**
     * Adapter position of the selected row. The starting value of -1 matches no row, so nothing is
     * selected until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public ScriptSwitchAdapter(Context context, int layoutId, Object mData) {
        super(context, layoutId, mData);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, TeleprompterListBean.DataBean.TeleprompterBean data, int position) {
        TextView tvTeleprompterTitle = holder.getView(R.id.tv_teleprompter_title);
        TextView tvUpdateTime = holder.getView(R.id.tv_update_time);
        LinearLayout switch_linear = holder.getView(R.id.linear_switch);
        tvTeleprompterTitle.setText(data.title);
        tvUpdateTime.setText(data.dateTime);
        if (selectPosition == position) {
            tvTeleprompterTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // With the default skin only text colours change. A custom skin also swaps the row
            // background: the selected row gets update_item_bg and the others get device_scan_no.
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                tvTeleprompterTitle.setTextColor(ContextCompat.getColor(context, R.color.color_191E24));
                tvUpdateTime.setTextColor(ContextCompat.getColor(context, R.color.color_191E24));
            } else {
                switch_linear.setBackgroundResource(R.mipmap.update_item_bg);
                tvTeleprompterTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvUpdateTime.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            tvTeleprompterTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                tvTeleprompterTitle.setTextColor(ContextCompat.getColor(context, R.color.color_596066));
                tvUpdateTime.setTextColor(ContextCompat.getColor(context, R.color.color_596066));

            } else {
                switch_linear.setBackgroundResource(R.drawable.device_scan_no);
                tvTeleprompterTitle.setTextColor(ContextCompat.getColor(context, R.color.color_80FFFFFF));
                tvUpdateTime.setTextColor(ContextCompat.getColor(context, R.color.color_80FFFFFF));
            }
        }

    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must redraw.
        notifyDataSetChanged();
    }
}
