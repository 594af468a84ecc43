/*
 * Binds teleprompter script rows and passes taps on each row's edit and browse controls to
 * listeners the host registers. Each bind chooses between two layouts using data.isArchive().
 * Archived rows show a labelled, coloured and bold content line and hide the edit control. Other
 * rows show plain content, plus a timestamp that falls back to a formatted createTime. Listeners
 * are read at tap time, so the setters work whether they are called before or after binding, and a
 * null listener makes the tap do nothing.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.util.SpannableStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import skin.support.utils.SkinPreference;

public class TeleprompterAdapter extends BaseAdapter<TeleprompterListBean.DataBean.TeleprompterBean> {

    /**
     * Stays null until setOnClickItemEdit is called. It is read only when the edit control is
     * tapped, not when the row is bound.
     */
    OnClickItemEdit onClickItemEdit;
    OnClickItemBrowse onClickItemBrowse;
    /**
     * Used only when dateTime is empty. It formats createTime in the device's default time zone
     * and locale.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;

    public TeleprompterAdapter(Context context, int layoutResId, Object dataSource) {
        super(context, layoutResId, dataSource);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, TeleprompterListBean.DataBean.TeleprompterBean data, int position) {
        // Shows the bottom spacer only on the last row. With 5 items, layout position 4 equals
        // size - 1, so only that row gets it.
        holder.setVisibility(R.id.viewBottomEmpty, holder.getLayoutPosition() == getDataList().size() - 1);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_teleprompter_title);
        ImageView tvRight = (ImageView) holder.getView(R.id.tv_right);
        TextView tvContent = (TextView) holder.getView(R.id.tv_teleprompter_content);
        TextView tv_updateTime = (TextView) holder.getView(R.id.tv_update_time);
        TextView tvEdit = (TextView) holder.getView(R.id.tv_edit);
        if (data.isArchive()) {
            tvTitle.setText(data.title);
            int textColor8E8E93;
            int textColor000_FFF;
            // An empty skin name picks the default main text colour, and any loaded skin switches
            // to the night variant. The grey label colour is the same in both branches.
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                textColor8E8E93 = ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93);
                textColor000_FFF = ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF);
            } else {
                textColor8E8E93 = ContextCompat.getColor(getContext(), R.color.newUiColor8E8E93);
                textColor000_FFF = ContextCompat.getColor(getContext(), R.color.newUiColor000000_FFFFFF_night);
            }
            // Builds two spans: the localised label followed by a colon and two spaces in grey,
            // then the content in bold in the main text colour.
            tvContent.setText(SpannableStringUtils
                    .getBuilder("")
                    .append(context.getString(R.string.scrict_file_text) + ":  ").setForegroundColor(textColor8E8E93)
                    .append(data.content).setBold().setForegroundColor(textColor000_FFF)
                    .create());
            tv_updateTime.setText(data.dateTime);
            // Archived rows offer only the browse control. The edit control is hidden so it cannot
            // be tapped.
            tvEdit.setVisibility(View.GONE);
        } else {
            tvTitle.setText(data.title);
            tvContent.setText(data.content);
            // When dateTime is empty, createTime must be a decimal string of epoch milliseconds.
            // Long.parseLong throws NumberFormatException on null or non-numeric text, and that
            // would abort the bind.
            if (TextUtils.isEmpty(data.dateTime)) {
                tv_updateTime.setText(format.format(new Date(Long.parseLong(data.createTime))));
            } else {
                tv_updateTime.setText(data.dateTime);
            }
            tvEdit.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind because holders are reused. The lambda captures
        // this bind's position and data, so the callback receives the values from the most recent
        // bind.
        tvEdit.setOnClickListener(v -> {
            if (onClickItemEdit != null) {
                onClickItemEdit.onClickItemEdit(position, data);
            }
        });
        tvRight.setOnClickListener(v -> {
            if (onClickItemBrowse != null) {
                onClickItemBrowse.onClickItemBrowse(position, data);
            }
        });
    }

    public void setOnClickItemEdit(OnClickItemEdit onClickItemEdit) {
        this.onClickItemEdit = onClickItemEdit;
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    public interface OnClickItemEdit {
        void onClickItemEdit(int position, TeleprompterListBean.DataBean.TeleprompterBean teleprompterBean);
    }

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, TeleprompterListBean.DataBean.TeleprompterBean teleprompterBean);
    }

}
