/*
 * Binds notice records to rows showing a leave-type title, a formatted creation time and a reply
 * hint made of two localized pieces around a bold count. The count's color follows the active
 * skin: an empty skin name picks the day color resource, and any other name picks the night one.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseEmptyAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.bean.MessageNoticeListBean;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;

import skin.support.utils.SkinPreference;

public class NoticeListAdapter extends BaseEmptyAdapter<MessageNoticeListBean.DataBean> {
    private int type;

    public NoticeListAdapter(Context context, int layID, Object objList) {
        super(context, layID, objList);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, MessageNoticeListBean.DataBean s, int position) {
        TextView tvNoticeTitle = (TextView) holder.getView(R.id.tvNoticeTitle);
        TextView tvNoticeTime = (TextView) holder.getView(R.id.tvNoticeTime);
        TextView tvNoticeMessage = holder.getView(R.id.tvNoticeMessage);
        // Read on every bind, so a skin switch shows up the next time rows rebind.
        int numberColor = SkinPreference.getInstance().getSkinName().isEmpty() ?
                ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF) :
                ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF_night);
        // The text reads hint_1 in gray, then " 1 " in bold with the skin color, then hint_2 in
        // gray; the count is the fixed text 1 and is not taken from the record.
        tvNoticeMessage.setText(SpannableStringUtils.getBuilder("")
                .append(getContext().getString(R.string.reply_message_hint_1))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                .append(" 1 ").setForegroundColor(numberColor).setBold()
                .append(getContext().getString(R.string.reply_message_hint_2))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93))
                .create());

        // createTime is handed to TimeUtil together with its year-month-day hour-minute-second
        // pattern constant, which turns it into the shown text.
        tvNoticeTime.setText(TimeUtil.formatDateStr2DescAndWeekDay(s.createTime, TimeUtil.dateFormatYMDHMS));
        // Same 0, 1, 2 mapping to label strings as the message list; any other value sets no
        // title.
        switch (s.leaveType) {
            case 0: {
                tvNoticeTitle.setText(mContext.getString(R.string.bug_feedback));
                break;
            }
            case 1: {
                tvNoticeTitle.setText(mContext.getString(R.string.improvement_requirements));
                break;
            }
            case 2: {
                tvNoticeTitle.setText(mContext.getString(R.string.new_demand));
                break;
            }
        }
    }

}
