/*
 * Shows teleprompter scripts as rows of title, content, time and an edit button. Archived entries
 * prefix the content with a localized label and hide the edit button. Other entries show the
 * content as-is and, when dateTime is empty, format createTime instead. Edit taps and arrow taps
 * go to their optional listeners with the row's position and bean.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeleprompterAdapter extends BaseAdapter<TeleprompterListBean.DataBean.TeleprompterBean> {
    private Context context;

    public TeleprompterAdapter(Context context, int resLayout, Object dataList) {
        super(context, resLayout, dataList);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder helper, TeleprompterListBean.DataBean.TeleprompterBean data, int position) {

        TextView tv_teleprompter_title = helper.getView(R.id.tv_teleprompter_title);
        ImageView tv_right=helper.getView(R.id.tv_right);
        TextView tv_teleprompter_content=helper.getView(R.id.tv_teleprompter_content);
        TextView tv_update_time = helper.getView(R.id.tv_update_time);
        TextView tv_edit = helper.getView(R.id.tv_edit);
        if (data.isArchive()){
            tv_teleprompter_title.setText(data.title);
            // The localized label and a colon precede the content, e.g. label + ":" + text.
            tv_teleprompter_content.setText(context.getString(R.string.scrict_file_text)+":"+data.content);
            tv_update_time.setText(data.dateTime);
            tv_edit.setVisibility(View.GONE);
        }else {
            tv_teleprompter_title.setText(data.title);
            tv_teleprompter_content.setText(data.content);
            if (TextUtils.isEmpty(data.dateTime)) {
                // createTime is read as epoch milliseconds; a null or non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                tv_update_time.setText(format.format(new Date(Long.parseLong(data.createTime))));
            } else {
                tv_update_time.setText(data.dateTime);
            }
            tv_edit.setVisibility(View.VISIBLE);
        }
        // The edit listener is set on every row, including archived ones where the button is
        // hidden.
        tv_edit.setOnClickListener(v -> {
            if (onClickItemEdit != null)
                onClickItemEdit.onClickItemEdit(position, data);

        });
        tv_right.setOnClickListener(v -> {
            if (onClickItemBrowse != null)
                onClickItemBrowse.onClickItemBrowse(position, data);
        });
    }

    /**
     * One formatter is shared by all rows and uses the device's default locale and time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public interface OnClickItemEdit {
        void onClickItemEdit(int position, TeleprompterListBean.DataBean.TeleprompterBean data);
    }

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, TeleprompterListBean.DataBean.TeleprompterBean data);
    }

    OnClickItemEdit onClickItemEdit;
    OnClickItemBrowse onClickItemBrowse;

    public void setOnClickItemEdit(OnClickItemEdit onClickItemEdit) {
        this.onClickItemEdit = onClickItemEdit;
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }
}
