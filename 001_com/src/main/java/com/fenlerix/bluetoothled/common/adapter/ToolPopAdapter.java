/*
 * Binds popup picker rows built from MainBean items, each of which may hold a mesh node or a mesh
 * group. An integer type chooses the layout: 0 for a group, 1 for a device. Selection is decided
 * before the branch by comparing the stored groupName with getDataName(), so it applies to both
 * kinds and also covers the divider line. setGroupName stores the chosen name and redraws every
 * row. Any other type value leaves the row's texts and block visibility untouched.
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
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.util.StringUtil;

public class ToolPopAdapter extends BaseAdapter<MainBean> {

    /**
     * Name of the chosen row. Null or empty selects nothing, and matching is exact and
     * case-sensitive.
     */
    private String groupName;
    private Context context;


    public void setGroupName(String groupName) {
        this.groupName = groupName;
        notifyDataSetChanged();

    }

    public ToolPopAdapter(Context context, int layoutResId, Object dataSource) {
        super(context, layoutResId, dataSource);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(BaseViewHolder holder, MainBean data, int position) {

        // The node and group are read only for the log lines. The branches below use MainBean's
        // own getters.
        ProvisionedNode device = data.getBleMeshDevice();
        MeshGroup group = data.getBleMeshGroup();
        Log.e("TAG", "bind: ======device======" + device);
        Log.e("TAG", "bind: ======group======" + group);

        View line = holder.getView(R.id.line1);
        LinearLayout linear_scenes = (LinearLayout) holder.getView(R.id.linear_scenes);
        ImageView ivDeviceKind = (ImageView) holder.getView(R.id.iv_device_kind);
        TextView tv_deviceName = (TextView) holder.getView(R.id.tv_pop_item_device);
        ImageView pop_item_device_iv = (ImageView) holder.getView(R.id.pop_item_device_iv);
        ImageView item_class_num_iv = (ImageView) holder.getView(R.id.item_class_num_iv);
        ImageView item_num_iv = (ImageView) holder.getView(R.id.item_num_iv);
        LinearLayout tv_pop_item_device_layout = (LinearLayout) holder.getView(R.id.tv_pop_item_device_layout);
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        TextView tv_item_num = (TextView) holder.getView(R.id.tv_item_num);

        Log.e("TAG", "bind: ======getDataName======" + data.getDataName());

        LinearLayout relative_scenes = (LinearLayout) holder.getView(R.id.relative_scenes);
        // The divider line is included in the selected state, so its appearance can follow the
        // highlight.
        if (!TextUtils.isEmpty(groupName) && groupName.equals(data.getDataName())) {
            line.setSelected(true);
            relative_scenes.setSelected(true);
            pop_item_device_iv.setSelected(true);
            item_class_num_iv.setSelected(true);
            item_num_iv.setSelected(true);
            tv_deviceName.setSelected(true);
            tv_item_name.setSelected(true);
            tv_item_num.setSelected(true);
        } else {
            line.setSelected(false);
            relative_scenes.setSelected(false);
            pop_item_device_iv.setSelected(false);
            item_class_num_iv.setSelected(false);
            item_num_iv.setSelected(false);
            tv_deviceName.setSelected(false);
            tv_item_name.setSelected(false);
            tv_item_num.setSelected(false);
        }
        Log.e("TAG", "bind: ======getDataType======" + data.getDataType());
        // Type 0 is a group row. It shows the device count from getDataSize() and the kind count
        // from getSpecies().
        if (data.getDataType() == 0) {
            int allDeviceNum = data.getDataSize();
            tv_item_num.setText(allDeviceNum + "");
            String itemMessage = data.getDataName();
            tv_item_name.setText(itemMessage);
            holder.setText(R.id.tv_item_class_num, data.getSpecies() + "");
            tv_pop_item_device_layout.setVisibility(View.GONE);
            // Any count above 0 uses the full group icon, and 0 uses the empty one.
            if (allDeviceNum > 0) {
                linear_scenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.newui_group_full);
            } else {
                linear_scenes.setVisibility(View.VISIBLE);
                ivDeviceKind.setImageResource(R.mipmap.newui_group_empty);
            }
        } else if (data.getDataType() == 1) {
            // Device rows show the device label block and hide the scenes block.
            tv_pop_item_device_layout.setVisibility(View.VISIBLE);
            linear_scenes.setVisibility(View.GONE);
            String itemMessage = data.getDataName();
            Log.e("TAG", "bind: =======name========" + itemMessage);
            // Splits at the first hyphen and keeps any parenthesised suffix. "Strip-Desk(1)" gives
            // the label "Strip" and the item name "Desk(1)". With no hyphen or an empty name, both
            // views get the whole name.
            if (TextUtils.isEmpty(itemMessage) || itemMessage.indexOf("-") == -1) {
                tv_item_name.setText(itemMessage);
                tv_deviceName.setText(itemMessage);
            } else {
                tv_item_name.setText(itemMessage.substring(itemMessage.indexOf("-") + 1));
                tv_deviceName.setText(itemMessage.substring(0, itemMessage.indexOf("-")));
            }
            String icon = data.getImgLogoUrl();
            // A blank logo name skips loading and clears the icon view's previous image.
            if (!StringUtil.isBlank(icon)) {
                // The URL is the prefix returned by ApiConstants.follow with the logo name
                // appended.
                String url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + icon;
                Glide.with(mContext)
                        .load(url)
                        .into(ivDeviceKind);
            } else {
                // Reused holders could otherwise show an earlier row's logo, or receive a load
                // that finishes late.
                Glide.with(mContext).clear(ivDeviceKind);
                ivDeviceKind.setImageDrawable(null);
            }
            Log.e("TAG", "bind: ======typeName======" + data.getTypeName());
        }
    }
}
