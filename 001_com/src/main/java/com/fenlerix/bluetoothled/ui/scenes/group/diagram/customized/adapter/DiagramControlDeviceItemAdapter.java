/*
 * Binds MainBean device rows for the diagram control list: a name, an icon chosen by on/off state,
 * a divider, and a checkbox shown only in multi-select mode. In multi-select mode the checked and
 * selected states come from a caller-supplied set of device ids, and otherwise from the item's own
 * selection flag. The two setters only store state, so rows already bound keep their old look
 * until they are bound again.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;

import java.util.HashSet;
import java.util.Set;

/**
 * 组图片/图控控制灯对象适配器
 */
public class DiagramControlDeviceItemAdapter extends BaseAdapter<MainBean> {

    private boolean multiSelectMode;
    /**
     * Held by reference as passed in, so later changes made by the caller show on the next bind.
     */
    private Set<Integer> multiCheckedDeviceIds = new HashSet<>();
    private final Context context;

    public DiagramControlDeviceItemAdapter(Context context, Object emptyText) {
        super(context, R.layout.item_diagram_control_device, emptyText);
        this.context = context;
    }

    /** 是否处于多选模式 */
    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    /** 当前多选列表中的设备 id 集合 */
    public void setMultiCheckedDeviceIds(Set<Integer> ids) {
        // A null set becomes an empty one, so the contains checks in bind never meet null.
        this.multiCheckedDeviceIds = ids == null ? new HashSet<>() : ids;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean itemData, int pos) {
        ImageView iconIv = (ImageView) holder.getView(R.id.itemDiagramControlDeviceIconIv);
        TextView nameTv = (TextView) holder.getView(R.id.itemDiagramControlDeviceNameTv);
        CheckBox itemCb = (CheckBox) holder.getView(R.id.itemDiagramControlDeviceCb);

        View lineView = holder.getView(R.id.line);
        if (pos == (getItemCount() - 1)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        bindDeviceName(itemData, nameTv);
        bindDeviceIcon(itemData, iconIv);

        if (multiSelectMode) {
            itemCb.setVisibility(View.VISIBLE);
            // Membership is looked up by the item's data id; the name's selected state mirrors the
            // box.
            itemCb.setChecked(multiCheckedDeviceIds.contains(itemData.getDataId()));
            nameTv.setSelected(multiCheckedDeviceIds.contains(itemData.getDataId()));
        } else {
            itemCb.setVisibility(View.GONE);
            // Unchecking the hidden box keeps a reused row from showing state carried over from
            // multi-select mode.
            itemCb.setChecked(false);
            nameTv.setSelected(itemData.isSele());
        }

        holder.itemView.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(itemData, pos);
            }
        });
    }

    /**
     * Name priority is the mesh device name, then the data name, then the model name, then an
     * empty string; the first two drop the text up to the first hyphen, so "Lamp-Desk" shows
     * "Desk".
     */
    private void bindDeviceName(MainBean itemData, TextView nameTv) {
        if (null != itemData.getBleMeshDevice() && !TextUtils.isEmpty(itemData.getBleMeshDevice().getName())) {
            String deviceName = itemData.getBleMeshDevice().getName();
            if (deviceName.contains("-")) {
                nameTv.setText(deviceName.substring(deviceName.indexOf("-") + 1));
            } else {
                nameTv.setText(deviceName);
            }
        } else {
            if (!TextUtils.isEmpty(itemData.getDataName())) {
                String deviceName = itemData.getDataName();
                if (deviceName.contains("-")) {
                    nameTv.setText(deviceName.substring(deviceName.indexOf("-") + 1));
                } else {
                    nameTv.setText(deviceName);
                }
            } else {
                nameTv.setText(itemData.getModelName() != null ? itemData.getModelName() : "");
            }
        }
    }

    private void bindDeviceIcon(MainBean itemData, ImageView iconIv) {
        String imgUrl;
        // The icon follows the switch state and uses the open image URL when the device is on and
        // the close one when it is off.
        if (itemData.isSwitch()) {
            // 开状态
            imgUrl = itemData.getImgOpenUrl();
        } else {
            imgUrl = itemData.getImgCloseUrl();
        }
        // With an empty URL any pending request is cancelled and the image is cleared.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The relative image URL is appended to the base that ApiConstants.follow returns.
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + imgUrl).into(iconIv);
        } else {
            Glide.with(context).clear(iconIv);
            iconIv.setImageDrawable(null);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(MainBean iScene, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;
}
