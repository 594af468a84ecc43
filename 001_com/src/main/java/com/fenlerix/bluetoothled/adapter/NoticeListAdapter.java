/*
 * Binds notices to rows with a time text and a title. TimeUtil builds the time text from the
 * notice's createTime, and the title comes from the notice's leaveType.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseEmptyAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.commonutils.TimeUtil;
import com.fenlerix.bluetoothled.bean.MessageNoticeListBean;

public class NoticeListAdapter extends BaseEmptyAdapter<MessageNoticeListBean.DataBean> {
    private int type;

    public NoticeListAdapter(Context context, int layoutId, Object object) {
        super(context, layoutId, object);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, MessageNoticeListBean.DataBean bean, int position) {
        TextView title = holder.getView(R.id.tvNoticeTitle);
        TextView time = holder.getView(R.id.tvNoticeTime);
        // TimeUtil receives the raw createTime string together with the dateFormatYMDHMS pattern
        // constant, and the text it returns is shown as it is.
        time.setText( TimeUtil.formatDateStr2DescAndWeekDay(bean.createTime, TimeUtil.dateFormatYMDHMS));
        // Same 0 to 2 mapping as the message list; other values leave the title empty.
        switch (bean.leaveType) {
            case 0:
                // Uses the base class's mContext field to read the string resources.
                title.setText(mContext.getString(R.string.bug_feedback));
                break;
            case 1:
                title.setText(mContext.getString(R.string.improvement_requirements));
                break;
            case 2:
                title.setText(mContext.getString(R.string.new_demand));
                break;
            default:
                title.setText("");
                break;
        }
    }
}
