/*
 * Binds classification records to single-text rows, showing one of three title fields chosen by
 * setType.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.ClassifyBean;

public class CommonAdapter extends BaseAdapter<ClassifyBean.DataBean.RecordsBean> {
    /**
     * Defaults to 0, which shows getTitleOne; 1 selects getTitle and 2 selects getTitleTwo. Any
     * other value sets no text, so the view keeps whatever it already held.
     */
    private int type;

    public CommonAdapter(Context mContext, int mViewID, Object mImages) {
        super(mContext, mViewID, mImages);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, ClassifyBean.DataBean.RecordsBean entity, int position) {

        TextView tv_common_name = (TextView) holder.getView(R.id.tv_common_name);

        if (type == 0) {
            tv_common_name.setText(entity.getTitleOne());
        } else if (type == 1) {
            tv_common_name.setText(entity.getTitle());
        } else if (type == 2) {
            tv_common_name.setText(entity.getTitleTwo());
        }

    }
}
