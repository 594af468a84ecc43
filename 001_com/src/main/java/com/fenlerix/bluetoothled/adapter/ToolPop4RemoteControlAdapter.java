/*
 * Draws each row of a popup list of groups and devices from a scene-share bean, and the bean's
 * type string picks the branch. setGroupName stores a name and redraws every row. bind then
 * highlights the row whose group or device name equals that name. A group row shows its device
 * count, kind count and a full or empty group icon. A device row splits its name at the first "-",
 * picks an icon from the type name, and shows charge state or a battery icon with an hours label;
 * items of any other type leave the views untouched.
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

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.util.LightImageResourceIdUtils;

public class ToolPop4RemoteControlAdapter extends BaseAdapter<SceneShareInfoBean.GroupOrDeviceBean> {


    private Context context;

    public ToolPop4RemoteControlAdapter(Context context, int layoutId, Object data) {
        super(context, layoutId, data);
        this.context = context;

    }


    /**
     * Name of the highlighted entry; while it is null or empty, bind highlights no row.
     */
    private String groupName;

    /**
     * The full redraw clears the old highlight and applies the new one in the same pass.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
        notifyDataSetChanged();
    }

    @Override
    public void bind(BaseViewHolder holder, SceneShareInfoBean.GroupOrDeviceBean itemData, int position) {

        LinearLayout linearScenes = (LinearLayout) holder.getView(R.id.linear_scenes);
        ImageView ivDeviceKind = (ImageView) holder.getView(R.id.iv_device_kind);
        TextView tvPopItemDevice = (TextView) holder.getView(R.id.tv_pop_item_device);
        TextView tvPopItemElect = (TextView) holder.getView(R.id.tv_pop_item_elect);
        TextView tvItemName = (TextView) holder.getView(R.id.tv_item_name);
        TextView tvItemNum = (TextView) holder.getView(R.id.tv_item_num);

        RelativeLayout relativeScenes = (RelativeLayout) holder.getView(R.id.relative_scenes);

        // type must not be null, because equals is called on it.
        if (itemData.type.equals("group")) {
            // The match is exact against the full group name, before any parenthesised suffix is
            // cut off for display.
            if (!TextUtils.isEmpty(groupName) && groupName.equals(itemData.group.name)) {
                relativeScenes.setBackgroundResource(R.drawable.shape_pop_item_bg);
            } else {
                relativeScenes.setBackgroundResource(R.color.color_pop_bg);
            }
            int dataSize = itemData.group.allDevice.size();
            tvItemNum.setText(dataSize + "");
            String name = itemData.group.name;
            // Cuts at the first "(", so "Studio(2)" shows "Studio" and "A(b)(c)" shows "A". A name
            // with "(" that does not end in ")" is shown whole.
            if (name.contains("(") && name.endsWith(")")) {
                tvItemName.setText(name.substring(0, name.indexOf("(")));
            } else {
                tvItemName.setText(name);
            }
            holder.setText(R.id.tv_item_class_num, itemData.group.kindNum + "");
            tvPopItemDevice.setVisibility(View.GONE);
            tvPopItemElect.setVisibility(View.GONE);

            // Both branches make the scene block visible, so only the icon differs: a group with 0
            // devices gets the empty-group icon.
            if (dataSize > 0) {
                linearScenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.icon_group_full);
            } else {
                linearScenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.icon_group_empty);
            }
        } else if (itemData.type.equals("device")) {
            // The device highlight compares the full device name, prefix included, not the
            // shortened label.
            if (!TextUtils.isEmpty(groupName) && groupName.equals(itemData.device.name)) {
                relativeScenes.setBackgroundResource(R.drawable.shape_pop_item_bg);
            } else {
                relativeScenes.setBackgroundResource(R.color.color_pop_bg);
            }

            tvPopItemDevice.setVisibility(View.VISIBLE);
            tvPopItemElect.setVisibility(View.VISIBLE);
            linearScenes.setVisibility(View.GONE);
            String name = itemData.device.name;
            Log.e("TAG", "bind: =======name========" + name);
            // Splits at the first "-" only. "Room-Lamp(1)" puts "Room" in the device label and
            // "Lamp" as the item name. "A-B-C" gives "A" and "B-C".
            if (!TextUtils.isEmpty(name) && name.indexOf("-") != -1) {
                String shortName = name.substring(name.indexOf("-") + 1);
                if (shortName.contains("(") && shortName.endsWith(")")) {
                    tvItemName.setText(shortName.substring(0, shortName.indexOf("(")));
                } else {
                    tvItemName.setText(shortName);
                }
                tvPopItemDevice.setText(name.substring(0, name.indexOf("-")));
            } else {
                // With no "-", the same full name goes into both labels. A null name skips the
                // suffix check and reaches setText as null.
                if (name != null && name.contains("(") && name.endsWith(")")) {
                    tvItemName.setText(name.substring(0, name.indexOf("(")));
                } else {
                    tvItemName.setText(name);
                }
                tvPopItemDevice.setText(name);
            }
            String typeName = itemData.device.getTypeName();//获取设备类型名称
            Log.e("TAG", "bind: ======typeName======" + typeName);
            // The type name is matched against localized strings in order, and the first match
            // wins. Lights, unmatched types and an empty type name all get the light icon chosen
            // from the device name.
            if (!TextUtils.isEmpty(typeName)) {
                if (typeName.contains(mContext.getString(R.string.fill_in_light))) {
                    ivDeviceKind.setImageResource(LightImageResourceIdUtils.getLightResourceId(itemData.device.name, true));
                } else if (typeName.contains(mContext.getString(R.string.fill_ear_phone))) {
                    ivDeviceKind.setImageResource(R.mipmap.device_headset_es);
                } else if (typeName.contains(mContext.getString(R.string.fill_micro_phone))) {
                    ivDeviceKind.setImageResource(R.mipmap.device_voice_es);
                } else {
                    ivDeviceKind.setImageResource(LightImageResourceIdUtils.getLightResourceId(itemData.device.name, true));
                }
            } else {
                ivDeviceKind.setImageResource(LightImageResourceIdUtils.getLightResourceId(itemData.device.name, true));
            }
            // Status 2 means full and 1 means charging, and both show the charging icon. Any other
            // value falls through to the battery display.
            int chargeStatus = itemData.device.getChargeStatus();
            if (chargeStatus == 2) {
                tvPopItemElect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_charging, 0, 0, 0);
                tvPopItemElect.setText(mContext.getString(R.string.icon_has_full));
            } else if (chargeStatus == 1) {
                tvPopItemElect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_charging, 0, 0, 0);
                tvPopItemElect.setText(mContext.getString(R.string.charging_in));
            } else {
                int electricQuantity = itemData.device.getPercent();//获取设备电池电量
                int battery = itemData.device.getBattery(); //设备电量
                // Battery below 15 gives battery0, 15 to 26 gives battery1, 27 to 72 gives
                // battery2, and 73 to 100 gives battery3. Above 100 there is no icon, so 50 gives
                // battery2 and 101 clears the left drawable.
                tvPopItemElect.setCompoundDrawablesWithIntrinsicBounds(
                        battery < 15 ? R.mipmap.battery0 :
                                battery <= 26 ? R.mipmap.battery1 :
                                        battery <= 72 ? R.mipmap.battery2 :
                                                battery <= 100 ? R.mipmap.battery3 : 0, 0, 0, 0);
                // The hours text comes from getPercent, not getBattery, so the icon and the text
                // can reflect different values.
                tvPopItemElect.setText(Utils.div(electricQuantity, 10.0, 1) + "h");
            }
        }
    }
}
