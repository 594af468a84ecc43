/*
 * Lists preset scenes, and each row holds its own vertical list of the scene's devices, built with
 * PresetStyleDeviceAdapter. A scene collapses to its first device or expands to all devices,
 * depending on its isOpened flag, which this adapter only reads. The open/close, use and more taps
 * are forwarded to listeners with the row position and scene, so the caller can act on them. The
 * isLastOne flags on the device beans are rewritten on every bind so that only the bottom device
 * of the shown list drops its divider.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;

import java.util.ArrayList;
import java.util.List;

public class PresetStyleAdapter extends BaseAdapter<PresetStyleListBean.DataBean.SceneBean> {
    private Context context;
    OnClickItemUse onClickItemUse;
    OnClickItemMore onClickItemMore;
    OnClickItemOpen onClickItemOpen;
    public PresetStyleAdapter(Context context, int layoutId, Object object){
        super(context, layoutId, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, final PresetStyleListBean.DataBean.SceneBean itemData, int position) {
        holder.setText(R.id.tv_scene_name, itemData.styleName);
        RecyclerView rvPresetStyle = (RecyclerView) holder.getView(R.id.rv_presetStyle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPresetStyle.setLayoutManager(linearLayoutManager);
        // A new device adapter is created on each bind, so nothing from a recycled row's earlier
        // scene carries over.
        PresetStyleDeviceAdapter presetStyleAdapter = new PresetStyleDeviceAdapter(context, R.layout.item_preset_style_device, null);
        rvPresetStyle.setAdapter(presetStyleAdapter);
        // Every flag is cleared first because the same beans serve both the collapsed and the
        // expanded state. Without this, the first device would keep its last-row mark after
        // expanding. Example: with three devices, collapsed marks device 0; expanding clears it
        // and marks device 2.
        for (int i = 0; i < itemData.devices.size(); i++){
            itemData.devices.get(i).isLastOne = false;
        }
        // Both branches read from devices, so a scene is expected to hold at least one device.
        if(itemData.isOpened) {
            itemData.devices.get(itemData.devices.size()-1).isLastOne = true;
            presetStyleAdapter.refreshAdapter(itemData.devices);
            ImageView ivOpenClose = (ImageView) holder.getView(R.id.iv_open_close);
            ivOpenClose.setImageResource(R.mipmap.icon_preset_style_close);
        } else {
            // The collapsed view is a one-item list with just the first device, shown with the
            // open icon.
            List<PresetStyleListBean.DataBean.DeviceBean> deviceBeans = new ArrayList<>();
            itemData.devices.get(0).isLastOne = true;
            deviceBeans.add(itemData.devices.get(0));
            presetStyleAdapter.refreshAdapter(deviceBeans);
            ImageView ivOpenClose = (ImageView) holder.getView(R.id.iv_open_close);
            ivOpenClose.setImageResource(R.mipmap.icon_preset_style_open);
        }
        holder.getView(R.id.tv_use).setOnClickListener(v->{
            if (onClickItemUse != null){
                // Use taps are delivered through onClickItemEdit.
                onClickItemUse.onClickItemEdit(position, itemData);
            }
        });
        holder.getView(R.id.iv_more).setOnClickListener(v->{
            if (onClickItemMore != null){
                onClickItemMore.onClickItemMore(position, itemData);
            }
        });
        holder.getView(R.id.iv_open_close).setOnClickListener(v -> {
            if (onClickItemOpen!= null){
                onClickItemOpen.onClickItemOpen(position, itemData);
            }
        });
        // The toggle icon appears only when there is something to hide, that is, when the scene
        // has more than one device.
        holder.setVisibility(R.id.iv_open_close, itemData.devices.size()>1);
    }

    public interface OnClickItemUse {
        /**
         * 编辑
         * @param itemData
         */
        void onClickItemEdit(int position, PresetStyleListBean.DataBean.SceneBean itemData);
    }

    public void setOnClickItemUse(OnClickItemUse onClickItemUse){
        this.onClickItemUse = onClickItemUse;
    }

    public interface OnClickItemMore {
        /**
         * MORE
         * @param sceneBean
         */
        void onClickItemMore(int position,PresetStyleListBean.DataBean.SceneBean sceneBean);
    }

    public void setOnClickItemMore(OnClickItemMore onClickItemMore){
        this.onClickItemMore = onClickItemMore;
    }

    public interface OnClickItemOpen {
        /**
         * OPEN
         * @param sceneBean
         */
        void onClickItemOpen(int position,PresetStyleListBean.DataBean.SceneBean sceneBean);
    }

    public void setOnClickItemOpen(OnClickItemOpen onClickItemOpen){
        this.onClickItemOpen = onClickItemOpen;
    }
}
