/*
 * Shows preset scenes, each row holding the scene name and a nested vertical list of the scene's
 * devices. The bean's isOpened flag chooses between listing all devices and only the first. Each
 * device's isLastOne flag marks the last one visible in that nested list. Taps on the use, more
 * and open/close views go to three separate listeners. The adapter never changes isOpened itself,
 * so the open listener must update the bean and refresh for the row to expand or collapse.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;

import java.util.ArrayList;

public class PresetStyleAdapter extends BaseAdapter<PresetStyleListBean.DataBean.SceneBean> {

    OnClickItemUse onClickItemUse;
    OnClickItemMore onClickItemMore;
    OnClickItemOpen onClickItemOpen;
    private Context context;

    public PresetStyleAdapter(Context context, int itemLayoutId, Object objects) {
        super(context, itemLayoutId, objects);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, PresetStyleListBean.DataBean.SceneBean item, int position) {
        viewHolder.setText(R.id.tv_scene_name, item.styleName);
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_presetStyle);

        // Decorations are removed before one is added, so a rebound recycled row does not stack
        // spacing on spacing.
        int decorationCount = recyclerView.getItemDecorationCount();
        if (decorationCount > 0) {
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(mContext, 20), 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new child adapter is made on each bind, so nothing from a scene bound earlier in this
        // view carries into the nested list.
        PresetStyleDeviceAdapter presetStyleDeviceAdapter = new PresetStyleDeviceAdapter(context, R.layout.item_preset_style_device, null);
        presetStyleDeviceAdapter.isAddEdit = false;
        recyclerView.setAdapter(presetStyleDeviceAdapter);

        // isLastOne lives on the shared device beans, so all flags are cleared before one is set.
        // Otherwise, with three devices, collapsing marks device 0 and a later expand would leave
        // both device 0 and device 2 marked.
        for (int i = 0; i < item.devices.size(); i++) {
            item.devices.get(i).isLastOne = false;
        }
        // Expanded shows every device and collapsed shows only the first. An empty list shows no
        // device.
        if (item.isOpened) {
            if (!item.devices.isEmpty()) {
                item.devices.get(item.devices.size() - 1).isLastOne = true;
            }
            presetStyleDeviceAdapter.refreshAdapter(item.devices);
            ((ImageView) viewHolder.getView(R.id.iv_open_close)).setImageResource(R.mipmap.newui_ic_31);
        } else {
            // A new list holds the single visible device, so the scene's own device list is never
            // shortened.
            ArrayList<PresetStyleListBean.DataBean.DeviceBean> data = new ArrayList<>();
            if (!item.devices.isEmpty()) {
                item.devices.get(0).isLastOne = true;
                data.add(item.devices.get(0));
            }
            presetStyleDeviceAdapter.refreshAdapter(data);
            ((ImageView) viewHolder.getView(R.id.iv_open_close)).setImageResource(R.mipmap.newui_ic_30);
        }

        // Each tap reports the position and scene captured at bind time.
        viewHolder.getView(R.id.tv_use).setOnClickListener(v -> {
            if (onClickItemUse != null) {
                onClickItemUse.onClickItemEdit(position, item);
            }
        });

        viewHolder.getView(R.id.iv_more).setOnClickListener(v -> {
            if (onClickItemMore != null) {
                onClickItemMore.onClickItemMore(position, item);
            }
        });

        viewHolder.getView(R.id.iv_open_close).setOnClickListener(v -> {
            if (onClickItemOpen != null) {
                onClickItemOpen.onClickItemOpen(position, item);
            }
        });

        // The toggle shows only with two or more devices. With zero or one, the collapsed and
        // expanded lists are the same, since the one device is both first and last.
        viewHolder.setVisibility(R.id.iv_open_close, item.devices.size() > 1);
    }

    public void setOnClickItemUse(OnClickItemUse onClickItemUse) {
        this.onClickItemUse = onClickItemUse;
    }

    public void setOnClickItemMore(OnClickItemMore onClickItemMore) {
        this.onClickItemMore = onClickItemMore;
    }

    public void setOnClickItemOpen(OnClickItemOpen onClickItemOpen) {
        this.onClickItemOpen = onClickItemOpen;
    }

    public interface OnClickItemUse {
        void onClickItemEdit(int pos, PresetStyleListBean.DataBean.SceneBean bean);
    }

    public interface OnClickItemMore {
        void onClickItemMore(int pos, PresetStyleListBean.DataBean.SceneBean bean);
    }

    public interface OnClickItemOpen {
        void onClickItemOpen(int pos, PresetStyleListBean.DataBean.SceneBean bean);
    }

}
