/*
 * Binds scene records into a popup list that shows each name plus group, device and species
 * counts, and highlights the row whose scene name equals the name given to setSceneName.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;

public class ScenesPopAdapter extends BaseAdapter<RecordsBean> {
    private Context context;
    private String sceneName;

    /**
     * Does not refresh rows by itself; rows already bound keep their old highlight until they are
     * bound again.
     */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public ScenesPopAdapter(Context context, int layoutId, Object mData) {
        super(context, layoutId, mData);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, RecordsBean data, int position) {
        String groupNum = data.getSceneGroupCount() + "";
        String deviceNum = data.getSceneDevCount() + "";
        String spices = data.getSpecies() + "";
        holder.setText(R.id.tv_item_group_num, groupNum);
        holder.setText(R.id.tv_item_device_num, deviceNum);
        holder.setText(R.id.tv_item_class_num, spices);
        TextView tv_item_name = holder.getView(R.id.tv_item_name);
        tv_item_name.setText(data.getSceneName());
        RelativeLayout relative_scenes = holder.getView(R.id.relative_scenes);
        // A null or empty sceneName highlights nothing. Both paths set the background, so a reused
        // row loses an old highlight.
        if (!TextUtils.isEmpty(sceneName) && sceneName.equals(data.getSceneName())) {
            relative_scenes.setBackgroundResource(R.drawable.shape_pop_item_bg);
        } else {
            relative_scenes.setBackgroundResource(R.color.color_pop_bg);
        }
    }

}
