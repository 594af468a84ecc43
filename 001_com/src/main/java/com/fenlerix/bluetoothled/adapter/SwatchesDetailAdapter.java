/*
 * Lists colour swatches, each row showing a number, a name, a rounded colour chip and a check box.
 * key picks the mode: 0 or 1 show the swatch's own number, any other value shows a position
 * number, and only 2 shows the check box. Rows whose selected flag is false are disabled and their
 * chip dimmed to half alpha. Check box taps go to OnClickItemDelete, and the listener is left to
 * update the bean and refresh.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.util.ColorUtil;

/**
 * 色板列表
 */
public class SwatchesDetailAdapter extends BaseAdapter<SwatchesBean> {

    OnClickItemDelete onClickItemDelete;
    private Context context;
    private int key;//0、1 显示编号，2 显示勾选框

    public SwatchesDetailAdapter(Context context, int resLayout, Object dataList) {
        super(context, resLayout, dataList);
        this.context = context;
    }

    public void setKey(int key){
        this.key = key;
    }

    @Override
    public void bind(BaseViewHolder helper, SwatchesBean data, final int position) {

        if(key == 0 || key == 1) {
            helper.setText(R.id.tv_num, String.valueOf(data.getNum()));
        }else{
            // The position is one-based and zero-padded to three digits: position 4 shows "005",
            // and the 1000th row shows "1000".
            helper.setText(R.id.tv_num, String.format("%03d", position+1));
        }
        helper.setText(R.id.tv_name, data.getName());

        View iv_color = helper.getView(R.id.iv_color);
        // A 6dp corner radius converted to pixels for this device's density.
        int radius = QMUIDisplayHelper.dp2px(getContext(), 6);
        GradientDrawable gd = new GradientDrawable();
        // getColor() holds a colour resource id; the user's own swatches (type 1) hold the ARGB
        // value in getColorInt().
        int swatch = data.getType() == 0 ? getContext().getResources().getColor(data.getColor()) : data.getColorInt();
        gd.setColor(swatch);
        gd.setCornerRadius(radius);
        iv_color.setBackground(gd);

        CheckBox checkBox = helper.getView(R.id.check_box);
        // The check state always comes from the bean's delete flag, so a tap only sticks once the
        // listener updates the bean and the row rebinds.
        checkBox.setChecked(data.getIsDele());

        if(key == 2){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }

        RelativeLayout relativeSwa = helper.getView(R.id.relative_swa);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_name = helper.getView(R.id.tv_name);


        // Enabled state drives the row's and texts' state-based styling; unselected rows are
        // disabled and dimmed.
        if(data.getIsSele()) {
            relativeSwa.setEnabled(true);
            tv_num.setEnabled(true);
            tv_name.setEnabled(true);
            iv_color.setAlpha(1);

            int mColor = swatch;
            Log.e("22","=====bind====color======"+mColor);
            ColorUtil.colorToHSL(Color.red(mColor), Color.green(mColor), Color.blue(mColor));
            Log.e("22","=====bind====h=========="+Color.red(mColor));
            Log.e("22","=====bind====s=========="+Color.green(mColor));
            Log.e("22","=====bind====l=========="+Color.blue(mColor));
        }else{
            relativeSwa.setEnabled(false);
            tv_num.setEnabled(false);
            tv_name.setEnabled(false);
            iv_color.setAlpha(0.5f);
        }

        checkBox.setOnClickListener(v -> {
            if(onClickItemDelete != null){
                // The requested new state is the inverse of the current delete flag; bind itself
                // never changes the bean.
                onClickItemDelete.onClickItemBrowse(position, data, !data.getIsDele());
            }
        });
    }

    public interface OnClickItemDelete {
        void onClickItemBrowse(int position, SwatchesBean data, boolean isDel);
    }

    public void setOnClickItemDelete(OnClickItemDelete onClickItemDelete) {
        this.onClickItemDelete = onClickItemDelete;
    }
}
