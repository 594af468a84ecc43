/*
 * Binds ToolBean items into square menu cells for a popup list, with one cell highlighted by the
 * adapter's own selectPosition. Each bind recomputes the cell size from the screen width, sets the
 * icon and name, and then applies the selected or normal styling.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

public class DevicesToolPopAdapter extends BaseAdapter<ToolBean> {
    /**
     * Starts at 0, so the first cell is highlighted until setSelectedPosition is called.
     */
    int selectPosition = 0;
    private Context context;

    public DevicesToolPopAdapter(Context context, int layoutId, Object dataSource) {
        super(context, layoutId, dataSource);
        this.context = context;
    }


    /**
     * The full refresh re-runs bind for every visible cell, which clears the old highlight and
     * applies the new one.
     */
    public void setSelectedPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void bind(BaseViewHolder holder, ToolBean bean, int position) {
        LinearLayout layout = holder.getView(R.id.ll_menu);
        ViewGroup.LayoutParams paramsN = layout.getLayoutParams();

        // The screen width minus 40dp twice and three 14dp gaps is split four ways, so four square
        // cells fit in a row. For example, with 1080px and conversions of 120px and 42px: (1080 -
        // 240 - 126) / 4 = 178.5, which gives 178px cells.
        float widthItem = (Utils.getScreenW(mContext) - Utils.dp2px(mContext, 40) - Utils.dp2px(mContext, 40) - Utils.dp2px(mContext, 14) * 3) / 4.0F;
        paramsN.width = (int) widthItem;
        paramsN.height = (int) widthItem;
        layout.setLayoutParams(paramsN);
        ImageView mImageView = holder.getView(R.id.iv_menu);

        // A zero id keeps the layout's default icon.
        if (bean.getToolImageId() != 0) {
            mImageView.setImageResource(bean.getToolImageId());
        }
        TextView mTextViewIndicator = holder.getView(R.id.tv_menu);
        mTextViewIndicator.setText(bean.getName());


        // Every state is set in both branches, so a reused cell never keeps the styling of its
        // previous position.
        if (selectPosition == position) {
            layout.setSelected(true);
            mImageView.setSelected(true);
            mTextViewIndicator.setSelected(true);
            mTextViewIndicator.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            layout.setSelected(false);
            mImageView.setSelected(false);
            mTextViewIndicator.setSelected(false);
            mTextViewIndicator.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Returns "zh" for type 0, "tw" for 1 and "en" for 2, and "zh" for anything else.
     */
    public String getCurrentLanguage() {
        EasySP easySP = EasySP.init(MeshApp.getContext());
        int languageType = easySP.getInt("languageType");
        if (languageType == 0) {
            return "zh";
        } else if (languageType == 1) {
            return "tw";
        } else if (languageType == 2) {
            return "en";
        }
        return "zh";
    }
}
