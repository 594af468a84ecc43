/*
 * Binds rows of a picker popup that mixes groups and devices from shared scene info, branching on
 * the type string "group" or "device". Group rows show a device count, a kind count, and a full or
 * empty group icon. Device rows split the name at the first hyphen into a device label and an item
 * name, then load a logo with Glide. setGroupName stores the chosen name and redraws all rows, and
 * each bind compares that name with the row's name to set the selected state of the same set of
 * views. Rows of any other type receive no updates.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.util.StringUtil;

public class ToolPop4RemoteControlAdapter extends BaseAdapter<SceneShareInfoBean.GroupOrDeviceBean> {

    /**
     * Name of the chosen group or device. Null or empty selects no row, and matching uses exact,
     * case-sensitive equality.
     */
    private String groupName;
    private Context context;


    public void setGroupName(String groupName) {
        this.groupName = groupName;
        notifyDataSetChanged();

    }

    public ToolPop4RemoteControlAdapter(Context context, int layoutResId, Object dataSource) {
        super(context, layoutResId, dataSource);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(BaseViewHolder holder, SceneShareInfoBean.GroupOrDeviceBean data, int position) {

        LinearLayout linearScenes = (LinearLayout) holder.getView(R.id.linear_scenes);
        ImageView ivDeviceKind = (ImageView) holder.getView(R.id.iv_device_kind);
        TextView tv_deviceName = (TextView) holder.getView(R.id.tv_pop_item_device);
        LinearLayout tv_pop_item_device_layout = (LinearLayout) holder.getView(R.id.tv_pop_item_device_layout);
        ImageView pop_item_device_iv = (ImageView) holder.getView(R.id.pop_item_device_iv);
        ImageView item_class_num_iv = (ImageView) holder.getView(R.id.item_class_num_iv);
        ImageView item_num_iv = (ImageView) holder.getView(R.id.item_num_iv);
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        TextView tv_item_num = (TextView) holder.getView(R.id.tv_item_num);

        // data.type must be non-null, or equals throws NullPointerException.
        if (data.type.equals("group")) {
            LinearLayout linear_scenes = (LinearLayout) holder.getView(R.id.relative_scenes);
            // Group rows are compared by group.name.
            if (!TextUtils.isEmpty(groupName) && groupName.equals(data.group.name)) {
                linear_scenes.setSelected(true);
                pop_item_device_iv.setSelected(true);
                item_class_num_iv.setSelected(true);
                item_num_iv.setSelected(true);
                tv_deviceName.setSelected(true);
                tv_item_name.setSelected(true);
                tv_item_num.setSelected(true);
            } else {
                linear_scenes.setSelected(false);
                pop_item_device_iv.setSelected(false);
                item_class_num_iv.setSelected(false);
                item_num_iv.setSelected(false);
                tv_deviceName.setSelected(false);
                tv_item_name.setSelected(false);
                tv_item_num.setSelected(false);
            }
            // group.allDevice must be non-null. Its size is shown as the count and also picks the
            // icon below.
            int allDeviceNum = data.group.allDevice.size();
            tv_item_num.setText(allDeviceNum + "");
            String itemMessage = data.group.name;
            // Drops a trailing parenthesised suffix. "Kitchen(3)" shows as "Kitchen". The cut is
            // at the first '(', so "A(b)(c)" shows "A". A name ending in ')' with no '(' is shown
            // whole.
            if (itemMessage.contains("(") && itemMessage.endsWith(")")) {
                tv_item_name.setText(itemMessage.substring(0, itemMessage.indexOf("(")));
            } else {
                tv_item_name.setText(itemMessage);
            }
            holder.setText(R.id.tv_item_class_num, data.group.kindNum + "");
            // Group rows hide the device label block and show the scenes block instead.
            tv_pop_item_device_layout.setVisibility(View.GONE);
            // A group with at least one device gets the full icon, and a group with 0 devices gets
            // the empty icon.
            if (allDeviceNum > 0) {
                linearScenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.newui_group_full);
            } else {
                linearScenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.newui_group_empty);
            }
        } else if (data.type.equals("device")) {
            if (!TextUtils.isEmpty(groupName) && groupName.equals(data.device.name)) {

            }
            LinearLayout linear_scenes = (LinearLayout) holder.getView(R.id.relative_scenes);

            // Device rows are compared by device.name, using the same set of views as group rows.
            if (!TextUtils.isEmpty(groupName) && groupName.equals(data.device.name)) {
                linear_scenes.setSelected(true);
                pop_item_device_iv.setSelected(true);
                item_class_num_iv.setSelected(true);
                item_num_iv.setSelected(true);
                tv_deviceName.setSelected(true);
                tv_item_name.setSelected(true);
                tv_item_num.setSelected(true);
            } else {
                linear_scenes.setSelected(false);
                pop_item_device_iv.setSelected(false);
                item_class_num_iv.setSelected(false);
                item_num_iv.setSelected(false);
                tv_deviceName.setSelected(false);
                tv_item_name.setSelected(false);
                tv_item_num.setSelected(false);
            }
            // Device rows show the opposite pair of blocks to group rows.
            tv_pop_item_device_layout.setVisibility(View.VISIBLE);
            linearScenes.setVisibility(View.GONE);
            String itemMessage = data.device.name;
            Log.e("TAG", "bind: =======name========" + itemMessage);

            // An empty name, or one with no hyphen, fills both text views; only the item name
            // loses a parenthesised suffix. "Lamp(2)" gives the device label "Lamp(2)" and the
            // item name "Lamp".
            if (TextUtils.isEmpty(itemMessage) || itemMessage.indexOf("-") == -1) {
                if (!TextUtils.isEmpty(itemMessage) && itemMessage.contains("(") && itemMessage.endsWith(")")) {
                    tv_item_name.setText(itemMessage.substring(0, itemMessage.indexOf("(")));
                } else {
                    tv_item_name.setText(itemMessage);
                }
                tv_deviceName.setText(itemMessage);
            } else {
                // Splits at the first hyphen. "Strip-Desk(1)" gives the device label "Strip" and
                // the item name "Desk". "a-b-c" gives "a" and "b-c".
                String name = itemMessage.substring(itemMessage.indexOf("-") + 1);
                if (name.contains("(") && name.endsWith(")")) {
                    tv_item_name.setText(name.substring(0, name.indexOf("(")));
                } else {
                    tv_item_name.setText(name);
                }
                tv_deviceName.setText(itemMessage.substring(0, itemMessage.indexOf("-")));
            }
            Log.e("TAG", "bind: ======typeName======" + data.device.getTypeName());
            String icon = data.device.getImgLogoUrl();
            // The icon loads only for a non-blank name. Otherwise any pending load is cleared and
            // ivDeviceKind is left empty.
            if (!StringUtil.isBlank(icon)) {
                // The URL is the prefix returned by ApiConstants.follow with the icon name
                // appended.
                String url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + icon;
                Glide.with(mContext)
                        .load(url)
                        .into(ivDeviceKind);
            } else {
                // The clear is needed because holders are reused. Without it, a load started for
                // an earlier row could finish into this row's view.
                Glide.with(mContext).clear(ivDeviceKind);
                ivDeviceKind.setImageDrawable(null);
            }
        }

    }
}
