/*
 * Lists scene names and highlights each row whose name equals selName exactly. The selection is
 * set by name rather than by index.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.MainBean;

import skin.support.widget.SkinCompatTextView;

public class PopScenesAdapter extends BaseAdapter<MainBean.ScenesBean> {
    /**
     * Must be set through setSelName before rows are bound, because bind calls equals on this
     * field.
     */
    private String  selName;
    public PopScenesAdapter(Context context, int layoutId, Object other) {
        super(context, layoutId, other);

    }

    public void setSelName(String selName) {
        this.selName = selName;
        notifyDataSetChanged();
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean.ScenesBean bean, int position) {
        holder.setText(R.id.tv_scenes_name, bean.getScenesName());
        SkinCompatTextView tv_scenes_name = (SkinCompatTextView) holder.getView(R.id.tv_scenes_name);
        // The comparison is by name, so rows that share the selected name are all highlighted.
        if (selName.equals(bean.getScenesName())) {
            tv_scenes_name.setTextAppearance(R.style.textTypeChoosed);
        } else {
            tv_scenes_name.setTextAppearance(R.style.textTypeNormal);
        }
    }
}
