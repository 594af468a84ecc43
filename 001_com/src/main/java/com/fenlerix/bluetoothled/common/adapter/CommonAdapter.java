/*
 * Binds common-question records into single text rows, choosing which title getter to show from
 * the type passed to setType.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.ClassifyBean;

public class CommonAdapter extends BaseAdapter<ClassifyBean.DataBean.RecordsBean> {
    /**
     * Default 0 shows getTitleOne, 1 shows getTitle and 2 shows getTitleTwo. Any other value
     * leaves the text as the layout or an earlier bind left it.
     */
    private int type;

    public CommonAdapter(Context context, int layoutId, Object obj) {
        super(context, layoutId, obj);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, ClassifyBean.DataBean.RecordsBean itemData, int position) {
        TextView tvClassify = (TextView) holder.getView(R.id.tv_common_name);
        if (type == 0) {
            tvClassify.setText(itemData.getTitleOne());
        } else if (type == 1) {
            tvClassify.setText(itemData.getTitle());
        } else if (type == 2) {
            tvClassify.setText(itemData.getTitleTwo());
        }
    }

}
