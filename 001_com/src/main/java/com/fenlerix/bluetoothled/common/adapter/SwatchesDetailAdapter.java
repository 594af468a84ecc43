/*
 * Shows swatches as a number, a name, a colour chip with 7dp corners and a selected highlight. key
 * chooses the numbering for all rows: 0 or 1 uses each bean's own number, and any other value
 * numbers rows by position. setKey does not refresh rows, so it takes effect on the next bind.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.SwatchesBean;

public class SwatchesDetailAdapter extends BaseAdapter<SwatchesBean> {

    private Context context;
    public SwatchesDetailAdapter(Context context, int layoutRes, Object list) {
        super(context, layoutRes, list);
        this.context = context;
    }

    /**
     * Defaults to 0, so rows show each bean's own number until setKey changes it.
     */
    private int key;

    public void setKey(int key) {
        this.key = key;
    }

    @Override 
    public void bind(BaseViewHolder holder, SwatchesBean bean, int pos) {
        if (key == 0 || key == 1){
            holder.setText(R.id.tv_num, String.valueOf(bean.getNum()));
        }else {
            // Position-based, 1-based and zero-padded to three digits: key 2 at pos 4 gives "005",
            // and positions beyond 999 widen past three digits.
            holder.setText(R.id.tv_num,
                    String.format("%03d",pos+1));
        }
        holder.setText(R.id.tv_name,bean.getName());

        View mColorV = holder.getView(R.id.iv_color);

        final int mCornerRadius = QMUIDisplayHelper.dp2px(getContext(), 7);
        // A new drawable per bind, so recycled rows never share one chip background.
        GradientDrawable gradientDrawable=new GradientDrawable();
        // getColor is passed through ContextCompat.getColor, so it must be a colour resource id,
        // not a packed ARGB value.
        gradientDrawable.setColor(ContextCompat.getColor(mContext,bean.getColor()));
        gradientDrawable.setCornerRadius(mCornerRadius);
        mColorV.setBackground(gradientDrawable);

        RelativeLayout background = holder.getView(R.id.relative_fun);
        TextView mNumTv = holder.getView(R.id.tv_num);
        TextView mNameTv = holder.getView(R.id.tv_name);

        // Selection is applied to the background and both texts so their selector resources switch
        // together.
        if (bean.getIsSele()){
            background.setSelected(true);
            mNumTv.setSelected(true);
            mNameTv.setSelected(true);
        }else {
            background.setSelected(false);
            mNumTv.setSelected(false);
            mNameTv.setSelected(false);
        }
    }

    OnClickItemDelete onClickItemDelete;

    public void setOnClickItemDelete(OnClickItemDelete onClickItemDelete) {
        this.onClickItemDelete = onClickItemDelete;
    }

    public interface OnClickItemDelete {
        void onClickItemBrowse(int pos, SwatchesBean bean, boolean isHidden);
    }
}
