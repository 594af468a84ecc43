/*
 * Draws a popup list of groups and devices from MainBean items, where data type 0 is a group and 1
 * is a device. setGroupName stores a name and redraws every row. bind highlights any row whose
 * data name equals it, checked once before the type branch. Group rows show count, kind count and
 * a full or empty icon. Device rows split the name at the first "-", choose the icon from the
 * model name, and show charge state from getType or a battery icon with an hours label.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.util.LightImageResourceIdUtils;

public class ToolPopAdapter extends BaseAdapter<MainBean> {


    private Context context;

    public ToolPopAdapter(Context context, int layoutId, Object data) {
        super(context, layoutId, data);
        this.context = context;

    }


    /**
     * Name of the highlighted entry; while it is null or empty, no row is highlighted.
     */
    private String groupName;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        notifyDataSetChanged();
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean itemData, int position) {

        // The mesh device and group objects are only logged; every view value comes from MainBean
        // getters.
        BLEMeshDevice device = itemData.getBleMeshDevice();
        BLEMeshGroup group = itemData.getBleMeshGroup();

        Log.e("TAG", "bind: ======device======" + device);
        Log.e("TAG", "bind: ======group======" + group);

        LinearLayout linearScenes = (LinearLayout) holder.getView(R.id.linear_scenes);
        ImageView ivDeviceKind = (ImageView) holder.getView(R.id.iv_device_kind);
        TextView tvPopItemDevice = (TextView) holder.getView(R.id.tv_pop_item_device);
        TextView tvPopItemElect = (TextView) holder.getView(R.id.tv_pop_item_elect);
        TextView tvItemName = (TextView) holder.getView(R.id.tv_item_name);
        TextView tvItemNum = (TextView) holder.getView(R.id.tv_item_num);
        Log.e("TAG", "bind: ======getDataName======" + itemData.getDataName());
        RelativeLayout relativeScenes = (RelativeLayout) holder.getView(R.id.relative_scenes);

        // This runs for every data type, so even a row with an unknown type gets its background
        // set.
        if (!TextUtils.isEmpty(groupName) && groupName.equals(itemData.getDataName())) {
            relativeScenes.setBackgroundResource(R.drawable.shape_pop_item_bg);
        } else {
            relativeScenes.setBackgroundResource(R.color.color_pop_bg);
        }

        Log.e("TAG", "bind: ======getDataType======" + itemData.getDataType());
        //0：分组；1：设备
        if (itemData.getDataType() == 0) {
            int dataSize = itemData.getDataSize();
            tvItemNum.setText(dataSize + "");
            // The group name is shown as-is, with no parenthesised suffix removed.
            tvItemName.setText(itemData.getDataName());
            holder.setText(R.id.tv_item_class_num, itemData.getSpecies() + "");
            tvPopItemDevice.setVisibility(View.GONE);
            tvPopItemElect.setVisibility(View.GONE);

            // Both branches show the scene block, so only the icon differs: a data size of 0 gets
            // the empty-group icon.
            if (dataSize > 0) {
                linearScenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.icon_group_full);
            } else {
                linearScenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.icon_group_empty);
            }
        } else if (itemData.getDataType() == 1) {


            tvPopItemDevice.setVisibility(View.VISIBLE);
            tvPopItemElect.setVisibility(View.VISIBLE);
            linearScenes.setVisibility(View.GONE);
            String name = itemData.getDataName();
            Log.e("TAG", "bind: =======name========" + name);
            // Splits at the first "-": "Room-Lamp" shows "Lamp" as the name and "Room" in the
            // device label. With no "-", or an empty name, the whole name goes into both.
            if (!TextUtils.isEmpty(name) && name.indexOf("-") != -1) {
                tvItemName.setText(name.substring(name.indexOf("-") + 1));
                tvPopItemDevice.setText(name.substring(0, name.indexOf("-")));
            } else {
                tvItemName.setText(name);
                tvPopItemDevice.setText(name);
            }
            String typeName = itemData.getTypeName();
            Log.e("TAG", "bind: ======typeName======" + typeName);
            // The light icon is looked up by getModelName, not by the display name. The same
            // lookup covers an empty type name and unmatched type names.
            if (!TextUtils.isEmpty(typeName)) {
                if (typeName.contains(mContext.getString(R.string.fill_in_light))) {
                    ivDeviceKind.setImageResource(LightImageResourceIdUtils.getLightResourceId(itemData.getModelName(), true));
                } else if (typeName.contains(mContext.getString(R.string.fill_ear_phone))) {
                    ivDeviceKind.setImageResource(R.mipmap.device_headset_es);
                } else if (typeName.contains(mContext.getString(R.string.fill_micro_phone))) {
                    ivDeviceKind.setImageResource(R.mipmap.device_voice_es);
                } else {
                    ivDeviceKind.setImageResource(LightImageResourceIdUtils.getLightResourceId(itemData.getModelName(), true));
                }
            } else {
                ivDeviceKind.setImageResource(LightImageResourceIdUtils.getLightResourceId(itemData.getModelName(), true));
            }
            // getType carries the charge state here: 2 shows the full text and 1 shows the
            // charging text, both with the charging icon.
            int type = itemData.getType();
            if (type == 2) {
                tvPopItemElect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_charging, 0, 0, 0);
                tvPopItemElect.setText(mContext.getString(R.string.icon_has_full));
            } else if (type == 1) {
                tvPopItemElect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_charging, 0, 0, 0);
                tvPopItemElect.setText(mContext.getString(R.string.charging_in));
            } else {
                int electricQuantity = itemData.getPercent();
                int battery = itemData.getBattery();
                // Battery below 15 gives battery0, up to 26 gives battery1, up to 72 gives
                // battery2, and up to 100 gives battery3. Above 100 there is no icon, so 80 gives
                // battery3.
                tvPopItemElect.setCompoundDrawablesWithIntrinsicBounds(
                        battery < 15 ? R.mipmap.battery0 :
                                battery <= 26 ? R.mipmap.battery1 :
                                        battery <= 72 ? R.mipmap.battery2 :
                                                battery <= 100 ? R.mipmap.battery3 : 0, 0, 0, 0);
                // The hours label uses getPercent, a separate value from the battery reading that
                // picks the icon.
                tvPopItemElect.setText(Utils.div(electricQuantity, 10.0, 1) + "h");
            }
        }

    }
}
