/*
 * Lists scenes and highlights each row whose name equals selName, matching by name rather than by
 * position.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;

import skin.support.widget.SkinCompatTextView;

public class PopScenesAdapter extends BaseAdapter<MainBean.ScenesBean> {

    private String selName;

    public PopScenesAdapter(Context context, int layID, Object objList) {
        super(context, layID, objList);
    }

    /**
     * Refreshes all rows; selName must be set to a non-null value before any row binds, because
     * bind calls equals on it. Scenes that share the same name are all highlighted.
     */
    public void setSelName(String selName) {
        this.selName = selName;
        notifyDataSetChanged();
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean.ScenesBean s, int position) {
        holder.setText(R.id.tv_scenes_name, s.getScenesName());
        SkinCompatTextView tvToolName = holder.getView(R.id.tv_scenes_name);
        if (selName.equals(s.getScenesName())) {
            tvToolName.setTextAppearance(R.style.textTypeChoosed);
        } else {
            tvToolName.setTextAppearance(R.style.textTypeNormal);
        }
    }

}
