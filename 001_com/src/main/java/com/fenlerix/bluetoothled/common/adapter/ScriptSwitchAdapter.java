/*
 * Binds teleprompter script entries into a chooser list showing title and update time, with the
 * entry at selectPosition drawn in bold and in the selected state. Setting the position rebinds
 * the whole list so the old row reverts and the new one is highlighted.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;

/**
 * 台词弹窗
 */
public class ScriptSwitchAdapter extends BaseAdapter<TeleprompterListBean.DataBean.TeleprompterBean> {
    private Context context;
    /**
     * -1 means no row is selected; any index outside the list likewise highlights nothing.
     */
    private int selectPosition = -1;

    public ScriptSwitchAdapter(Context context, int resId, Object data) {
        super(context, resId, data);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, TeleprompterListBean.DataBean.TeleprompterBean itemData, int position) {

        TextView mTvTeleprompterTitle = (TextView) holder.getView(R.id.tv_teleprompter_title);
        TextView mTvUpdateTime = (TextView) holder.getView(R.id.tv_update_time);
        LinearLayout mLinearSwitch = (LinearLayout) holder.getView(R.id.linear_switch);

        mTvTeleprompterTitle.setText(itemData.title);
        mTvUpdateTime.setText(itemData.dateTime);

        // Both branches set typeface and selected state, so recycled rows drop an earlier
        // highlight.
        if(selectPosition == position){
            mTvUpdateTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体显示
            mTvTeleprompterTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体显示
            mTvTeleprompterTitle.setSelected(true);
            mLinearSwitch.setSelected(true);
        }else {
            mTvUpdateTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvTeleprompterTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvTeleprompterTitle.setSelected(false);
            mLinearSwitch.setSelected(false);
        }
    }

    /**
     * notifyDataSetChanged refreshes all rows, not just the old and new positions.
     */
    public void setSelectPosition(int selectPosition)
    {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
