/*
 * Renders ToolBean tools as list rows through BaseAdapter, with the same icon, label sizing and
 * enabled-state selection used by the pager tab adapters. The base class calls bind with each
 * row's holder, bean and position. The selected index is stored here, and changing it redraws
 * every row.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

public class DevicesToolPopAdapter extends BaseAdapter<ToolBean> {
    private Context context;
    /**
     * Row drawn enabled; 0 until setSelectedPosition is called.
     */
    int selectPosition = 0;

    /**
     * Layout id and data go straight to BaseAdapter, which handles inflating rows and holding the
     * list.
     */
    public DevicesToolPopAdapter(Context context, int layoutId, Object data) {
        super(context, layoutId, data);
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void bind(BaseViewHolder holder, ToolBean bean, int position) {
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_menu);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_menu);
        // Rows whose tool has an image id of 0 keep the layout's own image.
        if (bean.getToolImageId() != 0) {
            imageView.setImageResource(bean.getToolImageId());
        }
        TextView textView = (TextView) holder.getView(R.id.tv_menu);
        // English gives 10sp text and every other language 12sp, with preferences read again for
        // each bound row.
        if ("en".equals(getCurrentLanguage())) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        textView.setText(bean.getName());
        // Only the selected row is enabled; the others are disabled, so the layout's state
        // resources decide how each state looks.
        if (selectPosition == position) {
            linearLayout.setEnabled(true);
            imageView.setEnabled(true);
            textView.setEnabled(true);
        } else {
            linearLayout.setEnabled(false);
            imageView.setEnabled(false);
            textView.setEnabled(false);
        }
    }

    /**
     * Reads "languageType" from preferences: 0 means "zh", 1 "tw", 2 "en", and any other value
     * stays "zh".
     */
    public String getCurrentLanguage() {
        String language = "zh";
        int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
        if (languageType == 0) {
            language = "zh";
        } else if (languageType == 1) {
            language = "tw";
        } else if (languageType == 2) {
            language = "en";
        }
        return language;
    }
}
